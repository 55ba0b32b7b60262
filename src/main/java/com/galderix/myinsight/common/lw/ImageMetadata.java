package com.galderix.myinsight.common.lw;

/**
 * What is known of a presentation image before it is imported.
 */
public interface ImageMetadata {

	void setObjectName(String name);

	String getObjectName();

	/** @param format the dm_format name of the image file */
	void setFormat(String format);

	String getFormat();
}
