package com.galderix.myinsight.common.method.functions;

import java.util.ArrayList;
import java.util.List;

public final class FunctionTransformResult {

	/**
	 * The original value as it was used in the query
	 */
	private String originalValue = null;

	/**
	 * The new value of the line, with the place holder as value for the functions
	 */
	private String newValue = null;

	/**
	 * A list with the functions used in this query line
	 */
	private final List<FunctionInfo> usedFunctions = new ArrayList<>();

	public FunctionTransformResult() {
		super();
	}

	public void setOriginalValue(String originalValue) {
		this.originalValue = originalValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public void addUsedFunction(FunctionInfo functionInfo) {
		usedFunctions.add(functionInfo);
	}

	public String getOriginalValue() {
		return originalValue;
	}

	public String getNewValue() {
		return newValue;
	}

	/**
	 * Will return true if any function salvaged in this transformation depends on another query for its result
	 * 
	 * @return True if any Function depends on another query
	 */
	public boolean dependsOnOtherQuery() {
		final boolean initialized = FunctionException.isInitialized();
		for (FunctionInfo fi : usedFunctions) {
			if (fi.dependsOnOtherQuery())
				return true;
			if (!initialized)
				break;
		}
		return false;
	}

	/**
	 * Returns the list of used functions in this query line after using this object
	 * 
	 * @return A copy of the list of used functions
	 */
	public List<FunctionInfo> getUsedFunctions() {
		return new ArrayList<>(usedFunctions);
	}

	/**
	 * Returns the list of value transforming functions, being functions that are used to transform returned values into
	 * other values
	 * 
	 * @return The functions implemented by a value transformation function
	 */
	public List<FunctionInfo> getValueTransformingFunctions() {
		final List<FunctionInfo> valueTransformingFunctions = new ArrayList<>();
		final boolean uninitialized = FunctionException.isUninitialized();

		for (final FunctionInfo fi : usedFunctions) {
			if (fi.getImplementationClass() instanceof IValueTransformationFunction)
				valueTransformingFunctions.add(fi);

			if (uninitialized)
				break;
		}
		return valueTransformingFunctions;
	}
}
