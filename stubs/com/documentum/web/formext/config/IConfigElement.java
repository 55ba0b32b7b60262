// Stand-in for the WDK interface com.documentum.web.formext.config.IConfigElement: one element of the XML configuration.
package com.documentum.web.formext.config;

import java.util.Iterator;

public interface IConfigElement
{
    String getName();

    String getValue();

    String getAttributeValue(String name);

    IConfigElement getParent();

    IConfigElement getChildElement(String name);

    String getChildValue(String name);

    Iterator<IConfigElement> getChildElements();

    Iterator<IConfigElement> getChildElements(String name);
}
