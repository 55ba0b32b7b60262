package com.galderix.install.common.file;

import com.galderix.install.common.exception.InstallActionException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;

/** Installs files into one folder of the target system and registers them with the installer, so the uninstaller removes them. */
public class FileInstaller {

	private final InstallerProxy proxy;
	private final Path dir;

	public FileInstaller (InstallerProxy p_proxy, String p_dir) {
		proxy = p_proxy;
		dir = Paths.get(p_dir);
	}

	/**
	 * Writes p_content as the file p_name into the folder, which is created when missing.
	 * p_time, unless negative, becomes the file's modification time (milliseconds).
	 */
	public void installFile (String p_name, ByteArrayOutputStream p_content, long p_time) throws InstallActionException {
		Path l_file = dir.resolve(p_name);
		try {
			Files.createDirectories(dir);
			try (OutputStream l_out = Files.newOutputStream(l_file)) {
				p_content.writeTo(l_out);
			}
			if (p_time >= 0)
				Files.setLastModifiedTime(l_file, FileTime.fromMillis(p_time));
		} catch (IOException p_ex) {
			throw new InstallActionException("Cannot install " + l_file + ": " + p_ex);
		}
		proxy.addUninstallFile(l_file.toString());
	}
}
