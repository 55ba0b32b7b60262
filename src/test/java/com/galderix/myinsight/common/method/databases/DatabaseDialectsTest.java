/*
 * Checks the SQL that the generic, Oracle and PostgreSQL handlers give for altering a column and
 * for naming column types. It also checks how PostgreSQL turns reserved or non-word attribute
 * names into column names and back.
 */
package com.galderix.myinsight.common.method.databases;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DatabaseDialectsTest {

    @Test
    void eachDialectGivesItsColumnTypesAndAlterStatement() {
        IDatabaseHandler generic = new GenericDatabase();
        assertEquals("ALTER TABLE h_report ALTER COLUMN title VARCHAR(200)",
                generic.getAlterColumnQuery("h_report", "title", ColumnType.STRING, 200));
        // A numeric column takes no length: size 4 still gives plain INTEGER.
        assertEquals("ALTER TABLE h_report ALTER COLUMN hits INTEGER",
                generic.getAlterColumnQuery("h_report", "hits", ColumnType.NUMERIC, 4));
        assertEquals("FLOAT", generic.getDBColumnType(ColumnType.FLOAT));

        IDatabaseHandler oracle = new OracleDatabase();
        // Oracle differs by using MODIFY and VARCHAR2.
        assertEquals("ALTER TABLE h_report MODIFY title VARCHAR2(200)",
                oracle.getAlterColumnQuery("h_report", "title", ColumnType.STRING, 200));
        assertEquals("NUMBER", oracle.getDBColumnType(ColumnType.DOUBLE));
        assertEquals("INTEGER", oracle.getDBColumnType(ColumnType.NUMERIC));

        IDatabaseHandler postgres = new PostgreSQLDatabase();
        // PostgreSQL puts TYPE before the type and ends the statement with a semicolon.
        assertEquals("ALTER TABLE h_report ALTER COLUMN title TYPE VARCHAR(200);",
                postgres.getAlterColumnQuery("h_report", "title", ColumnType.STRING, 200));
        assertEquals("ALTER TABLE h_report ALTER COLUMN created TYPE TIMESTAMPTZ;",
                postgres.getAlterColumnQuery("h_report", "created", ColumnType.DATE, 8));
    }

    @Test
    void reservedWordsAreSuffixedAndResolvedBack() {
        IDatabaseHandler db = new PostgreSQLDatabase();
        // A reserved word gains a trailing underscore and keeps its case, as Select gives Select_.
        assertEquals("order_", db.makeSQLSafeForColumnName("order"));
        assertEquals("Select_", db.makeSQLSafeForColumnName("Select"));
        // Each of the three non-word characters in count(*) becomes an underscore, giving count___
        // with no further suffix.
        assertEquals("count___", db.makeSQLSafeForColumnName("count(*)"));
        assertEquals("r_object_id", db.makeSQLSafeForColumnName("r_object_id"));
        // Only a suffixed reserved word is turned back; title_ and count___ are returned as given.
        assertEquals("order", db.resolveActualAttributeName("order_"));
        assertEquals("title_", db.resolveActualAttributeName("title_"));
        assertEquals("count___", db.resolveActualAttributeName("count___"));
    }
}
