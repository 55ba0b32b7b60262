package com.installshield.wizard.platform.solaris.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This is a StringTokenizer class like the one from java.util.
 * However you can specify the delimiter and the number of tokens, and
 * it has the ability to retrieve the remaining text.
 *
 * If you call nextToken and there are no remaining tokens it
 * throws a NoSuchElementException.
 */
public class GenericTokenizer implements Enumeration {

    private String parseString;
    private String lastToken;
    private int pivot;
	private int totalTokens = 0;
	private int tokensProcessed = 0;
	private String delimiter;



	public GenericTokenizer(String version, int numberOfTokens, String delimiter) {
	    parseString = version;
		totalTokens = numberOfTokens;
		this.delimiter = delimiter;
	}


	public boolean hasMoreElements(){
	    return hasMoreTokens();
	}


	public Object nextElement(){
	    return nextToken();
	}


	private boolean hasMoreTokens() {
	    return (tokensProcessed < totalTokens);
	}

	public String nextToken() {
	    if(!hasMoreElements()){
	        throw new NoSuchElementException("no more tokens available");
	    }

	    pivot = parseString.indexOf(delimiter);
	    if(pivot != -1) {
	        lastToken = parseString.substring(0, pivot);
		    parseString = parseString.substring(pivot + delimiter.length());
		} else {
		    lastToken = parseString;
		    parseString = "";
		}

	    tokensProcessed++;
	    return(lastToken);
	}

	public String remaining() {
	    if(!hasMoreElements()){
	        throw new NoSuchElementException("no more tokens available");
	    }
	    String lastRemaining = parseString;
	    parseString = "";
	    tokensProcessed = totalTokens;
	    return(lastRemaining);
	}

}
