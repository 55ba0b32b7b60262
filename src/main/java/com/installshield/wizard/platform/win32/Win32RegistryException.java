/*
 * Pairs a registry error message with a line number; getMessage delegates to toString, which
 * appends a localized "error on line" text to the message, or returns that text alone when the
 * message is null.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.util.LocalizedStringResolver;

import java.io.Serializable;

public class Win32RegistryException extends java.lang.Exception implements Serializable {

	private String m_msg = null;
	private int m_lineno = -1;

	public Win32RegistryException( String msg, int lineno ) {
		m_msg = msg;
		m_lineno = lineno;
	}
	
	public Win32RegistryException( java.lang.Exception e, int lineno ) {
		// Only the wrapped exception's message text is kept here.
		m_msg = e.getMessage();
		m_lineno = lineno;
	}
	
	public String getMessage() {
		return toString();
	}
	
	public String toString() {
		if ( m_msg == null ) {
			return getLineMsg();
		}
		else {
			return m_msg + "  " + getLineMsg();
		}
	}
	
	private String getLineMsg() {
		// The line number is the single substitution argument.
		return LocalizedStringResolver.resolve( 
			"com.installshield.wizard.platform.win32.i18n.Win32Resources",
			"Win32RegistryException.errorOnLine",
			new String[] { new Integer( m_lineno ).toString() } );
	}

}
