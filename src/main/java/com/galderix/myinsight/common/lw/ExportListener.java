package com.galderix.myinsight.common.lw;

/**
 * Follows a full export (the export screen waits for the whole file).
 */
public class ExportListener {
}
