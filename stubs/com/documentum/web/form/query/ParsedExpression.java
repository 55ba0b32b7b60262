// Stand-in for the WDK class com.documentum.web.form.query.ParsedExpression: a where-clause expression.
package com.documentum.web.form.query;

public class ParsedExpression
{
    private final String m_expression;

    public ParsedExpression(String expression)
    {
        m_expression = expression;
    }

    @Override
    public String toString()
    {
        return m_expression;
    }
}
