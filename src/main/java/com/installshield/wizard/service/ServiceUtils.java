package com.installshield.wizard.service;

/**
 * Helpers for service error texts.
 */
public class ServiceUtils {

	/** Returns <code>name(type1, type2, ...)</code>. */
	public static String methodSignature(String methodName, Class[] argTypes) {
		StringBuffer sig = new StringBuffer(methodName).append('(');
		for (int i = 0; argTypes != null && i < argTypes.length; i++) {
			if (i > 0)
				sig.append(", ");
			sig.append(argTypes[i].getName());
		}
		return sig.append(')').toString();
	}
}
