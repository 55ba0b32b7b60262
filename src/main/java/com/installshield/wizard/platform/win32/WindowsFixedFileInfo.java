package com.installshield.wizard.platform.win32;

import java.io.Serializable;

/**
 * The fixed version information of a Windows file: file and product version,
 * each as a most and a least significant 32-bit half (major.minor and build.revision
 * in their high and low 16 bits).
 */
public class WindowsFixedFileInfo implements Serializable {

	private int fileVersionMS;
	private int fileVersionLS;
	private int productVersionMS;
	private int productVersionLS;

	public WindowsFixedFileInfo() {
	}

	public WindowsFixedFileInfo(int fileVersionMS, int fileVersionLS, int productVersionMS, int productVersionLS) {
		this.fileVersionMS = fileVersionMS;
		this.fileVersionLS = fileVersionLS;
		this.productVersionMS = productVersionMS;
		this.productVersionLS = productVersionLS;
	}

	public int getFileVersionMS() {
		return fileVersionMS;
	}

	public int getFileVersionLS() {
		return fileVersionLS;
	}

	public int getProductVersionMS() {
		return productVersionMS;
	}

	public int getProductVersionLS() {
		return productVersionLS;
	}
}
