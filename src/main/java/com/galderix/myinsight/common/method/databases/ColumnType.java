package com.galderix.myinsight.common.method.databases;

/**
 * Kinds of history table columns; each database handler maps them to its own column types
 */
public enum ColumnType {
	STRING, NUMERIC, FLOAT, DOUBLE, BINARY, DATE
}
