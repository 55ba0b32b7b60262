/*
 * Carries a numeric error code plus an optional message, optional extra data and a severity. Codes
 * are grouped by hundreds: 1xx initialization, 200 a wrapped Java throwable, 3xx service errors
 * and 4xx remote errors. Wrapping a Throwable either copies all four fields from another
 * ServiceException or records the throwable as JAVA_EXCEPTION data. When no message was given,
 * toString falls back on the text getErrorMsg gives for the code.
 */
package com.installshield.wizard.service;

public class ServiceException
	extends Exception
{
	// INITIALIZATION
	public final static int INIT_GENERAL = 100;
	public final static int NO_SERVICESHOME = 101;
	public final static int CANNOT_LOAD_SERVICES_INF = 102;
	public final static int DIGEST_TEST_FAILED = 103;

	// JAVA_ERROR
	public final static int JAVA_EXCEPTION = 200;
	
	// SERVICE
	public final static int SERVICE_NOT_AVAILABLE = 300;
	public final static int SERVICE_INIT_FAILED = 301;
	public final static int IMPLPROXY_NOT_AVAILABLE = 302;
	public final static int SERVICEIMPL_INIT_FAILED = 303;
	public final static int INVALID_DEFAULT_IMPL = 304;
	public final static int OPERATION_NOT_SUPPORTED = 305;
	public final static int NO_SERVICE_DEF = 306;
	/**
	 * No constant has the value 307; getErrorMsg treats that number as an unknown code.
	 */
	public final static int OPERATION_SINGATURE_MISMATCH = 308;
	public final static int CLASS_NOT_FOUND = 309;
	public final static int INSTANTIATION_EXCEPTION = 310;
	public final static int NO_SUCH_METHOD = 311;
	public final static int NO_IMPL_DEF = 312;
	public final static int CANNOT_CREATE_IMPL = 313;
	public final static int INVALID_PARAMETER_LIST = 314;
	public final static int OPERATION_FAILED = 315;
	public final static int INVALID_OPERATION = 316;
	public final static int UI_NOT_SUPPORTED = 317;
	public final static int IMPL_TYPE_MISMATCH = 318;
	public final static int ILLEGAL_SERVICES_STATE = 319;
	public final static int MISSING_RES_ID = 320;
	
	public final static int SERVICE_ERROR = 399;
	
	// REMOTE
	public final static int REMOTE_SERVICE_EXCEPTION = 401;
	public final static int REMOTE_INVOCATION_FAILED = 402;
	public final static int REMOTE_IO_EXCEPTION = 403;

	/**
	 * These values 1 to 3 lie outside every error code range, so getErrorMsg maps each of them to
	 * "unknown error code".
	 */
	public final static int WARNING = 1;
	public final static int ERROR = 2;
	public final static int FATAL_ERROR = 3;

	
	
	/**
	 * Get the error description associated with the specified error code.
	 */
	public static String getErrorMsg(int code)
	{
		// Any code without a case, such as 0, 307 or 500, falls through to the default text
		// "unknown error code".
		String errorMsg = "";
		
		switch (code)
		{
			case INIT_GENERAL:
				errorMsg = "general initialization error";
				break;
			case NO_SERVICESHOME:
				errorMsg = "could not find services home";
				break;
			case CANNOT_LOAD_SERVICES_INF:
				errorMsg = "could not load /services.inf";
				break;
			case DIGEST_TEST_FAILED:
				errorMsg = "digest test failed";
				break;
		
			case JAVA_EXCEPTION:
				errorMsg = "Java error";
				break;

			case SERVICE_NOT_AVAILABLE:
				errorMsg = "service is not available";
				break;
			case IMPLPROXY_NOT_AVAILABLE:
				errorMsg = "an implementor proxy is not available";
				break;
			case SERVICE_INIT_FAILED:
				errorMsg = "could not initialize service";
				break;
			case SERVICEIMPL_INIT_FAILED:
				errorMsg = "could not initialize service implementor";
				break;
			case INVALID_DEFAULT_IMPL:
				errorMsg = "the implementation specified in the services definition does not implement the correct implementor interface";
				break;
			case OPERATION_NOT_SUPPORTED:
				errorMsg = "the operation not supported by the current service implementation";
				break;
			case NO_SERVICE_DEF:
				errorMsg = "service is not defined in the services definition";
				break;
			case OPERATION_SINGATURE_MISMATCH:
				errorMsg = "operation signature mistmatch";
				break;
			case CLASS_NOT_FOUND:
				errorMsg = "class not found";
				break;
			case INSTANTIATION_EXCEPTION:
				errorMsg = "instantiation exception";
				break;
			case NO_SUCH_METHOD:
				errorMsg = "no such method";
				break;
			case NO_IMPL_DEF:
				errorMsg = "the service does not have an implementation defined";
				break;
			case CANNOT_CREATE_IMPL:
				errorMsg = "could not create implementation";
				break;
			case INVALID_PARAMETER_LIST:
				errorMsg = "invalid parameter list";
				break;
			case OPERATION_FAILED:
				errorMsg = "operation failed";
				break;
			case UI_NOT_SUPPORTED:
				errorMsg = "user interface not supported";
				break;
			case IMPL_TYPE_MISMATCH:
				errorMsg = "impl type for service does not match type required by service";
				break;
			case ILLEGAL_SERVICES_STATE:
				errorMsg = "services state does not support the current operation";
				break;
			case MISSING_RES_ID:
				errorMsg = "wizard.inf does not contain entry RES_ID";
				break;

			case SERVICE_ERROR:
				errorMsg = "general service error";
				break;

			case REMOTE_SERVICE_EXCEPTION:
				errorMsg = "general remote service error";
				break;
			case REMOTE_INVOCATION_FAILED:
				errorMsg = "remote service operation failed";
				break;
			case REMOTE_IO_EXCEPTION:
				errorMsg = "remote service could not be utilized due to IO error";
				break;
		
			default:
				errorMsg = "unknown error code";
		}
		
		return errorMsg;
	}
	
	
	
	
	/**
	 * A code of 0 and a null message are replaced only by the constructors; severity stays 0
	 * unless set with setSeverity or copied from a wrapped ServiceException.
	 */
	private int code = 0;
	private String msg = null;
	private Object data = null;
	private int severity = 0;

	public ServiceException(int code)
	{
		this.code = code;
	}


	public ServiceException(int code, String msg)
	{
		this.code = code;
		this.msg = msg;
	}

	public ServiceException(int code, String msg, Object data)
	{
		// Delegating to the two-argument constructor keeps code and message assignment in one
		// place before the data is added.
		this(code, msg);
		this.data = data;
	}

	public ServiceException(Throwable e)
	{
		if (e instanceof ServiceException)
		{
			// Copying the fields, not nesting the exception, keeps the original code, so a wrapped
			// NO_SUCH_METHOD still reports 311.
			ServiceException se = (ServiceException)e;
			this.code = se.code;
			this.msg = se.msg;
			this.data = se.data;
			this.severity = se.severity;
		}
		else
		{
			// The message can be null here, for example for an exception made without one;
			// toString then shows "Java error".
			code = JAVA_EXCEPTION;
			msg = e.getMessage();
			data = e;
		}
	}

	public int getErrorCode()
	{
		return code;
	}

	public String getMessage()
	{
		// Overrides Throwable's message with the msg field alone, so it is null for exceptions
		// built from a code only.
		return msg;
	}

	public Object getData()
	{
		return data;
	}

	public void setSeverity(int severity)
	{
		this.severity = severity;
	}

	public int getSeverity()
	{
		return severity;
	}
	
	public String toString()
	{
		// Example: new ServiceException(NO_SUCH_METHOD) prints as ServiceException: (error code =
		// 311; message = "no such method"), while a wrapped IOException with message "x" adds ";
		// exception = java.io.IOException: x" after message = "x".
		return "ServiceException: (error code = " + code + "; message = \"" + (msg != null ? msg : getErrorMsg(code)) + "\"" + (data != null ? "; " + getDataDesc() + " = " + data : "") + ")";
	}

	private String getDataDesc()
	{
		// The label reads "exception" only for JAVA_EXCEPTION, where the data is the wrapped
		// throwable.
		return (code == JAVA_EXCEPTION) ? "exception" : "additional data";
	}
}
