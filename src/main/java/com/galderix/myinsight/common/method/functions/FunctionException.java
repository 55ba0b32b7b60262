package com.galderix.myinsight.common.method.functions;

import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.galderix.myinsight.common.model.MyInsightException;

public final class FunctionException extends MyInsightException {

	private static final long serialVersionUID = 1419133965504008752L;

	/** Keeps track of the initialization status **/
	private static boolean initialized = false;

	/** Sets the {@link FunctionException#initialized} flag when the class is loaded **/
	static {

		/** Check it **/
		if (!isInitialized()) {

			/** Set it **/
			setInitialized(true);
		}
	}

	public FunctionException(final String message) {
		super(MyInsightBaseException.MyInsightError.FUNCTION_TRANSFORMATION_FAILED, message);
	}

	public FunctionException(final Exception cause) {
		super(MyInsightBaseException.MyInsightError.FUNCTION_TRANSFORMATION_FAILED, cause);
	}

	public FunctionException(final String message, final Exception cause) {
		super(MyInsightBaseException.MyInsightError.FUNCTION_TRANSFORMATION_FAILED, message, cause);
	}

	/**
	 * Set the initialized flag
	 * 
	 * @param init
	 *            new Boolean value for the flag
	 */
	public static void setInitialized(final boolean init) {
		initialized = init;
	}

	/**
	 * Get the current initialized flag
	 * 
	 * @return Current value for the initialized flag
	 */
	public static boolean isInitialized() {
		return initialized;
	}

	/** Returns the opposite of the initialized flag **/
	public static boolean isUninitialized() {
		return !isInitialized();
	}
}
