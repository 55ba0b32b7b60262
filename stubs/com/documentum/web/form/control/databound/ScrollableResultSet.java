// Stand-in for the WDK interface com.documentum.web.form.control.databound.ScrollableResultSet: rows of named columns.
package com.documentum.web.form.control.databound;

import java.util.List;

public interface ScrollableResultSet
{
    List<String> columnNames();

    List<String[]> rows();
}
