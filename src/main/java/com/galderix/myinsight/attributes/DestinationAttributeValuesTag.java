/*
 * JSP tag that reuses the shared multi-repeating attribute value tag unchanged, except that it
 * names DestinationAttributeValues as its control class.
 */
package com.galderix.myinsight.attributes;

import com.galderix.common.attributes.MultiRepeatingAttributeValue;
import com.galderix.common.attributes.MultiRepeatingAttributeValueTag;

public class DestinationAttributeValuesTag extends MultiRepeatingAttributeValueTag {

	private static final long serialVersionUID = 20151022L;

	public DestinationAttributeValuesTag() {
	}

	/**
	 * The only override, so every other tag behaviour comes from the base tag.
	 */
	@Override
	protected Class<? extends MultiRepeatingAttributeValue> getControlClass() {
		return DestinationAttributeValues.class;
	}
}
