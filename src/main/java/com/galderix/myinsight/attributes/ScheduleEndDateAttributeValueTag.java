package com.galderix.myinsight.attributes;

import com.documentum.fc.common.DfException;
import com.documentum.web.form.control.RadioTag;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValueTag;
import com.documentum.web.formext.control.docbase.DocbaseObject;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public final class ScheduleEndDateAttributeValueTag extends DocbaseAttributeValueTag
{
    private static final long serialVersionUID = 20160210L;
    private String objectName = null;

    private static final String[] stringTable;
    
	static 
	{
		String[] decoded = new String[21];
		int count = 0;
		String packed;
		packed = "\u0018\u0016\n\u0002h\u0019\u0018\u0010\u0004!788\u00080+)\u0002B7\"0\u001fi1,?J3v6),.Ukt0+)9G\"3w{q)Thj!!s\u0009ij99\u0018j\"1{\n0+)9G\"3\n*#\u00110+)\u0019G\"3\u001b*#8\u000e\"><6d\u000c0+)9G\"3\n+\"3C\u000c0+)9G\"3\n!,)C\u0012ij99\u0018jy!7sa\u0009\"77)(c\u0012ij99\u0018jy!7saR$hi1)c\r0+)9G\"3\n3,1S3\u000c0+)9G\"3\n+\"3C\u000f0+)\u0019G\"3\u001a+e)N?%|\r0+)9G\"3\n1$0C%\u0009ij99\u0018j\"1{\n0+)9G\"3\n*#\u0004!788\u00080+)\u0002B7\"0";
		int packedLength;
		packedLength = packed.length();
		char chunkLength;
		int position;
		chunkLength = 8;
		position = -1;
		outer:
		for (;;)
		{
			int key = 42;
			position++;
			String chunk = packed.substring(position, position + chunkLength);
			for (int stage = -1;;)
			{
				String value = decrypt(key, toXorChars(chunk));
				switch (stage)
				{
					case 0:
						decoded[count++] = value;
						position += chunkLength;
						if (position < packedLength)
							chunkLength = packed.charAt(position);
						else
							break outer;
						break;
					default:
						decoded[count++] = value;
						position += chunkLength;
						if (position < packedLength)
						{
							chunkLength = packed.charAt(position);
							continue outer;
						}
						// second table part, decoded with another key
						packed = "<<?\"X9 *:9#X-8*\u000b\u0002\u000c\u0010\u0018y\u0002\u0008\u001c\u0000\u0018\u0009";
						packedLength = packed.length();
						chunkLength = 15;
						position = -1;
						break;
				}
				key = 48;
				position++;
				chunk = packed.substring(position, position + chunkLength);
				stage = 0;
			}
		}
		stringTable = decoded;
		CONTROL_TIMES = stringTable[14];
		CONTROL_RADIO1 = stringTable[12];
		CONTROL_RADIO2 = stringTable[5];
		CONTROL_DATE = stringTable[8];
	}

    
    public static final String CONTROL_RADIO1;

    
    public static final String CONTROL_RADIO2;

    
    public static final String CONTROL_DATE;

    
    public static final String CONTROL_TIMES;


    @Override
    public void setObject(String s)
    {
        objectName = s;
        super.setObject(s);
    }

    @Override
    protected void renderEnd(JspWriter jspwriter)
        throws IOException, JspTagException
    {
        String strings[] = ScheduleReportDefinitionsAttributeValue.getFlags();
        
        DocbaseAttributeValue docbaseattributevalue = (DocbaseAttributeValue)getControl();
        
        // radio selected when no end date is set
        RadioTag                    radio1 = new RadioTag();
        
        boolean                     enable = false;

        setId(stringTable[19]);
        enable = !docbaseattributevalue.isReadonly();
        
        String enabled = String.valueOf(enable);
        
		radio1.setParent(this);
        radio1.setPageContext(pageContext);
        radio1.setName(stringTable[7]);
        radio1.setId(CONTROL_RADIO1);
        radio1.setGroup(docbaseattributevalue.getAttribute());
        radio1.setLabel(getForm().getString(stringTable[0]));
        radio1.setRunatclient(stringTable[1]);
        
        if (!docbaseattributevalue.isReadonly())
        {	            	
        	radio1.setOnclick(stringTable[6]);
        }
    	
        radio1.setEnabled(enabled);
    	
        // radio selected when an end date is set
        RadioTag                    radio2 = new RadioTag();
        radio2.setParent(this);
        radio2.setPageContext(pageContext); 
        radio2.setName(stringTable[16]);
        radio2.setId(CONTROL_RADIO2);        	
        radio2.setGroup(docbaseattributevalue.getAttribute());
        radio2.setLabel(getForm().getString(stringTable[20]));
        radio2.setRunatclient(stringTable[17]);

        if (!docbaseattributevalue.isReadonly())
        {	            	
        	radio2.setOnclick(stringTable[13]);
        }

       radio2.setEnabled(enabled);       
       
       // end date value control
       DocbaseAttributeValueTag tag = new DocbaseAttributeValueTag();
       tag.setObject(objectName);
       tag.setAttribute(stringTable[2]);
       tag.setParent(this);
       tag.setPageContext(pageContext);
       tag.setId(stringTable[11]);

       DocbaseAttributeValue value = (DocbaseAttributeValue)tag.getControl();

       String dateEndCurrent = value.getValue();
       
       if(dateEndCurrent == null) {
    	   DocbaseObject docObject = (DocbaseObject) getForm().getControl(objectName);
    	   try {
			dateEndCurrent = docObject.getDfObject().getString(stringTable[18]);
		} catch (DfException e) {
			// the end date stays unset when it cannot be read
		}
       }
       
	   if(dateEndCurrent == null || dateEndCurrent.length() <= 0 || dateEndCurrent.equals("nulldate")) {
		   radio1.setValue(stringTable[17]);
	   } else {
		   radio2.setValue(stringTable[17]);
		   // without flags the first radio is selected as well
		   if(strings == null) {
		      radio1.setValue(stringTable[17]);
		   }
	   }
       
       jspwriter.write(stringTable[3]);
       
       radio1.doStartTag();
       radio1.doEndTag(); 
       
       jspwriter.write(stringTable[15]);
       
       super.renderEnd(jspwriter);
       
       jspwriter.write(stringTable[10]);
       
       radio2.doStartTag();
       radio2.doEndTag();       
       
       jspwriter.write(stringTable[4]);     
       
       tag.doStartTag();
       tag.doEndTag();
       
       jspwriter.write(stringTable[9]);
    }
    

    private static char[] toXorChars(String text)
	{
		char[] chars = text.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 124;
		return chars;
	}

    
    private static String decrypt(int key, char[] chars)
	{
		int length = chars.length;
		int seed = key;
		int index = 0;
		for (;;)
		{
			if (length <= index)
				break;
			char c = chars[index];
			switch (index % 7)
			{
				case 0:
					c ^= 0x7f;
					break;
				case 1:
					c ^= 0x6f;
					break;
				case 2:
					c ^= 0x67;
					break;
				case 3:
					c ^= 0x77;
					break;
				case 4:
					c ^= 0xc;
					break;
				case 5:
					c ^= 0x7c;
					break;
				default:
					c ^= 0x7c;
					break;
			}
			c ^= seed;
			chars[index] = c;
			index++;
		}
		return new String(chars).intern();
	}


	
}
