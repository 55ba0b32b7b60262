package com.installshield.qjml;

import com.installshield.util.MD5;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads beans from XML and computes the digest of an XML file.
 * <p>
 * The root element becomes a new instance of the requested class. Each
 * attribute <code>a="v"</code> is set with <code>setA("v")</code>. Each child
 * element <code>&lt;x&gt;</code> is passed to <code>addX</code>: as its text
 * when addX takes a String, as its <code>name</code> and <code>value</code>
 * attributes when addX takes two Strings, otherwise as a new bean of addX's
 * parameter type read the same way.
 */
public class QJML {

	private static String parserClass = null;

	/** The parser named by the host; the JDK's parser is used whatever the name. */
	public static void setParserClass(String className) {
		parserClass = className;
	}

	/**
	 * The hex MD5 of the file's bytes (carriage returns left out) followed by
	 * the key.
	 */
	public static String createDigest(URL url, Class type, byte[] key) throws IOException {
		byte[] bytes = readBytes(url);
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] != '\r')
				text.write(bytes[i]);
		}
		MD5 md5 = new MD5();
		md5.write(text.toByteArray());
		md5.write(key);
		return MD5.toHex(md5.toHash());
	}

	public static Object read(URL url, Class type) throws IOException {
		InputStream in = url.openStream();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
			Object bean = type.getDeclaredConstructor().newInstance();
			bind(root, bean);
			return bean;
		}
		catch (IOException e) {
			throw e;
		}
		catch (Exception e) {
			throw new IOException(url + ": " + e, e);
		}
		finally {
			in.close();
		}
	}

	private static void bind(Element element, Object bean) throws Exception {
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);
			find(bean, "set", attr.getNodeName(), 1).invoke(bean, new Object[] { attr.getNodeValue() });
		}
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (!(child instanceof Element))
				continue;
			Element e = (Element)child;
			Method add = find(bean, "add", e.getTagName(), -1);
			Class[] types = add.getParameterTypes();
			if (types.length == 2)
				add.invoke(bean, new Object[] { e.getAttribute("name"), e.getAttribute("value") });
			else if (types[0] == String.class)
				add.invoke(bean, new Object[] { e.getTextContent().trim() });
			else {
				Object item = types[0].getDeclaredConstructor().newInstance();
				bind(e, item);
				add.invoke(bean, new Object[] { item });
			}
		}
	}

	private static Method find(Object bean, String prefix, String name, int argCount) throws IOException {
		String methodName = prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		Method[] methods = bean.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			int n = methods[i].getParameterCount();
			if (methods[i].getName().equals(methodName) && (argCount < 0 ? n == 1 || n == 2 : n == argCount))
				return methods[i];
		}
		throw new IOException("no " + methodName + " in " + bean.getClass().getName());
	}

	private static byte[] readBytes(URL url) throws IOException {
		InputStream in = url.openStream();
		try {
			return in.readAllBytes();
		}
		finally {
			in.close();
		}
	}
}
