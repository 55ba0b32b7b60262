/*
 * Declares the per-database operations: map a ColumnType to a column type string, build an
 * alter-column query, and translate column and attribute names.
 */
package com.galderix.myinsight.common.method.databases;

public interface IDatabaseHandler {

	final static String RESERVED_WORD_POSTFIX = "_";

	String getDBColumnType(ColumnType type);

	String getAlterColumnQuery(String tableName, String columnName, ColumnType columnType, int size);

	String makeSQLSafeForColumnName(String colName);

	String resolveActualAttributeName(String string);
}
