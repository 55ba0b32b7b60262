package com.galderix.myinsight.common.lw;

/**
 * Follows a full import (the import screen waits for the whole import).
 */
public class ImportListener {
}
