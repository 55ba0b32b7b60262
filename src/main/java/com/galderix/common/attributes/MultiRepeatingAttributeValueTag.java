package com.galderix.common.attributes;

import com.documentum.web.formext.control.docbase.DocbaseAttributeValueTag;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Tag of a multi repeating attribute value: shows the attribute's values, one a line, and the link that opens the
 * edit dialog of all the attributes edited together (MultiRepeatingAttributeValue.onClickEdit).
 */
public class MultiRepeatingAttributeValueTag extends DocbaseAttributeValueTag {

	private static final long serialVersionUID = 20151022L;

	/**
	 * @return the control class of the tag
	 */
	@Override
	protected Class getControlClass() {
		return MultiRepeatingAttributeValue.class;
	}

	/**
	 * Writes the values and the edit link.
	 */
	@Override
	protected void renderEnd(final JspWriter out) throws IOException, JspTagException {
		final MultiRepeatingAttributeValue control = (MultiRepeatingAttributeValue) this.getControl();
		final StringBuilder html = new StringBuilder("<span class=\"mravalues\" name=\"");
		html.append(formatText(control.getElementName())).append("\">");
		final Vector<?> values = control.getValues();
		for (int i = 0; i < values.size(); i++) {
			html.append(i > 0 ? "<br/>" : "").append(formatText(control.getDisplayValue(String.valueOf(values.get(i)))));
		}
		html.append("</span> <a href=\"#\" name=\"").append(formatText(control.getElementName("edit")))
				.append("\" onclick=\"postServerEvent(null,null,'").append(formatText(control.getElementName()))
				.append("','onClickEdit');return false;\">").append(control.isReadonly() ? "View" : "Edit").append("</a>");
		out.print(html.toString());
	}
}
