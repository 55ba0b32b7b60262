package com.galderix.myinsight.common;

import com.documentum.fc.client.IDfAttr;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The XML form of MyInsight content: an object is
 * {@code <object type="..." name="..."><attribute name="...">value</attribute>...<content format="...">base64</content></object>},
 * a folder is {@code <folder type="..." name="...">} with its attributes, sub-folders and objects.
 * Id attributes are written as the repository paths of the objects they name.
 */
final class ContentXml {

	static final String OBJECT = "object";
	static final String FOLDER = "folder";

	private ContentXml() {}

	/** Parses a content file; a file that is not well-formed XML gives a TransformerException. */
	static Element parse(InputStream input) throws IOException, TransformerException {
		// External entities and external DTDs are switched off, so parsing reads nothing but the
		// given stream and no entity text is expanded into values.
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			final DocumentBuilder builder = factory.newDocumentBuilder();
			// DefaultHandler ignores warnings and recoverable errors and throws on fatal ones, so
			// only a malformed file stops the parse, and nothing is printed to the console.
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(input).getDocumentElement();
		} catch (final SAXException | ParserConfigurationException e) {
			// Parser and configuration failures leave as TransformerException, the one XML failure
			// readFrom declares.
			throw new TransformerException(e.getMessage(), e);
		}
	}

	static Document newDocument() throws TransformerException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (final ParserConfigurationException e) {
			throw new TransformerException(e);
		}
	}

	static void write(Document document, OutputStream output) throws TransformerException {
		final Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(output));
	}

	/** The child elements of an element with the given name. */
	static List<Element> children(Element parent, String name) {
		final List<Element> list = new ArrayList<>();
		// Only direct children are returned; text, comments and deeper elements of that name are
		// skipped.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && name.equals(n.getNodeName()))
				list.add((Element) n);
		return list;
	}

	/** The repository path of a sysobject: its first folder's path and its name. */
	static String pathOf(IDfSession session, IDfSysObject object) throws DfException {
		// A folder names itself by its own first path; any other object is named by its first
		// linked folder, so an object linked into several folders is always written under the
		// first.
		if (object instanceof IDfFolder && ((IDfFolder) object).getFolderPathCount() > 0)
			return ((IDfFolder) object).getFolderPath(0);
		final IDfFolder folder = (IDfFolder) session.getObject(object.getFolderId(0));
		return folder.getFolderPath(0) + "/" + object.getObjectName();
	}

	/** Writes an object (or a folder, without its children) as an element. */
	static Element toElement(Document document, IDfSession session, IDfSysObject object, String tag) throws DfException {
		final Element element = document.createElement(tag);
		element.setAttribute("type", object.getTypeName());
		element.setAttribute("name", object.getObjectName());
		for (int i = 0; i < object.getAttrCount(); i++) {
			final IDfAttr attr = object.getAttr(i);
			// Bookkeeping attributes are neither written here nor read back in save, so the file
			// carries only what a user set.
			if (!isContentAttribute(attr.getName()))
				continue;
			for (int v = 0; v < object.getValueCount(attr.getName()); v++) {
				String value = object.getRepeatingString(attr.getName(), v);
				// An empty single value is left out, but an empty repeating value is kept so the
				// count and order of repeating values survive.
				if (value.isEmpty() && !attr.isRepeating())
					continue;
				// Ids differ between repositories, so an id is written as the path of its object
				// and turned back into an id by save; a null id is dropped.
				if (!value.isEmpty() && attr.getDataType() == IDfValue.DF_ID) {
					final IDfId id = new DfId(value);
					if (id.isNull())
						continue;
					value = pathOf(session, (IDfSysObject) session.getObject(id));
				}
				final Element a = document.createElement("attribute");
				a.setAttribute("name", attr.getName());
				a.setTextContent(value);
				element.appendChild(a);
			}
		}
		// Folders never get a content element, and neither does an object with empty content.
		if (!tag.equals(FOLDER) && object.getContentSize() > 0) {
			final Element content = document.createElement("content");
			content.setAttribute("format", object.getContentType());
			content.setTextContent(Base64.getEncoder().encodeToString(object.getContent().readAllBytes()));
			element.appendChild(content);
		}
		return element;
	}

	/**
	 * Creates the object an element describes in a folder, or updates the one of that name there, and saves it.
	 *
	 * @return the object saved
	 */
	static IDfSysObject save(IDfSession session, Element element, String folderPath) throws DfException {
		final String name = element.getAttribute("name");
		// An object already at that path is updated in place; only a new one is created and linked
		// into the folder.
		IDfSysObject object = session.getObjectByPath(folderPath + "/" + name);
		if (object == null) {
			object = (IDfSysObject) session.newObject(element.getAttribute("type"));
			object.setObjectName(name);
			object.link(folderPath);
		}
		// The first value of a repeating attribute in the file removes all stored values, and
		// later ones append. For example, stored [a, b] with file values x, y gives [x, y]. A
		// repeating attribute missing from the file keeps its stored values.
		final List<String> cleared = new ArrayList<>();
		for (final Element a : children(element, "attribute")) {
			final String attr = a.getAttribute("name");
			if (!isContentAttribute(attr) || !object.hasAttr(attr))
				continue;
			String value = a.getTextContent();
			if (!value.isEmpty() && object.getAttrDataType(attr) == IDfValue.DF_ID) {
				final IDfPersistentObject target = session.getObjectByPath(value);
				if (target == null)
					throw new DfException("No object at " + value + " for " + attr + " of " + name);
				value = target.getObjectId().getId();
			}
			if (!object.isAttrRepeating(attr)) {
				// A single attribute is set at index 0, so if the file lists it twice the last
				// value wins.
				object.setRepeatingString(attr, 0, value);
				continue;
			}
			if (!cleared.contains(attr)) {
				cleared.add(attr);
				object.removeAll(attr);
			}
			object.appendString(attr, value);
		}
		for (final Element content : children(element, "content")) {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The basic Base64 decoder rejects whitespace, which indenting or editing may put
			// around the text, hence the trim.
			bytes.writeBytes(Base64.getDecoder().decode(content.getTextContent().trim()));
			object.setContentType(content.getAttribute("format"));
			object.setContent(bytes);
		}
		object.save();
		return object;
	}

	/** @return whether an object is of a type or of one of its subtypes */
	static boolean isOfType(IDfPersistentObject object, String type) throws DfException {
		return object.getType().getName().equals(type) || object.getType().isSubTypeOf(type);
	}

	/** Attributes that belong to the content, not to the repository's bookkeeping. */
	private static boolean isContentAttribute(String name) {
		// object_name travels in the element's name attribute instead; owner and ACL names are
		// never copied, so a created object gets whatever the target repository gives it.
		return !(name.startsWith("r_") || name.startsWith("i_") || name.startsWith("a_") || name.equals("object_name")
				|| name.equals("owner_name") || name.equals("acl_name") || name.equals("acl_domain"));
	}
}
