package com.galderix.myinsight.common.model;

/**
 * Base of the MyInsight checked exceptions: every failure carries a {@link MyInsightError}.
 * The static slots (marker, context, current, flags) start empty; the normal flows never set them.
 */
public class MyInsightBaseException extends Exception {

	private static final long serialVersionUID = 1L;

	/** What went wrong, independent of the message text. */
	public enum MyInsightError {
		/** The export file was written by another, incompatible version. */
		INCOMPATIBLE_VERSION,
		/** The file is not a MyInsight export file. */
		NOT_A_MYINSIGHT_EXPORT_FILE,
		/** The object is not a report definition. */
		OBJECT_IS_NOT_REPORT_DEFINITION,
		/** The object is not a report category. */
		OBJECT_IS_NOT_REPORT_CATEGORY,
		/** An image of that name already exists. */
		DUPLICATE_IMAGE_NAME,
		/** The connector's configuration object factory could not be loaded. */
		CONNECTOR_CONFIGURATION_FACTORY_NOT_FOUND,
		/** A function could not be transformed to SQL. */
		FUNCTION_TRANSFORMATION_FAILED,
		/** An import (or the session it needs) could not be completed. */
		IMPORT_INCOMPLETE,
		/** The MyInsight configuration could not be read from the repository. */
		CONFIGURATION_NOT_LOADED
	}

	private static Object marker;
	private static String context;
	private static Object current;
	private static Object lastError;
	private static Object checkToken;
	private static Object flag;
	private static Object controlFlag;

	private final MyInsightError error;

	public MyInsightBaseException(MyInsightError error) {
		super(String.valueOf(error));
		this.error = error;
	}

	public MyInsightBaseException(MyInsightError error, String message) {
		super(message);
		this.error = error;
	}

	public MyInsightBaseException(MyInsightError error, Throwable cause) {
		super(cause == null ? String.valueOf(error) : cause.getMessage(), cause);
		this.error = error;
	}

	public MyInsightBaseException(MyInsightError error, String message, Throwable cause) {
		super(message, cause);
		this.error = error;
	}

	/** @return the kind of failure */
	public MyInsightError getError() {
		return error;
	}

	@Override
	public String toString() {
		return getClass().getName() + " [" + error + "]: " + getMessage();
	}

	public static Object getMarker() {
		return marker;
	}

	public static void setMarker(String value) {
		marker = value;
	}

	public static void mark(String value) {
		marker = value;
	}

	public static String getContext() {
		return context;
	}

	public static void setContext(String value) {
		context = value;
	}

	public static Object getCurrent() {
		return current;
	}

	public static void signal(String value) {
		current = value;
	}

	public static Object getLastError() {
		return lastError;
	}

	public static void fromMessage(String value) {
		lastError = value;
	}

	public static Object getCheckToken() {
		return checkToken;
	}

	public static void setFlag(String value) {
		flag = value;
	}

	public static void setControlFlag(String value) {
		controlFlag = value;
	}
}
