package com.installshield.wizardx.ascii;

/**
 * A line found by a search: the index of the line, where 0 is the first line of
 * the file and -1 the start of the file, before the first line.
 */
public class SearchResult {

	private int lineNum;

	public SearchResult(int lineNum) {
		this.lineNum = lineNum;
	}

	public int getLineNum() {
		return lineNum;
	}
}
