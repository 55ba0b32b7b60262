/*
 * Checks whether a whole string matches a regular expression using java.util.regex. A malformed
 * pattern becomes a RegExprSyntaxException carrying the parser's message, and when the is.debug
 * system property is set the details are printed first.
 */
package com.installshield.util.regex;

import com.zerog.interfaces.util.regex.RegExprSyntaxException;
import com.zerog.interfaces.util.regex.RegexEvaluator;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class JavaRegexEvaluatorImpl implements RegexEvaluator{
	public boolean matches(String string, String regExpr) throws RegExprSyntaxException{
		boolean rtnVal = false;
		try {
			// Pattern.matches succeeds only when the entire string matches, not a substring, and
			// it takes the pattern as its first argument.
			rtnVal = Pattern.matches(regExpr, string);
		
		}catch(PatternSyntaxException ex){
			
			if (System.getProperty("is.debug") != null){
				System.out.println("Regex expression \"" + regExpr + "\" is invalid");
				ex.printStackTrace();
			}
			throw new RegExprSyntaxException(ex.getMessage());
		}
		
		return rtnVal;
	}
}
