// Stand-in for the WDK class com.documentum.webcomponent.library.attributes.Attributes: the attributes screen of an object.
package com.documentum.webcomponent.library.attributes;

import com.documentum.web.formext.component.Component;

public class Attributes extends Component
{
}
