// Stand-in for the WDK class com.documentum.web.util.RichTextService: rich-text content attached to an object; a rich
// text is kept in the object's attribute of its name (saved with the object).
package com.documentum.web.util;

import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.WrapperRuntimeException;

public class RichTextService
{
    private static final RichTextService INSTANCE = new RichTextService();

    public static RichTextService getInstance()
    {
        return INSTANCE;
    }

    public RichTextManager getRichTextManager()
    {
        return new RichTextManager();
    }

    public static class RichTextManager
    {
        public RichText createRichText(String name, IDfSysObject object)
        {
            return new RichText(name, object);
        }
    }

    /** A named rich text of an object. */
    public static class RichText
    {
        private final String m_name;
        private final IDfSysObject m_object;
        private String m_text;

        RichText(String name, IDfSysObject object)
        {
            m_name = name;
            m_object = object;
        }

        public void setText(String text)
        {
            m_text = text;
            try
            {
                m_object.setString(m_name, text);
            }
            catch (DfException e)
            {
                throw new WrapperRuntimeException(e);
            }
        }
    }
}
