package com.galderix.install.common.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** File helpers of the installer actions. */
public final class FileUtils {

	private FileUtils () {
	}

	/** The number of entries (files and sub-folders, at any depth) below the folder p_dir: the steps of a walk over it. */
	public static int countFiles (Path p_dir) throws IOException {
		try (Stream<Path> l_paths = Files.walk(p_dir)) {
			return (int) l_paths.count() - 1;
		}
	}
}
