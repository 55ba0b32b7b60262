package com.installshield.wizardx.ascii;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lines of an ASCII file being updated, the results of the last search and
 * the edits the updates make at them. The file is read and written through the
 * FileService.
 */
public class ModifyFile {
	/** occurrenceFrequency: every line that matches */
	public static final int ALL = 0;
	/** occurrenceFrequency: the first line that matches */
	public static final int FIRST = 1;
	/** occurrenceFrequency: the last line that matches */
	public static final int LAST = 2;

	/** tokensNotFound: the result is the start of the file */
	public static final int START_OF_FILE = 0;
	/** tokensNotFound: the result is the end of the file */
	public static final int END_OF_FILE = 1;
	/** tokensNotFound: there is no result */
	public static final int NO_RESULT = 2;

	/** setVariable location: append the value */
	public static final int APPEND = 0;
	/** setVariable location: prepend the value */
	public static final int PREPEND = 1;
	/** setVariable location: replace the value */
	public static final int REPLACE = 2;
	/** setVariable location: delete the value */
	public static final int DELETE = 3;

	private AsciiFileUpdateSupport support;
	private FileService fileService;
	private String file;
	private Vector lines = new Vector();
	private Vector logAdd = new Vector();
	private SearchResult[] results = null;

	private Vector match = new Vector();
	private boolean caseSensitive = false;
	private int occurrenceFrequency = ALL;
	private int returnPosition = 0;
	private int tokensNotFound = NO_RESULT;
	private boolean ignoreCommentLines = true;
	private String commentChar = "#";
	private int location = APPEND;
	private boolean includeSearchLines = true;

	/**
	 * @param support the runner, which resolves variables in strings; null leaves
	 * strings as they are.
	 */
	public ModifyFile(AsciiFileUpdateSupport support) {
		this.support = support;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setFileService(FileService fileService) {
		this.fileService = fileService;
	}

	/**
	 * Reads the lines of the file; a file that does not exist yet has no lines.
	 */
	public void loadFile() throws ServiceException {
		lines = new Vector();
		results = null;
		if (fileService.fileExists(file)) {
			String[] read = fileService.readAsciiFile(file);
			for (int i = 0; i < read.length; i++) {
				lines.addElement(read[i]);
			}
		}
	}

	/**
	 * Writes the lines back to the file.
	 */
	public void writeFile() throws ServiceException {
		String[] out = new String[lines.size()];
		lines.copyInto(out);
		fileService.createAsciiFile(file, out);
	}

	/** The lines of the file, to read or change in place. */
	public Vector getAllLines() {
		return lines;
	}

	/** The messages to add to the log: the edits made and the updates' complaints. */
	public Vector getLogAdd() {
		return logAdd;
	}

	public String resolveString(String s) {
		return support != null ? support.resolveString(s) : s;
	}

	public SearchResult[] getASCIISearchResults() {
		return results;
	}

	public void setASCIISearchResults(SearchResult[] results) {
		this.results = results;
	}

	/** A result before the first line. */
	public SearchResult startOfFile() {
		return new SearchResult(-1);
	}

	/** A result at the last line. */
	public SearchResult endOfFile() {
		return new SearchResult(lines.size() - 1);
	}

	/** true if the last search found a line. */
	public boolean areMatches() {
		return results != null && results.length > 0;
	}

	/** The tokens a line must contain, in this order. */
	public void setMatch(Vector match) {
		this.match = match;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	/** ALL, FIRST or LAST of the matching lines. */
	public void setOccurrenceFrequency(int occurrenceFrequency) {
		this.occurrenceFrequency = occurrenceFrequency;
	}

	/**
	 * Where in the line found a result points; results point at the whole line, so
	 * 0 is the only position.
	 */
	public void setReturnPosition(int returnPosition) {
		this.returnPosition = returnPosition;
	}

	/** START_OF_FILE, END_OF_FILE or NO_RESULT when no line matches. */
	public void setTokensNotFound(int tokensNotFound) {
		this.tokensNotFound = tokensNotFound;
	}

	/** Whether searches skip the lines that start with the comment characters. */
	public void setIgnoreCommentLines(boolean ignoreCommentLines) {
		this.ignoreCommentLines = ignoreCommentLines;
	}

	/** The characters that start a comment line ("#" by default). */
	public void setCommentChar(String commentChar) {
		this.commentChar = commentChar;
	}

	/** APPEND, PREPEND, REPLACE or DELETE, for setVariable. */
	public void setLocation(int location) {
		this.location = location;
	}

	/** Whether deleteLinesBetween deletes the two lines it is given too. */
	public void setIncludeSearchLines(boolean includeSearchLines) {
		this.includeSearchLines = includeSearchLines;
	}

	/**
	 * Searches for the lines that contain all the match tokens in order. The search
	 * starts after the first line of the current results, or at the first line of the
	 * file when there are none.
	 */
	public void searchMultipleStrings() {
		search(false);
	}

	/**
	 * Searches for the lines that hold the match tokens in order with only whitespace
	 * before and between them (e.g. "NAME" and "=" find "NAME = value").
	 */
	public void searchStringsOnlyWhtSpc() {
		search(true);
	}

	private void search(boolean onlyWhiteSpace) {
		int from = areMatches() ? results[0].getLineNum() + 1 : 0;
		Vector found = new Vector();
		for (int i = Math.max(from, 0); i < lines.size() && !match.isEmpty(); i++) {
			String line = (String)lines.elementAt(i);
			if (ignoreCommentLines && isComment(line) || !matches(line, onlyWhiteSpace)) {
				continue;
			}
			if (occurrenceFrequency == LAST) {
				found.removeAllElements();
			}
			found.addElement(new SearchResult(i));
			if (occurrenceFrequency == FIRST) {
				break;
			}
		}
		if (found.isEmpty()) {
			results = tokensNotFound == START_OF_FILE ? new SearchResult[] { startOfFile() }
				: tokensNotFound == END_OF_FILE ? new SearchResult[] { endOfFile() } : null;
		}
		else {
			results = new SearchResult[found.size()];
			found.copyInto(results);
		}
	}

	private boolean isComment(String line) {
		return commentChar != null && commentChar.length() > 0 && line.trim().startsWith(commentChar);
	}

	private boolean matches(String line, boolean onlyWhiteSpace) {
		String text = caseSensitive ? line : line.toLowerCase();
		int pos = 0;
		for (int i = 0; i < match.size(); i++) {
			String token = (String)match.elementAt(i);
			token = caseSensitive ? token : token.toLowerCase();
			int at = text.indexOf(token, pos);
			if (at < 0 || onlyWhiteSpace && text.substring(pos, at).trim().length() > 0) {
				return false;
			}
			pos = at + token.length();
		}
		return true;
	}

	/** The line numbers of the results, last first, so that edits keep the others in place. */
	private int[] resultLines() {
		if (!areMatches()) {
			return new int[0];
		}
		int[] nums = new int[results.length];
		for (int i = 0; i < nums.length; i++) {
			nums[i] = -results[i].getLineNum();
		}
		Arrays.sort(nums);
		for (int i = 0; i < nums.length; i++) {
			nums[i] = -nums[i];
		}
		return nums;
	}

	private boolean isLine(int n) {
		return n >= 0 && n < lines.size();
	}

	private String line(int n) {
		return (String)lines.elementAt(n);
	}

	private void setLine(int n, String text, String what) {
		lines.setElementAt(text, n);
		logAdd.addElement("Line " + (n + 1) + " " + what + ": " + text);
	}

	private void insertLines(int at, String[] text, String prefix) {
		for (int i = 0; i < text.length; i++) {
			lines.insertElementAt(prefix + text[i], at + i);
			logAdd.addElement("Line " + (at + i + 1) + " added: " + prefix + text[i]);
		}
	}

	/** Inserts the lines after each result line (at the top for the start of the file). */
	public void addLine(String[] text) {
		int[] nums = resultLines();
		for (int i = 0; i < nums.length; i++) {
			insertLines(Math.min(Math.max(nums[i] + 1, 0), lines.size()), text, "");
		}
	}

	/** Appends the text to each result line (the first line for the start of the file). */
	public void addText(String[] text) {
		int[] nums = resultLines();
		for (int i = 0; i < nums.length; i++) {
			int n = Math.max(nums[i], 0);
			if (isLine(n)) {
				setLine(n, line(n) + String.join("", text), "changed");
			}
		}
	}

	/** Comments out each result line that is not a comment already. */
	public void addComment() {
		int[] nums = resultLines();
		for (int i = 0; i < nums.length; i++) {
			int n = Math.max(nums[i], 0);
			if (isLine(n) && !isComment(line(n))) {
				setLine(n, commentChar + line(n), "commented out");
			}
		}
	}

	/** Inserts the lines as comments after each result line. */
	public void addCommentLine(String[] text) {
		int[] nums = resultLines();
		for (int i = 0; i < nums.length; i++) {
			insertLines(Math.min(Math.max(nums[i] + 1, 0), lines.size()), text, commentChar);
		}
	}

	/** Deletes each result line. */
	public void deleteLine() {
		int[] nums = resultLines();
		for (int i = 0; i < nums.length; i++) {
			if (isLine(nums[i])) {
				logAdd.addElement("Line " + (nums[i] + 1) + " deleted: " + line(nums[i]));
				lines.removeElementAt(nums[i]);
			}
		}
	}

	/**
	 * Deletes the text wherever it stands in the result lines.
	 * @return true if it was found.
	 */
	public boolean deleteText(String text) {
		return replaceText(text, new String[] { "" });
	}

	/**
	 * Deletes the lines between two lines, and those two lines as well when the search
	 * lines are included.
	 */
	public void deleteLinesBetween(int first, int last) {
		int from = includeSearchLines ? first : first + 1;
		int to = includeSearchLines ? last : last - 1;
		for (int n = Math.min(to, lines.size() - 1); n >= Math.max(from, 0); n--) {
			logAdd.addElement("Line " + (n + 1) + " deleted: " + line(n));
			lines.removeElementAt(n);
		}
	}

	/** Replaces each result line by the lines. */
	public void replaceLine(String[] text) {
		int[] nums = resultLines();
		for (int i = 0; i < nums.length; i++) {
			if (isLine(nums[i])) {
				logAdd.addElement("Line " + (nums[i] + 1) + " replaced: " + line(nums[i]));
				lines.removeElementAt(nums[i]);
				insertLines(nums[i], text, "");
			}
		}
	}

	/**
	 * Replaces the old text wherever it stands in the result lines by the new lines:
	 * the first joins the text before it, the last the text after it.
	 * @return true if the old text was found.
	 */
	public boolean replaceText(String oldText, String[] newLines) {
		boolean replaced = false;
		int[] nums = resultLines();
		Pattern old = Pattern.compile(Pattern.quote(oldText), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
		for (int i = 0; i < nums.length; i++) {
			if (!isLine(nums[i]) || !old.matcher(line(nums[i])).find()) {
				continue;
			}
			String[] text = old.matcher(line(nums[i])).replaceAll(
				Matcher.quoteReplacement(String.join("\n", newLines))).split("\n", -1);
			setLine(nums[i], text[0], "changed");
			String[] rest = new String[text.length - 1];
			System.arraycopy(text, 1, rest, 0, rest.length);
			insertLines(nums[i] + 1, rest, "");
			replaced = true;
		}
		return replaced;
	}

	/**
	 * Changes the value of the variable set on a "name=value" line, as the location
	 * says. A value holds parts between separators; a part is appended or prepended
	 * only when it is not there yet. A variable that is not set yet gets a new line at
	 * the end of the file, except for DELETE.
	 * @return true if the file was changed.
	 */
	public boolean setVariable(String name, String value, String separator) {
		Vector search = new Vector();
		search.addElement(name);
		search.addElement("=");
		setMatch(search);
		setOccurrenceFrequency(FIRST);
		setTokensNotFound(NO_RESULT);
		setASCIISearchResults(null);
		searchStringsOnlyWhtSpc();
		if (!areMatches()) {
			if (location == DELETE) {
				return false;
			}
			insertLines(lines.size(), new String[] { name + "=" + value }, "");
			return true;
		}
		int n = results[0].getLineNum();
		String line = line(n);
		int v = line.indexOf('=') + 1;
		while (v < line.length() && Character.isWhitespace(line.charAt(v))) {
			v++;
		}
		String old = line.substring(v);
		String sep = separator == null ? "" : separator;
		List parts = new ArrayList();
		boolean present = false;
		String[] split = sep.length() > 0 ? old.split(Pattern.quote(sep), -1) : new String[] { old };
		for (int i = 0; i < split.length; i++) {
			boolean same = caseSensitive ? split[i].equals(value) : split[i].equalsIgnoreCase(value);
			present |= same;
			if (!same && split[i].length() > 0) {
				parts.add(split[i]);
			}
		}
		String now;
		if (location == REPLACE) {
			now = value;
		}
		else if (location == DELETE) {
			now = String.join(sep, parts);
		}
		else if (present) {
			now = old;
		}
		else if (old.length() == 0) {
			now = value;
		}
		else {
			now = location == PREPEND ? value + sep + old : old + sep + value;
		}
		if (now.equals(old)) {
			return false;
		}
		setLine(n, line.substring(0, v) + now, "changed");
		return true;
	}
}
