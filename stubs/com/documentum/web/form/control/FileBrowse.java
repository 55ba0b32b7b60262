// Stand-in for the WDK class com.documentum.web.form.control.FileBrowse: an upload field; the host gives it a local file.
package com.documentum.web.form.control;

import com.documentum.web.form.Control;

import java.io.File;

public class FileBrowse extends Control
{
    private File m_file;

    public File getFile()
    {
        return m_file;
    }

    public void setValue(String path)
    {
        m_file = path == null ? null : new File(path);
    }

    @Override
    public String describe()
    {
        return m_file == null ? "" : m_file.getPath();
    }
}
