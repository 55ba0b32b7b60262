package com.galderix.myinsight.common.method.functions;

/**
 * A function that can be used inside a query string. The implementing class carries the
 * function's name in this package and needs a public constructor without arguments.
 */
public interface IFunction {

	/**
	 * @param arguments the function's arguments, as written between its parentheses
	 */
	void setArguments(String[] arguments);

	/**
	 * @return the text that replaces the function call
	 * @throws FunctionException if the function cannot be applied to its arguments
	 */
	String getValue() throws FunctionException;
}
