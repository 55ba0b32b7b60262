/*
 * Holds an image's object name and format as plain mutable fields for an import to read; both stay
 * null until set.
 */
package com.galderix.myinsight.common.lw;

/**
 * Plain image metadata.
 */
public class ImageMetadataImpl implements ImageMetadata {

	private String objectName;
	private String format;

	@Override
	public void setObjectName(String name) {
		objectName = name;
	}

	@Override
	public String getObjectName() {
		return objectName;
	}

	@Override
	public void setFormat(String format) {
		this.format = format;
	}

	@Override
	public String getFormat() {
		return format;
	}
}
