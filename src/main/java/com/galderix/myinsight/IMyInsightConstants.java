package com.galderix.myinsight;

/**
 * This interface contains all constants used in the MyInsight code
 *
 */
public interface IMyInsightConstants 
{
	// Parameter names
	public static final String PARAM_CATEGORY_PATH = "categoryPath";

	// Arguments
	public static final String ARGUMENT_COMPONENT_ID = "componentId";
	public static final String ARGUMENT_ON_CLICK_PATH = "onClickAbsolutePath";
}
