// Stand-in for the WDK class com.documentum.web.formext.config.ConfigService: reads the application's
// configuration XML (every .xml file in "myinsight/config/" on the class path), then the host's own components, and
// looks elements up by path.
package com.documentum.web.formext.config;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ConfigService
{
    private static final String CONFIG_DIR = "myinsight/config/";

    /** Webtop's own components that the application opens: the attributes screen of an object. */
    private static final String HOST_CONFIG = "<config><scope><component id=\"attributes\">"
            + "<class>com.documentum.webcomponent.library.attributes.Attributes</class><attributes>"
            + "<attribute><name>object_name</name></attribute><attribute><name>title</name></attribute>"
            + "<attribute><name>owner_name</name></attribute><attribute><name>r_modify_date</name></attribute>"
            + "</attributes></component></scope></config>";

    private static Lookup s_lookup;

    public static synchronized IConfigLookup getConfigLookup()
    {
        if (s_lookup == null)
            s_lookup = new Lookup(loadRoots());
        return s_lookup;
    }

    private static List<IConfigElement> loadRoots()
    {
        List<IConfigElement> roots = new ArrayList<IConfigElement>();
        try
        {
            ClassLoader cl = ConfigService.class.getClassLoader();
            List<String> names = new ArrayList<String>();
            for (Enumeration<URL> e = cl.getResources(CONFIG_DIR); e.hasMoreElements();)
            {
                URL url = e.nextElement();
                if ("file".equals(url.getProtocol()))
                {
                    String[] files = new File(url.toURI()).list();
                    for (String f : files == null ? new String[0] : files)
                        names.add(CONFIG_DIR + f);
                }
                else if ("jar".equals(url.getProtocol()))
                {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> je = jar.entries(); je.hasMoreElements();)
                        names.add(je.nextElement().getName());
                }
            }
            Collections.sort(names);
            for (String name : names)
            {
                if (!name.startsWith(CONFIG_DIR) || !name.endsWith(".xml") || name.indexOf('/', CONFIG_DIR.length()) >= 0)
                    continue;
                try (InputStream in = cl.getResourceAsStream(name))
                {
                    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
                    roots.add(new XmlElement(root, null));
                }
            }
            roots.add(new XmlElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(HOST_CONFIG))).getDocumentElement(), null));
        }
        catch (Exception e)
        {
            throw new IllegalStateException("cannot read the configuration: " + e.getMessage(), e);
        }
        return roots;
    }

    /** Finds elements below the roots by paths of the form {@code name[attr=value].name...}. */
    static final class Lookup implements IConfigLookup
    {
        private final List<IConfigElement> m_roots;

        Lookup(List<IConfigElement> roots)
        {
            m_roots = roots;
        }

        /**
         * The context argument is ignored, so the first match in root order wins whatever the
         * context. The WDK lookup instead uses the context to choose among scoped elements,
         * picking the one whose scope qualifiers fit the current docbase, type or role.
         */
        @Override
        public IConfigElement lookupElement(String path, Context context)
        {
            String[] steps = path.split("\\.(?![^\\[]*\\])");
            for (IConfigElement root : m_roots)
            {
                IConfigElement found = find(root, steps);
                if (found != null)
                    return found;
            }
            return null;
        }

        @Override
        public String lookupString(String path, Context context)
        {
            IConfigElement e = lookupElement(path, context);
            return e == null ? null : e.getValue();
        }

        /** Depth-first search for an element matching the first step whose children match the remaining steps. */
        private IConfigElement find(IConfigElement from, String[] steps)
        {
            for (Iterator<IConfigElement> it = from.getChildElements(); it.hasNext();)
            {
                IConfigElement child = it.next();
                IConfigElement e = matches(child, steps[0]) ? child : null;
                for (int i = 1; e != null && i < steps.length; i++)
                    e = childMatching(e, steps[i]);
                if (e == null)
                    e = find(child, steps);
                if (e != null)
                    return e;
            }
            return null;
        }

        private static IConfigElement childMatching(IConfigElement parent, String step)
        {
            for (Iterator<IConfigElement> it = parent.getChildElements(); it.hasNext();)
            {
                IConfigElement c = it.next();
                if (matches(c, step))
                    return c;
            }
            return null;
        }

        private static boolean matches(IConfigElement e, String step)
        {
            int b = step.indexOf('[');
            String name = b < 0 ? step : step.substring(0, b);
            if (!name.equals(e.getName()))
                return false;
            if (b < 0)
                return true;
            String cond = step.substring(b + 1, step.length() - 1);
            int eq = cond.indexOf('=');
            return cond.substring(eq + 1).equals(e.getAttributeValue(cond.substring(0, eq)));
        }
    }

    /** A DOM element seen as a configuration element. */
    static final class XmlElement implements IConfigElement
    {
        private final Element m_element;
        private final IConfigElement m_parent;

        XmlElement(Element element, IConfigElement parent)
        {
            m_element = element;
            m_parent = parent;
        }

        @Override
        public String getName()
        {
            return m_element.getTagName();
        }

        @Override
        public String getValue()
        {
            return m_element.getTextContent().trim();
        }

        @Override
        public String getAttributeValue(String name)
        {
            return m_element.hasAttribute(name) ? m_element.getAttribute(name) : null;
        }

        @Override
        public IConfigElement getParent()
        {
            return m_parent;
        }

        @Override
        public IConfigElement getChildElement(String name)
        {
            Iterator<IConfigElement> it = getChildElements(name);
            return it.hasNext() ? it.next() : null;
        }

        @Override
        public String getChildValue(String name)
        {
            IConfigElement e = getChildElement(name);
            return e == null ? null : e.getValue();
        }

        @Override
        public Iterator<IConfigElement> getChildElements()
        {
            return getChildElements(null);
        }

        @Override
        public Iterator<IConfigElement> getChildElements(String name)
        {
            List<IConfigElement> list = new ArrayList<IConfigElement>();
            for (Node n = m_element.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (n instanceof Element && (name == null || name.equals(((Element) n).getTagName())))
                    list.add(new XmlElement((Element) n, this));
            }
            return list.iterator();
        }
    }
}
