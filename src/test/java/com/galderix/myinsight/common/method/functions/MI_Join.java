/*
 * Joins its arguments with '|' when called with two or more, and rejects fewer with a
 * FunctionException.
 */
package com.galderix.myinsight.common.method.functions;

/** Test function: joins its arguments with '|'. */
public class MI_Join implements IValueTransformationFunction {
    private String[] args;

    @Override
    public void setArguments(String[] arguments) {
        args = arguments;
    }

    @Override
    public String getValue() throws FunctionException {
        // MI_Join(x) has one argument and fails here.
        if (args.length < 2) {
            throw new FunctionException("MI_Join needs two arguments or more");
        }
        return String.join("|", args);
    }
}
