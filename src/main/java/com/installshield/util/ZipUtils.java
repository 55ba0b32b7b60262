package com.installshield.util;

import com.installshield.boot.CoreZipUtils;

/**
 * ZIP helpers.
 */
public class ZipUtils extends CoreZipUtils {
}
