package com.installshield.util.regex;

import com.zerog.interfaces.util.regex.RegexEvaluator;

/**
 * Hands out the regular expression evaluator the installer is set up with.
 */
public class RegexUtil {

	private RegexUtil() {
	}

	public static RegexEvaluator getInstance() {
		return RegexEvaluatorFactory.getRegexEvaluator();
	}
}
