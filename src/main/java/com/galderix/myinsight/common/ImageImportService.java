/*
 * Creates one my_report_image object per call from a stream, after checking that no object of that
 * name is already in the image folder below the configured base path. The stream is read fully
 * into memory before the object is created and saved.
 */
package com.galderix.myinsight.common;

import com.galderix.myinsight.common.lw.ImageMetadata;
import com.galderix.myinsight.common.method.AppSettings;
import com.galderix.myinsight.common.model.MyInsightBaseException.MyInsightError;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Imports presentation images (my_report_image) into the presentations' image folder.
 */
public final class ImageImportService {

	/** The image folder, below the MyInsight cabinet. */
	private static final String IMAGES = "/Presentations/Images";

	private final IDfSession session;

	public ImageImportService(IDfSession session) {
		this.session = session;
	}

	/**
	 * Creates an image from a file's content.
	 *
	 * @throws MyInsightException
	 *            DUPLICATE_IMAGE_NAME when an image of that name exists.
	 */
	public void importImage(ImageMetadata metadata, InputStream input) throws MyInsightException, DfException {
		// With base path MyInsight this gives /MyInsight/Presentations/Images.
		final String folder = "/" + AppSettings.getBasePath() + IMAGES;
		// This is checked before the stream is read, so a duplicate name leaves the input unread.
		if (session.getObjectByPath(folder + "/" + metadata.getObjectName()) != null)
			throw new MyInsightException(MyInsightError.DUPLICATE_IMAGE_NAME, "An image named " + metadata.getObjectName() + " exists");
		final ByteArrayOutputStream content = new ByteArrayOutputStream();
		try {
			input.transferTo(content);
		} catch (final IOException e) {
			// The IOException is rethrown as DfException so callers handle one repository failure
			// type.
			throw new DfException("The image cannot be read: " + e.getMessage(), e);
		}
		final IDfSysObject image = (IDfSysObject) session.newObject("my_report_image");
		image.setObjectName(metadata.getObjectName());
		image.setContentType(metadata.getFormat());
		image.setContent(content);
		// Linked before save so the new image is created inside the folder.
		image.link(folder);
		image.save();
	}
}
