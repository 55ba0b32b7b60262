/*
 * Parses the historic tables XML into a DOM that later reads and writes act on, and checks both
 * switches once at load. The one-argument constructor keeps a parse failure in readError for
 * callers to query, while the strict one throws and can also reject an invalid value. Setters edit
 * the same DOM, and toContent serializes it whole, so unknown elements survive a round trip.
 */
package com.galderix.myinsight.common.method;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The historic tables configuration document:
 * {@code <historictables><historicdata>true</historicdata><autocreatetables>false</autocreatetables></historictables>}.
 * A missing setting is off; other elements of the document are kept as they are when it is written back.
 */
public final class HistoricTablesConfig {

	private static final String HISTORIC_DATA = "historicdata";
	private static final String AUTOCREATE_TABLES = "autocreatetables";

	private Document document = null;
	private String readError = null;
	private String invalidValue = null;

	/** Reads a document; a read error or an invalid value is kept for the caller to ask about. */
	public HistoricTablesConfig(InputStream input) {
		try {
			read(input);
		} catch (final IOException e) {
			readError = e.getMessage();
		}
	}

	/**
	 * Reads a document to change it.
	 *
	 * @param strict
	 *           whether an invalid value is a read error too.
	 * @throws IOException
	 *            when the document cannot be read.
	 */
	public HistoricTablesConfig(InputStream input, boolean strict) throws IOException {
		read(input);
		// Parsing succeeded but a value is neither true nor false, so strict mode turns the
		// recorded message into an IOException.
		if (strict && invalidValue != null)
			throw new IOException(invalidValue);
	}

	private void read(InputStream input) throws IOException {
		try {
			final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// A DefaultHandler ignores warnings and recoverable errors instead of printing them,
			// while fatal errors still throw SAXException.
			builder.setErrorHandler(new DefaultHandler());
			document = builder.parse(input);
		} catch (final SAXException | ParserConfigurationException e) {
			// Parser failures become IOException so both constructors deal with a single exception
			// type.
			throw new IOException("The historic tables configuration cannot be read: " + e.getMessage(), e);
		}
		check(HISTORIC_DATA);
		check(AUTOCREATE_TABLES);
	}

	private void check(String name) {
		final String value = value(name);
		// Only the first bad value is kept, and historicdata is checked first, so its message wins
		// when both are invalid. A missing element is not an error.
		if (value != null && !value.equals("true") && !value.equals("false") && invalidValue == null)
			invalidValue = "Invalid value \"" + value + "\" for " + name + " (true or false)";
	}

	private String value(String name) {
		final NodeList list = document.getDocumentElement().getElementsByTagName(name);
		// getElementsByTagName searches all descendants, so the first match anywhere below the
		// root is used. The text is trimmed, so " true " reads as true.
		return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}

	private void setValue(String name, boolean enabled) {
		final NodeList list = document.getDocumentElement().getElementsByTagName(name);
		Element element = list.getLength() == 0 ? null : (Element) list.item(0);
		if (element == null) {
			element = document.createElement(name);
			// A missing setting is appended as the root's last child, and the other elements stay
			// in place.
			document.getDocumentElement().appendChild(element);
		}
		element.setTextContent(String.valueOf(enabled));
	}

	public boolean hasReadError() {
		return readError != null;
	}

	public String getReadError() {
		return readError;
	}

	public boolean hasInvalidValue() {
		return invalidValue != null;
	}

	public String getInvalidValueMessage() {
		return invalidValue;
	}

	public boolean isHistoricDataEnabled() {
		// The comparison is exact after trimming, so TRUE or a missing element reads as off.
		return "true".equals(value(HISTORIC_DATA));
	}

	public void setHistoricDataEnabled(boolean enabled) {
		setValue(HISTORIC_DATA, enabled);
	}

	public boolean isAutocreateTablesEnabled() {
		return "true".equals(value(AUTOCREATE_TABLES));
	}

	public void setAutocreateTablesEnabled(boolean enabled) {
		setValue(AUTOCREATE_TABLES, enabled);
	}

	/** @return the document as content */
	public ByteArrayOutputStream toContent() throws IOException {
		final ByteArrayOutputStream content = new ByteArrayOutputStream();
		try {
			// An identity transformer writes the DOM as it stands, including any changes made by
			// the setters.
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(content));
		} catch (final TransformerException e) {
			throw new IOException(e.getMessage(), e);
		}
		return content;
	}
}
