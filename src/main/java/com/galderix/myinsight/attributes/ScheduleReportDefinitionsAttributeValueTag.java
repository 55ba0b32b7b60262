package com.galderix.myinsight.attributes;

import com.galderix.myinsight.common.DocbaseReportDefinition;
import com.galderix.myinsight.common.model.MyInsightException;
import com.galderix.myinsight.common.ContentProvider;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.form.Control;
import com.documentum.web.form.control.LabelTag;
import com.documentum.web.form.control.RowTag;
import com.documentum.web.form.control.databound.DataSortLinkTag;
import com.documentum.web.form.control.databound.DatagridRowTag;
import com.documentum.web.form.control.databound.DatagridRowTdTag;
import com.documentum.web.form.control.databound.DatagridTag;
import com.documentum.web.form.control.databound.DatagridThTag;
import com.documentum.web.form.control.databound.TableResultSet;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.control.ArgumentTag;
import com.documentum.web.formext.control.action.ActionLink;
import com.documentum.web.formext.control.action.ActionLinkTag;
import com.documentum.web.formext.control.action.ActionMultiselectCheckAllTag;
import com.documentum.web.formext.control.action.ActionMultiselectCheckboxTag;
import com.documentum.web.formext.control.action.ActionMultiselectTag;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValueTag;
import com.documentum.web.layout.TdTag;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class ScheduleReportDefinitionsAttributeValueTag extends DocbaseAttributeValueTag {
	private static final long serialVersionUID = 3521009196651960904L;

	/* (non-Javadoc)
	 * @see com.documentum.web.formext.control.docbase.DocbaseAttributeValueTag#getControlClass()
	 */
	@Override
	protected Class<ScheduleReportDefinitionsAttributeValue> getControlClass() {
		return com.galderix.myinsight.attributes.ScheduleReportDefinitionsAttributeValue.class;
	}
	
    /**
     * Builds the correct table to display.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private TableResultSet buildValueTable() {
        String[] reportDefinitions = ScheduleReportDefinitionsAttributeValue.getStringValues();
        TableResultSet tableResultSet = new TableResultSet(new String[] {lookupStrings[22], lookupStrings[14], lookupStrings[24]});
        DocbaseAttributeValue attributeValue = (DocbaseAttributeValue) getControl();
		for (String value : (Vector<String>) (Vector) attributeValue.getValues()) {
			try {
				if (!value.isEmpty()) {
					ContentProvider reportDefinition = new DocbaseReportDefinition(((Component) getForm()).getDfSession(), new DfId(value));
					String fileContentType = reportDefinition.getContentType().getDisplayName();
					tableResultSet.add(new String[] {reportDefinition.getObjectName(), fileContentType, reportDefinition.getObjectId().toString()});
				}
			} catch (MyInsightException | DfException e) {
				tableResultSet.add(new String[] {value, e.getMessage(), value});
			}
    		if(reportDefinitions == null) break;
        }
        return tableResultSet;
    }
    
    private void renderActionRow(DatagridTag datagridTag) throws JspTagException {
        RowTag rowTag = new RowTag();
        rowTag.setPageContext(pageContext);
        rowTag.setParent(datagridTag);
        rowTag.setCssclass(lookupStrings[38]);
        rowTag.setHeight(lookupStrings[18]);
        rowTag.doStartTag();
        
        TdTag tdTag = new TdTag();
        tdTag.setPageContext(pageContext);
        tdTag.setParent(rowTag);
        tdTag.setColspan("3");
        tdTag.doStartTag();
        
        DocbaseAttributeValue attributeValue = (DocbaseAttributeValue) getControl();
        renderActionLink(tdTag, lookupStrings[31], lookupStrings[16], attributeValue, lookupStrings[10], lookupStrings[19]);
        renderActionLink(tdTag, lookupStrings[39], lookupStrings[6], null, lookupStrings[4], lookupStrings[33]);
        
        tdTag.doEndTag();
        rowTag.doEndTag();
    }

    /**
     * Renders a generic header th tag.
     */
    private DatagridThTag createHeaderCell(Tag tag, String cssClass) {
        DatagridThTag th = new DatagridThTag();
        th.setPageContext(pageContext);
        th.setParent(tag);
        th.setScope(lookupStrings[36]);
        th.setCssclass(cssClass);
        return th;
    }

    private void renderSortHeader(Tag parent, String nlsId) throws JspTagException {
        DatagridThTag th = createHeaderCell(parent, lookupStrings[12]);
        th.doStartTag();

        DataSortLinkTag sortLinkTag = new DataSortLinkTag();
        sortLinkTag.setPageContext(pageContext);
        sortLinkTag.setParent(th);
        sortLinkTag.setEnabled(lookupStrings[26]);
        sortLinkTag.setNlsid(nlsId);
        sortLinkTag.doStartTag();
        sortLinkTag.doEndTag();
        
        th.doEndTag();
    }

    private void renderHeaderRow(DatagridTag datagridTag) throws JspTagException {
        RowTag headerRowTag = new RowTag();
        headerRowTag.setPageContext(pageContext);
        headerRowTag.setParent(datagridTag);
        headerRowTag.setCssclass(lookupStrings[5]);
        headerRowTag.doStartTag();
        
        DatagridThTag th = createHeaderCell(headerRowTag, lookupStrings[25]);
        th.doStartTag();
        ActionMultiselectCheckAllTag checkboxTag = new ActionMultiselectCheckAllTag();
        checkboxTag.setPageContext(pageContext);
        checkboxTag.setParent(th);
        checkboxTag.setName(lookupStrings[34]);
        checkboxTag.addEventArg(lookupStrings[20], lookupStrings[28]);
        checkboxTag.addEventArg(lookupStrings[37], lookupStrings[2]);
        checkboxTag.doStartTag();
        checkboxTag.doEndTag();
        th.doEndTag();

        renderSortHeader(headerRowTag, lookupStrings[8]);
        renderSortHeader(headerRowTag, lookupStrings[0]);
        headerRowTag.doEndTag();
    }

    /**
     * Renders a generic row td tag.
     */
    private DatagridRowTdTag createRowCell(Tag parent, String scope) {
        DatagridRowTdTag td = new DatagridRowTdTag();
        td.setPageContext(pageContext);
        td.setParent(parent);
        td.setScope(lookupStrings[1]);
        td.setCssclass(scope);
        return td;
    }

    private void renderLabelCell(Tag parent, String datafield) throws JspTagException {
        DatagridRowTdTag td = createRowCell(parent, lookupStrings[21]);
        td.doStartTag();
        
        LabelTag label = new LabelTag();
        label.setPageContext(pageContext);
        label.setParent(td);
        label.setDatafield(datafield);
        label.doStartTag();
        label.doEndTag();
        
        td.doEndTag();
    }

    private void renderCheckboxCell(DatagridRowTag datagridRowTag) throws JspTagException {
        DatagridRowTdTag td = createRowCell(datagridRowTag, lookupStrings[30]);
        td.doStartTag();
        
        ActionMultiselectCheckboxTag checkboxTag = new ActionMultiselectCheckboxTag();
        checkboxTag.setPageContext(pageContext);
        checkboxTag.setParent(td);
        checkboxTag.addEventArg(lookupStrings[7], lookupStrings[27]);
        checkboxTag.doStartTag();
        
        ArgumentTag argTag = new ArgumentTag();
        argTag.setPageContext(pageContext);
        argTag.setParent(checkboxTag);
        argTag.setName(lookupStrings[23]);
        argTag.setDatafield(lookupStrings[15]);
        argTag.doStartTag();
        argTag.doEndTag();
        checkboxTag.doEndTag();
        
        td.doEndTag();
        
        renderLabelCell(datagridRowTag, lookupStrings[40]);
        renderLabelCell(datagridRowTag, lookupStrings[17]);
    }

	/* (non-Javadoc)
	 * @see com.documentum.web.formext.control.docbase.DocbaseAttributeValueTag#renderEnd(javax.servlet.jsp.JspWriter)
	 */
	@Override
	protected void renderEnd(JspWriter out) throws IOException, JspTagException {
		try {
		    // Render the value field read-only.
            DocbaseAttributeValue attributeValue = (DocbaseAttributeValue) getControl();
            attributeValue.setCssStyle(lookupStrings[13]);
			attributeValue.setReadonly(true);
			super.renderEnd(out);
			attributeValue.setReadonly(false);

		    // Parent Multiselect HTML checkbox form.
		    ActionMultiselectTag multiselectTag = new ActionMultiselectTag();
	        multiselectTag.setPageContext(pageContext);
	        multiselectTag.setParent(this);
	        multiselectTag.setName(lookupStrings[9]);
	        multiselectTag.doStartTag();

	        // DataGrid HTML table.
	        DatagridTag datagridTag = new DatagridTag();
	        datagridTag.setPageContext(pageContext);
	        datagridTag.setParent(multiselectTag);
	        datagridTag.setId(lookupStrings[11]);
	        datagridTag.setPaged(Boolean.FALSE.toString());
	        datagridTag.setCellpadding("0");
	        datagridTag.setCellspacing("0");
	        datagridTag.setBordersize("0");
	        datagridTag.getDataProvider().setScrollableResultSet(buildValueTable());

	        // Render the DatagridTag.
	        if (datagridTag.doStartTag() != Tag.SKIP_BODY) {
	        	do {
		            // The action buttons placed at top of DatagridTag.
		        	renderActionRow(datagridTag);
		        	
		            // The header row placed directly below action buttons.
		        	renderHeaderRow(datagridTag);

		            // Row grid containing values.
		            DatagridRowTag datagridRowTag = new DatagridRowTag();
		            datagridRowTag.setPageContext(pageContext);
		            datagridRowTag.setParent(datagridTag);
		            datagridRowTag.setCssclass(lookupStrings[32]);
		            datagridRowTag.setAltclass(lookupStrings[3]);
		            
		            // Render the DatagridRowTag.
		            int res2 = datagridRowTag.doStartTag();
		            if (res2 != Tag.SKIP_BODY) {
		            	try {
		            		if (res2 != Tag.EVAL_BODY_INCLUDE) {
		            			datagridRowTag.setBodyContent(pageContext.pushBody());
		            			datagridRowTag.doInitBody();
		            		}
		            	} catch (JspException localJspException1) {
		            		throw asJspException(localJspException1);
		            	}
		            	try {
		            		do {
		            			// Render value row with values in columns.
		            			renderCheckboxCell(datagridRowTag); // Checkbox HTML field.
		            		} while (datagridRowTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
		            	} catch (JspException localJspException2) {
		            		throw asJspException(localJspException2);
		            	}
		            	if (res2 != Tag.EVAL_BODY_INCLUDE) {
		            		pageContext.popBody();
		            	}
		            }
		            datagridRowTag.doEndTag();
	        	} while (datagridTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
	        }
	        datagridTag.doEndTag();
	        multiselectTag.doEndTag();
		} catch (JspException e) {
			throw new JspTagException(e.getMessage(), e);
		}
	}

	private void renderActionLink(Tag parentTag, String name, String nlsId, Control control, String eventId, String dynamicEventId) throws JspTagException {
        ActionLinkTag link = new ActionLinkTag();
        link.setPageContext(pageContext);
        link.setParent(parentTag);
        link.setName(name);
        link.setNlsid(nlsId);
        link.setTooltipnlsid(nlsId);
        link.setCssclass(lookupStrings[29]);
        link.setAction(eventId);
        link.setDynamic(dynamicEventId);
        link.setShowifdisabled(Boolean.TRUE.toString());
        link.setShowifinvalid(Boolean.TRUE.toString());
        link.doStartTag();

        ArgumentTag arg = new ArgumentTag();
        arg.setPageContext(pageContext);
        arg.setParent(link);
        arg.setName(lookupStrings[20]);
        arg.setValue(lookupStrings[28]);
        arg.doStartTag();
        arg.doEndTag();

        if(control != null) {
            ActionLink parentLink = (ActionLink)link.getControl();
            parentLink.setEventHandler(lookupStrings[35], eventId, control);
        }
        link.doEndTag();
	}
	
	private static final String lookupStrings[];
	private static JspException asJspException(JspException jspexception)
	{
		return jspexception;
	}
	private static char[] toXorChars(String s1) {
		char ac[] = s1.toCharArray();
		if(ac.length < 2)
			ac[0] ^= 'E';
		return ac;
	}
	private static String decodeString(int start, char ac[]) {
		for(int i = 0;i < ac.length;i++) {
			int i2 = i % 7;
			char c1;
			switch(i2) {
				default:
					c1 = 'E';
					break;
				case 0: // '\0'
					c1 = 'O';
					break;
				case 1: // '\001'
					c1 = '\031';
					break;
				case 2: // '\002'
					c1 = 'A';
					break;
				case 3: // '\003'
					c1 = 'c';
					break;
				case 4: // '\004'
					c1 = '?';
					break;
				case 5: // '\005'
					c1 = 'T';
					break;
			}
			ac[i] ^= start ^ c1;
		}

		return (new String(ac)).intern();
	}
	static {
		String[] decoded = new String[41];
		int index = 0;
		String encoded = "r:vL\u000ck{k,\u007fG\u0010plo,\u0003M\u0006F\u0004K\u001bDv\u0006^\u0005Ea S\u0013^\rUa*TZM\u001dUv)M[V\u001dX|!\u0010W\u000cPw*Vw^\nZt=K@Q\r\u0007r:vL\u000e`q\u0004K\u0010Av\u0008r:vL\u0001exz\u001dM\u000cA|=PQZ\u000fX}&P\\P\u0007BL\"QYK\u0000Bv#AVK";
		int length = "r:vL\u000ck{k,\u007fG\u0010plo,\u0003M\u0006F\u0004K\u001bDv\u0006^\u0005Ea S\u0013^\rUa*TZM\u001dUv)M[V\u001dX|!\u0010W\u000cPw*Vw^\nZt=K@Q\r\u0007r:vL\u000e`q\u0004K\u0010Av\u0008r:vL\u0001exz\u001dM\u000cA|=PQZ\u000fX}&P\\P\u0007BL\"QYK\u0000Bv#AVK".length();
		char chunkLength = '\u0010';
		int position = -1;
		outer: while (true) {
			int key = 112;
			position++;
			String chunk = encoded.substring(position, position + chunkLength);
			int pass = -1;
			while (true) {
				String value = decodeString(key, toXorChars(chunk));
				switch (pass) {
					case 0:
						decoded[index++] = value;
						if ((position += chunkLength) < length) {
							chunkLength = encoded.charAt(position);
							break;
						}
						break outer;
					default:
						decoded[index++] = value;
						if ((position += chunkLength) < length) {
							chunkLength = encoded.charAt(position);
							continue outer;
						}
						// Second encoded block, decoded with another key.
						encoded = "C\u0002Rr7OIT\u0017Po5N^W\u000eQt5CT_\u0016C\u0002Or3^_T\u0001Vs(^R^\u0009LB&XRU\nB\u0008Mi)OZU\u0002M\u000cU\u000eLm-KB\u000b\u0009Ps$\u000eP8\\r/^^_\u0013`i8Z^\u000bC8P\u007f+OXE8Vy\n|4xB\u0013ov~1z\u000eP8\\r/^^_\u0013`i8Z^\u0002\u0003S\u000b\\\u0012Si(Y^]\u0002\\i\u0004E\u001eOx\u000cU\u0006K|&XRU\u0004Zq-\u000b^\u0005Ux\"^d_\u0006Rx\u0008^\u0005Ux\"^rU\u000bC8P\u007f+OXE8Vy\u000eR\u000fZ~*KW]\u000fZ|%OI\u0004E\u0015Jx\u0014\\\u001e`o$ZTC\u0013`y$LR_\u000eKt.D\u0014\\\u001e`o$ZTC\u0013`y$LR_\u000eKt.D\nP\u0004Kt.DWX\u0009T\u000cR\u000fZ~*HTI\u0004Zq-\nC\u0002Rr7OWX\u0009T\u000bU\u0006K|&XRU\u0015Pj\u000fV\u0002Qx3CX_\u0008Lx-OXE\u001aC\u0002Or3^_T\u0001Vs(^R^\u0009LB\"B^R\u000c^q-\u0007^\u0009\\q(IP\u0003R\u0008S\u0008R\u000fZ~*KW]\u0009P\u0004Kt.DI^\u0010\u0007P\u0003[q(DP\u000b^\u0005Ux\"^d_\u0006Rx";
						length = "C\u0002Rr7OIT\u0017Po5N^W\u000eQt5CT_\u0016C\u0002Or3^_T\u0001Vs(^R^\u0009LB&XRU\nB\u0008Mi)OZU\u0002M\u000cU\u000eLm-KB\u000b\u0009Ps$\u000eP8\\r/^^_\u0013`i8Z^\u000bC8P\u007f+OXE8Vy\n|4xB\u0013ov~1z\u000eP8\\r/^^_\u0013`i8Z^\u0002\u0003S\u000b\\\u0012Si(Y^]\u0002\\i\u0004E\u001eOx\u000cU\u0006K|&XRU\u0004Zq-\u000b^\u0005Ux\"^d_\u0006Rx\u0008^\u0005Ux\"^rU\u000bC8P\u007f+OXE8Vy\u000eR\u000fZ~*KW]\u000fZ|%OI\u0004E\u0015Jx\u0014\\\u001e`o$ZTC\u0013`y$LR_\u000eKt.D\u0014\\\u001e`o$ZTC\u0013`y$LR_\u000eKt.D\nP\u0004Kt.DWX\u0009T\u000cR\u000fZ~*HTI\u0004Zq-\nC\u0002Rr7OWX\u0009T\u000bU\u0006K|&XRU\u0015Pj\u000fV\u0002Qx3CX_\u0008Lx-OXE\u001aC\u0002Or3^_T\u0001Vs(^R^\u0009LB\"B^R\u000c^q-\u0007^\u0009\\q(IP\u0003R\u0008S\u0008R\u000fZ~*KW]\u0009P\u0004Kt.DI^\u0010\u0007P\u0003[q(DP\u000b^\u0005Ux\"^d_\u0006Rx".length();
						chunkLength = '\u0016';
						position = -1;
						break;
				}
				key = 126;
				position++;
				chunk = encoded.substring(position, position + chunkLength);
				pass = 0;
			}
		}
		lookupStrings = decoded;
	}
}
