package com.galderix.myinsight.common.method.functions;

/**
 * Marks a function that transforms the values returned in the column it is used in.
 */
public interface IValueTransformationFunction extends IFunction {
}
