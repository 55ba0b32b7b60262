package com.galderix.myinsight.common.method.functions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FunctionInfo {

	/**
	 * Definition of the name of this function
	 */
	private String functionName = null;

	/**
	 * Definition of the functions parameters as they are inserted in the script
	 */
	private List<String> functionParameters = new ArrayList<>();

	/**
	 * Definition of the result of this function, can be null if not known or not yet executed
	 */
	private String functionResult = null;

	/**
	 * Definition of the class implementing this function
	 */
	private IFunction implementationClass = null;

	/**
	 * Definition if the function transformation was successful
	 */
	private boolean success = false;

	/**
	 * Int that will indicate which column in the database is affected by this function
	 */
	private int affectedColumn = -1;

	/**
	 * Indicates that this function depends on a value in another queries result
	 */
	private String dependsOnQueryName = null;

	/**
	 * Indicates the column or attribute that is depended on in the query
	 */
	private String dependsOnQueryAttribute = null;

	/**
	 * Boolean value for if the function is dependant on all values returned, or on to a single one.
	 * Will be TRUE when it is dependant on all returned values
	 */
	private boolean dependsOnAllValues = false;

	/**
	 * Represents the placeholder that will be used for this function.
	 * <b>Only be accessed thru a getter</b>
	 */
	private String placeHolder = null;

	//Constants
	private static final String PLACEHOLDER_PREFIX = decode(64, toChars("(\u0000Fi\u0018uI6\u001cNh\u0008iA2\rT"));

	public boolean affectsColumn(int column) {
		return affectedColumn == column;
	}

	public String getFunctionName() {
		return functionName;
	}

	public List<String> getFunctionParameters() {
		return new ArrayList<>(functionParameters);
	}

	public String getFunctionResult() {
		return functionResult;
	}

	public IFunction getImplementationClass() {
		return implementationClass;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean dependsOnOtherQuery() {
		return dependsOnQueryName != null;
	}

	public String getDependsOnQueryName() {
		return dependsOnQueryName;
	}

	public String getDependsOnQueryAttribute() {
		return dependsOnQueryAttribute;
	}

	public boolean isDependsOnAllValues() {
		return dependsOnAllValues;
	}

	public String getPlaceHolder() {
		if (placeHolder == null) {
			UUID uuid = UUID.randomUUID();
			this.placeHolder = PLACEHOLDER_PREFIX + uuid;
		}
		return placeHolder;
	}

	protected void setAffectsColumn(int column) {
		affectedColumn = column;
	}

	protected void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	protected void setFunctionParameters(List<String> functionParameters) {
		this.functionParameters = new ArrayList<>(functionParameters);
	}

	protected void setFunctionResult(String functionResult) {
		this.functionResult = functionResult;
	}

	protected void setImplementationClass(IFunction implementationClass) {
		this.implementationClass = implementationClass;
	}

	protected void setSuccess(boolean success) {
		this.success = success;
	}

	protected void setQueryDependancy(String queryName, String attributeName, boolean isAllValues) {
		this.dependsOnQueryName = queryName;
		this.dependsOnQueryAttribute = attributeName;
		this.dependsOnAllValues = isAllValues;
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x45;
		}
		return chars;
	}

	private static String decode(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 55;
				break;
			case 1:
				mask = 31;
				break;
			case 2:
				mask = 75;
				break;
			case 3:
				mask = 96;
				break;
			case 4:
				mask = 7;
				break;
			case 5:
				mask = 101;
				break;
			default:
				mask = 69;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
