/*
 * Creates RegexEvaluator instances by reflection from a class name kept in shared static state.
 * setRegexEvaluatorClass changes that name only after the class loads. getRegexEvaluator uses the
 * Java-based default whenever the stored name cannot be resolved, and returns null if
 * instantiation fails.
 */
package com.installshield.util.regex;

import com.zerog.interfaces.util.regex.RegexEvaluator;

/**
 * factory for creating RegexEvaluator implementations
 */
class RegexEvaluatorFactory{
	private static final String DEFAULT_EVALUATOR_CLASS = "com.installshield.util.regex.JavaRegexEvaluatorImpl";
	private static String regexEvaluatorClassName = DEFAULT_EVALUATOR_CLASS;
	
	static void setRegexEvaluatorClass(String className) throws ClassNotFoundException{
    	// A null or blank name leaves the current setting alone, and a name that cannot be loaded
    	// throws before the field is assigned.
    	if(className != null && className.trim().length() > 0){
    		// test to see if the className passed in resolves to a valid class.
    		Class.forName(className);
    		regexEvaluatorClassName = className;
    	}
	}
    
    static String getRegexEvaluatorClass(){
    	return regexEvaluatorClassName;
    }
	
	public static RegexEvaluator getRegexEvaluator(){
		RegexEvaluator rtnImpl = null;
		String className = determineImplClassName();
		try{
			
			Class rexImplClass = Class.forName(className);
			// Any failure here, including a missing no-arg constructor or a class that is not a
			// RegexEvaluator, is caught below and gives null.
			rtnImpl = (RegexEvaluator)rexImplClass.newInstance();
			 
		}catch (Exception ex){
			if (System.getProperty("is.debug") != null){
				System.out.println("Error " + ex);
				ex.printStackTrace();
			} 		
		}
		return rtnImpl;
	}
	private static String determineImplClassName() {
		String cls = regexEvaluatorClassName;
		try {
			// A ClassNotFoundException falls back to the default for this call only and leaves the
			// stored name unchanged.
			Class.forName(cls);
		}
		catch(ClassNotFoundException cnfe) {
			cls = DEFAULT_EVALUATOR_CLASS;
		}
		return cls;
	}
}
