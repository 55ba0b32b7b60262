package com.galderix.myinsight.common.method.functions;

/** Test function, written D2:Upper(text) in a query: upper-cases its argument. */
public class D2Upper implements IFunction {
    private String arg;

    @Override
    public void setArguments(String[] arguments) {
        // Only the first argument is used; further ones are ignored.
        arg = arguments[0];
    }

    @Override
    public String getValue() {
        return arg.toUpperCase();
    }
}
