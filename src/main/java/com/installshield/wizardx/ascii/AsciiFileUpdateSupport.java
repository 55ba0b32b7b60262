package com.installshield.wizardx.ascii;

import com.installshield.util.Log;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.zerog.interfaces.util.StringResolver;

/**
 * Runs the updates of an ASCII file update in order on the lines of one file: each
 * update is verified first, and one whose verify logs a warning is refused; one that
 * changes nothing for want of a search result is reported as refused. The file is
 * written back when an update changed it, and the edits are logged.
 */
public class AsciiFileUpdateSupport {

	private String fileName;
	private FileService fileService;
	private Update[] updates = new Update[0];
	private StringResolver resolver;
	private Log log;
	private int warnings = 0;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileService(FileService fileService) {
		this.fileService = fileService;
	}

	public void setUpdates(Update[] updates) {
		this.updates = updates;
	}

	public Update[] getUpdates() {
		return updates;
	}

	/** The installer's variable resolver; without one strings stay as they are. */
	public void setResolver(StringResolver resolver) {
		this.resolver = resolver;
	}

	/** Where the events go. */
	public void setLog(Log log) {
		this.log = log;
	}

	/** The string with the installer variables in it resolved. */
	public String resolveString(String s) {
		return resolver != null && s != null ? resolver.resolveString(s) : s;
	}

	/**
	 * Logs an event of the type "err", "wrn", "msg1" or "msg2".
	 */
	public void logEvent(Object source, String type, String message) {
		if (type.startsWith("wrn") || type.startsWith("err")) {
			warnings++;
		}
		if (log != null) {
			log.logEvent(source, type, message);
		}
	}

	/**
	 * Runs the updates on the file.
	 * @return true if the file was changed and written.
	 */
	public boolean execute() throws ServiceException {
		ModifyFile modify = new ModifyFile(this);
		modify.setFileService(fileService);
		modify.setFile(resolveString(fileName));
		modify.loadFile();
		boolean modified = false;
		for (int i = 0; i < updates.length; i++) {
			int before = warnings;
			boolean searched = modify.areMatches();
			updates[i].verify(this);
			if (warnings > before) {
				logEvent(updates[i], "wrn", updates[i].getShortDescription() + ": refused");
			}
			else if (updates[i].execute(modify)) {
				modified = true;
			}
			else if (updates[i] instanceof SearchLine) {
				logEvent(updates[i], "msg1", updates[i].getShortDescription() + ": " + describe(modify.getASCIISearchResults()));
			}
			else if (!searched && !(updates[i] instanceof SetVariable)) {
				logEvent(updates[i], "wrn", updates[i].getShortDescription() + ": refused, no search result to work on");
			}
			else {
				logEvent(updates[i], "msg1", updates[i].getShortDescription() + ": no change");
			}
			for (int j = 0; j < modify.getLogAdd().size(); j++) {
				logEvent(updates[i], "msg1", (String)modify.getLogAdd().elementAt(j));
			}
			modify.getLogAdd().removeAllElements();
		}
		if (modified) {
			modify.writeFile();
		}
		return modified;
	}

	private static String describe(SearchResult[] results) {
		if (results == null || results.length == 0) {
			return "not found";
		}
		StringBuffer buf = new StringBuffer("found at");
		for (int i = 0; i < results.length; i++) {
			buf.append(i > 0 ? ", " : " ").append(results[i].getLineNum() < 0 ? "start of file" : "line " + (results[i].getLineNum() + 1));
		}
		return buf.toString();
	}
}
