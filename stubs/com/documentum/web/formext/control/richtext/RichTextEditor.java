// Stand-in for the WDK class com.documentum.web.formext.control.richtext.RichTextEditor: a rich-text input.
package com.documentum.web.formext.control.richtext;

import com.documentum.web.form.Control;
import com.documentum.web.util.RichTextService;

public class RichTextEditor extends Control
{
    private String m_value;

    public void setValue(String value)
    {
        m_value = value;
    }

    public boolean hasChanged()
    {
        return m_value != null;
    }

    @Override
    public String describe()
    {
        return m_value == null ? "" : m_value;
    }

    /** Writes the editor's text into the rich text. */
    public void getValue(RichTextService.RichText richText)
    {
        richText.setText(m_value);
    }
}
