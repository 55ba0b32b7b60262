package com.galderix.myinsight.attributes;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.control.DropDownListTag;
import com.documentum.web.form.control.HiddenTag;
import com.documentum.web.form.control.OptionTag;
import com.documentum.web.form.control.RadioTag;
import com.documentum.web.form.control.databound.DataDropDownListTag;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValue;
import com.documentum.web.formext.control.docbase.DocbaseAttributeValueTag;

import javax.servlet.jsp.JspTagException;

public class RunAsUserAttributeValueTag extends DocbaseAttributeValueTag
{

    private static final long serialVersionUID = 20160210;

    @Override
    protected void renderEnd(javax.servlet.jsp.JspWriter paramJspWriter) throws java.io.IOException, JspTagException
    {
        DocbaseAttributeValue localDocbaseAttributeValue = (DocbaseAttributeValue) getControl();
        try
        {
            if (!localDocbaseAttributeValue.hasValueAssistance())
            {
                super.renderEnd(paramJspWriter);
                return;
            }
            boolean isenabled = !localDocbaseAttributeValue.isReadonly();
            String enabledinfo = Boolean.toString(isenabled);
            DropDownListTag localDropDownListTag = new DataDropDownListTag();
            String value = getValueFromDocbaseObject();
            HiddenTag localHiddenTag = new HiddenTag();
            localHiddenTag.setParent(this);
            localHiddenTag.setPageContext(pageContext);
            localHiddenTag.setName(localDocbaseAttributeValue.getElementName(STRINGS[19]));
            localHiddenTag.setId(localDocbaseAttributeValue.getElementName(STRINGS[19]));
            localHiddenTag.setValue(value);

            RadioTag RunAsMeRadioTag = new RadioTag();
            RunAsMeRadioTag.setParent(this);
            RunAsMeRadioTag.setPageContext(pageContext);
            RunAsMeRadioTag.setName(localDocbaseAttributeValue.getElementName(STRINGS[6]));
            RunAsMeRadioTag.setId(localDocbaseAttributeValue.getElementName(STRINGS[6]));
            RunAsMeRadioTag.setGroup(localDocbaseAttributeValue.getAttribute());
            RunAsMeRadioTag.setLabel(getForm().getString(STRINGS[10]));
            RunAsMeRadioTag.setRunatclient(STRINGS[1]);
            if (!localDocbaseAttributeValue.isReadonly())
                RunAsMeRadioTag.setOnclick(STRINGS[29]);
            RunAsMeRadioTag.setEnabled(enabledinfo);

            RadioTag RunAsOtherRadioTag = new RadioTag();
            RunAsOtherRadioTag.setParent(this);
            RunAsOtherRadioTag.setPageContext(pageContext);
            RunAsOtherRadioTag.setName(localDocbaseAttributeValue.getElementName(STRINGS[28]));
            RunAsOtherRadioTag.setId(localDocbaseAttributeValue.getElementName(STRINGS[25]));
            RunAsOtherRadioTag.setGroup(localDocbaseAttributeValue.getAttribute());
            RunAsOtherRadioTag.setLabel(getForm().getString(STRINGS[32]));
            RunAsOtherRadioTag.setRunatclient(STRINGS[7]);
            if (!localDocbaseAttributeValue.isReadonly())
                RunAsOtherRadioTag.setOnclick(STRINGS[15]);
            RunAsOtherRadioTag.setEnabled(enabledinfo);
            
            localDropDownListTag.setParent(this);
            localDropDownListTag.setPageContext(pageContext);
            localDropDownListTag.setName(localDocbaseAttributeValue.getElementName(STRINGS[14]));
            localDropDownListTag.setId(localDocbaseAttributeValue.getElementName(STRINGS[14]));
            localDropDownListTag.setEnabled(enabledinfo);
            localDropDownListTag.setOnselect(STRINGS[18]);
            localDropDownListTag.setRunatclient(STRINGS[7]);
            if ((value == null) || (value.trim().length() == 0))
            {
                RunAsMeRadioTag.setValue(STRINGS[7]);
            }
            else
            {
                RunAsOtherRadioTag.setValue(STRINGS[7]);
                localDropDownListTag.setValue(value);
            }
            if (!localDocbaseAttributeValue.isReadonly())
                writeScript(paramJspWriter, localDocbaseAttributeValue);
            localHiddenTag.doStartTag();
            localHiddenTag.doEndTag();

            RunAsMeRadioTag.doStartTag();
            RunAsMeRadioTag.doEndTag();
            paramJspWriter.write(STRINGS[0]);
            RunAsOtherRadioTag.doStartTag();
            RunAsOtherRadioTag.doEndTag();
            
            localDropDownListTag.doStartTag();
            addOptions(localDocbaseAttributeValue, localDropDownListTag);
            localDropDownListTag.doEndTag();
            if (!localDocbaseAttributeValue.isReadonly())
                writeFooter(paramJspWriter);
        } catch (java.io.IOException localIOException)
        {
            throw identityIOException(localIOException);
        }
    }

    private static void writeFooter(javax.servlet.jsp.JspWriter paramJspWriter) throws java.io.IOException
    {
        paramJspWriter.write(STRINGS[31]);
    }

    private static void writeScript(javax.servlet.jsp.JspWriter paramJspWriter, DocbaseAttributeValue paramDocbaseAttributeValue)
        throws java.io.IOException
    {
        StringBuilder localStringBuilder = new StringBuilder();

        localStringBuilder.append(STRINGS[30]).append(STRINGS[33])
                .append(STRINGS[2] + paramDocbaseAttributeValue.getElementName(STRINGS[22]) + STRINGS[21])
                .append(STRINGS[9] + paramDocbaseAttributeValue.getElementName(STRINGS[12]) + STRINGS[3])
                .append(STRINGS[27] + paramDocbaseAttributeValue.getElementName(STRINGS[16]) + STRINGS[3])
                .append(STRINGS[4]).append(STRINGS[24]).append(STRINGS[20]).append(STRINGS[13]).append(STRINGS[8]).append(STRINGS[17]).append('}')
                .append('}').append(STRINGS[34])
                .append(STRINGS[5] + paramDocbaseAttributeValue.getElementName(STRINGS[14]) + STRINGS[3])
                .append(STRINGS[23] + paramDocbaseAttributeValue.getElementName(STRINGS[19]) + STRINGS[3]).append(STRINGS[26]).append('}')
                .append(STRINGS[11]);

        paramJspWriter.print(localStringBuilder.toString());
    }

    private void addOptions(DocbaseAttributeValue paramDocbaseAttributeValue, DropDownListTag paramDropDownListTag)
        throws JspTagException
    {
        try
        {
            if (paramDocbaseAttributeValue.hasValueAssistance())
            {
                OptionTag localOptionTag1 = new OptionTag();
                localOptionTag1.setPageContext(pageContext);
                localOptionTag1.setValue("");
                localOptionTag1.setLabel("");
                localOptionTag1.setParent(paramDropDownListTag);
                localOptionTag1.doStartTag();
                localOptionTag1.doEndTag();
                
                IDfList localIDfList1 = paramDocbaseAttributeValue.getValueAssistance().getActualValues();
                IDfList localIDfList2 = paramDocbaseAttributeValue.getValueAssistance().getDisplayValues();
                for (int i = 0; i < localIDfList1.getCount(); i++)
                {
                    OptionTag localOptionTag2 = new OptionTag();
                    localOptionTag2.setPageContext(pageContext);
                    localOptionTag2.setValue(localIDfList1.getString(i));
                    localOptionTag2.setLabel(localIDfList2.getString(i));
                    localOptionTag2.setParent(paramDropDownListTag);
                    localOptionTag2.doStartTag();
                    localOptionTag2.doEndTag();

                }

            }

        } catch (DfException localDfException)
        {
            throw new WrapperRuntimeException(localDfException);
        }

    }

    private static java.io.IOException identityIOException(java.io.IOException paramIOException)
    {
        return paramIOException;
    }

    private static final String[] STRINGS;
    static
    {
        String[] decoded = new String[35];
        // -1 while reading the first packed block, 0 while reading the second
        int phase = -1;
        int count = 0;
        String packed = "\u0019\u000eo5\u0004Q\u001ehn\"S\ro+<^\u0001\u0018Lyd2NL@\u0002i%6^U`\u0000xf4UUg\u0015Toy\u001c\u0004\u0002E&\u0001\u0012L\n=#<^\u000fF\u0004xh:^E\u000cLf\u0001$S\ro+=RRQL +5TBP\u0001xe%\u0015F@\u0018Xg4VDK\u0018_r\u0018_\u0009\u0002\u0007W\u0019sj\"VD\u0004Q\u001ehn\u0017I\u0005n\u007f\u007f_HV\r\u007fg4_\u0001\u0018L{j=HD\u001ef%S\ro+>OI@\u001e=6q_NF\u0019pn?O\u000fB\u0009iN=^L@\u0002iI(rE\rK\rh?ZT\u0003noz-NT\u001c~\n\u0019Cnh#RQQR\u0017\nW\u0019sj\"TUM\u0009o\u0009XLxg\"^\u0001^f\u0009W\u0019sj\"NR@\u001e\u0012W\u0019sJ\"nR@\u001e^g8XJ@\u00085\"\u0009W\u0019sj\"NR@\u001e\u0015W\u0019sJ\"nR@\u001eNn=^BQ\u0009y#x\u0000+\u0013W\u0019sJ\"nR@\u001eNn=^BQ\u0009y#x\nW\u0019sj\"M@I\u0019x\u0016I\u0005n\u007f\u007f_HV\r\u007fg4_\u0001\u0018Liy$^\u001a/\u0004\u0002E&\u0001\u0007W\u0019sj\"VD&S\ro+9REA\u0009s+l\u001bEJ\u000fhf4UU\u000b\u000bx\u007f\u0014WDH\u0009s\u007f\u0013BhAD:\u0018I\u0005n\u007f\u007fHDI\u0009~\u007f4_hK\u0008xsq\u0006\u0001\u0015W\u0017\nW\u0019sj\"TUM\u0009o\u001bM\u0005yo4U\u000fS\rq~4\u001b\u001c\u0005\u0000tx%\u0015WD\u0000hnj1";
        int packedLength = packed.length();
        char chunkLength = 4;
        int offset = -1;
        decode: while (true)
        {
            offset++;                            
            String chunk = packed.substring(offset, offset + chunkLength);            
            switch (phase)
            {                                                        
                default: 
                    decoded[count++] = decodeString(102, toDecodedChars(chunk));
                    if ((offset += chunkLength) < packedLength)
                    {
                        chunkLength = packed.charAt(offset);
                    }
                    else
                    {
                        packed = "\u0009W5qg\u0008\u0008\u000b\u0016zqo\u000e\u0018\n[\"?\u007fO\u001c\u001aB\u0002=n\u000c\u001e\u0011B\u0005(B\u0005SX\n\rC)0x\u000e\u000f\u0017S5\u0012\rC)\u0010x4\u0008\u001aD\u0004=b\u0002\u0010\u001aRox CE$#b\u0011\u000f_B>!n\\Y\u000bS?%$\u000b\u001a\u0009W42y\u0008\u000b\u000b\u0014y[<CE$#b\u0011\u000f_B>!n\\Y\u000bS?%$\u000b\u001a\u0009W42y\u0008\u000b\u000b\u0014y#~\u000f:\u000cc44y\"\u0017\u0016U,4oIRD\nh\"h\u0013\u0012\u000fBy[\u00152e\u0000\u000eY45 w\u0014\u000eD53:d\u0018\u0004X$)\u001e\u0019C)2\u007f\u0008\u0014\u0011\u00165$e \u0008*E\"#H\r\u0012\u001c]\"5#H[\u0004< uP2?h\u0015\u0012\u0010Xg#~\u000f:\u000cc44y2\u001e\u0013S$%n\u0005SV\u0016<[";
                        packedLength = packed.length();
                        chunkLength = '$';
                        offset = -1;
                        phase = 0;
                    }
                    break;
                case 0: 
                    decoded[count++] = decodeString(60, toDecodedChars(chunk));
                    if ((offset += chunkLength) < packedLength)
                    {
                        chunkLength = packed.charAt(offset);
                    }
                    else
                    {
                        break decode;
                    }
            }
        }
        STRINGS = decoded;
    }

    private static char[] toDecodedChars(String value)
    {
        char arr[] = value.toCharArray();
        if (arr.length < 2)
        {
            arr[0] ^= 'G';
        }
        return arr;
    }

    private static String decodeString(int i, char c[])
    {
        for (int j = 0, k = c.length; j < k; j++)
        {
            int tcmp;
            switch (j % 7)
            {
            case 1: // '\001'
                tcmp = 10;
                break;

            case 2: // '\002'
                tcmp = 123;
                break;

            case 3: // '\003'
                tcmp = 109;
                break;

            case 4: // '\004'
                tcmp = 55;
                break;

            case 5: // '\005'
                tcmp = 93;
                break;

            case 6: // '\006'
                tcmp = 71;
                break;

            default:
                tcmp = 67;
                break;
            }
            c[j] ^= i ^ tcmp;
        }

        return (new String(c)).intern();
    }
}
