/*
 * Binds the inherited multi-repeating attribute value tag to DQLAttributeValues by overriding
 * getControlClass, the tag's only change to its parent.
 */
package com.galderix.myinsight.attributes;

import com.galderix.common.attributes.MultiRepeatingAttributeValue;
import com.galderix.common.attributes.MultiRepeatingAttributeValueTag;

public class DQLAttributeValuesTag
        extends MultiRepeatingAttributeValueTag
{
  private static final long serialVersionUID = 20161114L;

  @Override
  protected Class<? extends MultiRepeatingAttributeValue> getControlClass()
  {
    return DQLAttributeValues.class;
  }
}
