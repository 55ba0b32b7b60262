package com.galderix.myinsight.common.method;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The MyInsight application settings, read once from {@code myinsight.properties} on the class path.
 * A system property of the same name ({@code myinsight.basePath}, ...) overrides a value.
 */
public final class AppSettings {

	private static final String SETTINGS_FILE = "myinsight.properties";

	private static final Properties settings = new Properties();

	static {
		try (InputStream in = AppSettings.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
			if (in != null) {
				settings.load(in);
			}
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private AppSettings() {}

	private static String get(String key) {
		String value = System.getProperty("myinsight." + key, settings.getProperty(key));
		return value == null || value.trim().isEmpty() ? null : value.trim();
	}

	/** @return the name of the MyInsight cabinet, e.g. "MyInsight" */
	public static String getBasePath() {
		return get("basePath");
	}

	/** @return the repository folder the system info report is written to */
	public static String getReportFolder() {
		return get("reportFolder");
	}

	/** @return the name of the server method that writes the system info report */
	public static String getSystemQuery() {
		return get("systemQuery");
	}

	/** @return the server-side directory the server methods write their files to */
	public static String getOutputDirectory() {
		String dir = get("outputDirectory");
		return dir == null ? System.getProperty("java.io.tmpdir") : dir;
	}

	/** @return the name of the server method that runs a report schedule */
	public static String getMethodName() {
		return get("methodName");
	}

	/** @return the docbase the reports are stored in; null for the current docbase */
	public static String getReportDocbase() {
		return get("reportDocbase");
	}

	/** @return the user the reports run as; null for the current user */
	public static String getReportUser() {
		return get("reportUser");
	}

	/** @return true when schedules are run asynchronously */
	public static boolean isAsynch() {
		return Boolean.parseBoolean(get("asynch"));
	}
}
