package com.installshield.util;

import com.installshield.boot.CoreURLUtils;

/**
 * URL helpers for <code>archive:</code> and related URLs.
 */
public class URLUtils extends CoreURLUtils {
}
