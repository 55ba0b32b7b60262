// Stand-in for the WDK class com.documentum.web.common.WrapperRuntimeException: an unchecked wrapper.
package com.documentum.web.common;

public class WrapperRuntimeException extends RuntimeException
{
    public WrapperRuntimeException(Throwable cause)
    {
        super(cause);
    }

    public WrapperRuntimeException(String message)
    {
        super(message);
    }

    public WrapperRuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
