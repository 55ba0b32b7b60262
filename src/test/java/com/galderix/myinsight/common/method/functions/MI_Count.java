/*
 * Counts the rows of another query for the function transformer. The first argument names that
 * query and the second its attribute. The transformer passes every value of that attribute through
 * setQueryValues, which must happen before getValue reads the list's size.
 */
package com.galderix.myinsight.common.method.functions;

import com.galderix.myinsight.common.model.ReportValues;

import java.util.List;

/** Test function MI_Count(query, attribute): the number of rows another query returned. */
public class MI_Count implements IResultAwareFunction {
    private String[] args;
    private List<ReportValues> values;

    @Override
    public void setArguments(String[] arguments) {
        args = arguments;
    }

    @Override
    public String getValue() {
        return String.valueOf(values.size());
    }

    @Override
    public boolean dependsOnQuery() {
        return true;
    }

    @Override
    public String getDependsOnQuery() {
        return args[0];
    }

    @Override
    public String getDependsOnQueryAttribute() {
        return args[1];
    }

    @Override
    public boolean getDependsOnAllValues() {
        return true;
    }

    @Override
    public void setQueryValues(List<ReportValues> queryValues) {
        values = queryValues;
    }
}
