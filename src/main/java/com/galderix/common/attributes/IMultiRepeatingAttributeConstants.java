package com.galderix.common.attributes;

/**
 * Represents constant values for <i>IRepeatingAttribute</i>.
 */
public interface IMultiRepeatingAttributeConstants {

	/**
	 * Represents value to use when splitting values saved in single attribute.
	 */
	public static final String PARAMETER_REPEATING_SEPARATOR = "" ;

	/**
	 * Represents value for parameter that indicates that shown attribute is required. 
	 */
	public static final String TAG_REQUIRED = "required" ;

	/**
	 * Represents value for parameter that indicates whether shown attribute should be read only. 
	 */
	public static final String ATTR_READONLY = "read_only" ;

	/**
	 * Represents value for parameter that containes serialized <b>DocbaseAttribute</b> tag.
	 * 
	 * Serialized set of attributes (invisible) is appended to hold information of attribute used
	 * to hold repeating values. 
	 */
	public static final String CONTROL_ARGUMENT_POSTFIX = "_control";

	/**
	 * Represents value for parameter that containes <b>java.lang.String</b> value to use when
	 * separating repetitive values saved as single attribute.
	 */
	public static final String STRING_ARGUMENT_PREFIX = "string_";

	/**
	 * Represents value to use as a prefix for forms component.
	 */
	public static final String RETURN_PREFIX = "update_";

	/**
	 * Represents prefix of hidden fields holding repeating attribute values.
	 */
	public static final String HIDDEN_FIELD_PREFIX = "repeating_attr_hidden_";

}
