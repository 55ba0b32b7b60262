// Stand-in for the JSP container's javax.servlet.jsp.JspWriter: collects what the tags write, for the Webtop host to print.
package standin.jsp;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class ShellJspWriter extends JspWriter
{
    private final StringBuilder m_text = new StringBuilder();

    public ShellJspWriter()
    {
        super(0, true);
    }

    /** The text written since the last call, which clears it. */
    public String take()
    {
        String s = m_text.toString();
        m_text.setLength(0);
        return s;
    }

    @Override public void write(char[] buf, int off, int len) { m_text.append(buf, off, len); }
    @Override public void newLine() { m_text.append('\n'); }
    @Override public void print(boolean b) { m_text.append(b); }
    @Override public void print(char c) { m_text.append(c); }
    @Override public void print(int i) { m_text.append(i); }
    @Override public void print(long l) { m_text.append(l); }
    @Override public void print(float f) { m_text.append(f); }
    @Override public void print(double d) { m_text.append(d); }
    @Override public void print(char[] s) { m_text.append(s); }
    @Override public void print(String s) { m_text.append(s); }
    @Override public void print(Object o) { m_text.append(o); }
    @Override public void println() { newLine(); }
    @Override public void println(boolean b) { print(b); newLine(); }
    @Override public void println(char c) { print(c); newLine(); }
    @Override public void println(int i) { print(i); newLine(); }
    @Override public void println(long l) { print(l); newLine(); }
    @Override public void println(float f) { print(f); newLine(); }
    @Override public void println(double d) { print(d); newLine(); }
    @Override public void println(char[] s) { print(s); newLine(); }
    @Override public void println(String s) { print(s); newLine(); }
    @Override public void println(Object o) { print(o); newLine(); }
    @Override public void clear() { m_text.setLength(0); }
    @Override public void clearBuffer() { m_text.setLength(0); }
    /**
     * flush and close send nothing anywhere, and after close the writer still takes text, whereas
     * a closed java.io.Writer throws IOException on later writes.
     */
    @Override public void flush() { }
    @Override public void close() { }
    @Override public int getRemaining() { return 0; }
}
