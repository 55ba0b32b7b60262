package com.galderix.myinsight.attributes;

import com.galderix.myinsight.common.ContentSource;
import com.galderix.myinsight.common.DfScheduleUpdater;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.formext.control.action.ActionControl;
import com.documentum.web.formext.control.docbase.DocbaseAttribute;
import com.documentum.web.formext.control.docbase.DocbaseAttributeList;
import com.documentum.webcomponent.library.attributes.Attributes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleAttributes extends Attributes
{    
    private static final long serialVersionUID = 1485774105946467259L;
    
    public static final String REMOVE_ACTION;
    public static final String ADD_ACTION;
    

    private IDfSysObject scheduleObject = null;    

    public ScheduleAttributes()
    {
    }
    
    @Override
    public void onInit(ArgumentList argumentList)
    {
        super.onInit(argumentList);
        
        try
        {
            scheduleObject = (IDfSysObject) getDfSession().getObject(new DfId(argumentList.get(STRINGS[0])));
        }
        catch (DfException e)
        {
            ErrorMessageService.getService().setNonFatalError(this, STRINGS[8], e);
        }
        
    }
    
    public void onaction(ActionControl actionControl, ArgumentList argumentList)
    {
        String _action = argumentList.get(STRINGS[1]);

        try
        {
            if(STRINGS[9].equals(_action)){
                findReportDefinitionsValue().removereportdefinition(actionControl, argumentList);
            }
        }
        catch (WrapperRuntimeException localWrapperRuntimeException)
        {
            throw identityRuntimeException(localWrapperRuntimeException);
        }
    }
    
    /**
     * Locates the ScheduleReportDefinitionsAttributeValue control in the attribute list.
     *
     * @return the ScheduleReportDefinitionsAttributeValue control
     * @exception WrapperRuntimeException
     *                if no such control is found
     */
    private ScheduleReportDefinitionsAttributeValue findReportDefinitionsValue()
    {
        ScheduleReportDefinitionsAttributeValue localScheduleReportDefinitionsAttributeValue = null;
        DocbaseAttributeList localDocbaseAttributeList = (DocbaseAttributeList) getControl(STRINGS[4]);
        Iterator localIterator1 = localDocbaseAttributeList.getContainedControls();
        while (localIterator1.hasNext())
        {
            Object localObject1 = localIterator1.next();
            if ((localObject1 instanceof com.documentum.web.formext.control.docbase.DocbaseAttribute))
            {
                DocbaseAttribute localDocbaseAttribute = (DocbaseAttribute) localObject1;
                Iterator localIterator2 = localDocbaseAttribute.getContainedControls();
                Object localObject2;
                do
                {
                    if (!localIterator2.hasNext())
                        break;
                    localObject2 = localIterator2.next();
                    try
                    {
                        if ((localObject2 instanceof ScheduleReportDefinitionsAttributeValue))
                        {
                            localScheduleReportDefinitionsAttributeValue = (ScheduleReportDefinitionsAttributeValue) localObject2;
                            return localScheduleReportDefinitionsAttributeValue;
                        }
                    } catch (WrapperRuntimeException localWrapperRuntimeException)
                    {
                        throw identityRuntimeException(localWrapperRuntimeException);
                    }
                }while (true);
            }
        }
        throw new WrapperRuntimeException(STRINGS[7]);
    }
    
    @Override
    public boolean onCommitChanges()
    {
        boolean result = super.onCommitChanges();
        try
        {
            if (result)
            {

                ContentSource contentsource = new DfScheduleUpdater(scheduleObject);
                contentsource.prepare();
                contentsource.apply(contentsource.compute());
                contentsource.complete();
            }
        }
        catch (DfException df)
        {
            setReturnError(STRINGS[6], null, df);
            ErrorMessageService.getService().setNonFatalError(this, STRINGS[2], df);
        }
        
        return result;
    }
    
    public List<String> getSelectedReportDefinition(){  
        // Get stored values from attribute
        return new ArrayList<String>(findReportDefinitionsValue().getValues());
    }
    
    private static WrapperRuntimeException identityRuntimeException(WrapperRuntimeException paramWrapperRuntimeException)
    {
        return paramWrapperRuntimeException;
    }
    
    private static final String[] STRINGS;
    static
    {
        String[] decoded = new String[10];
        // -1 while reading the first packed block, 0 while reading the second
        int phase = -1;
        int count = 0;
        String packed = "|ZpJ X(w\u0006r[nF,B\u0018^k]p\u0010o)V|Oc\u0006s2JvYp\u0005m(_}^\u0016a]w@5I\u0013vHu]7H\u0004uQtF7E\u000e}\u0008rLn]/E\u0012g\u0013r\\~]&\\\u000eaL~J%E\u000fzLs@-";
        int packedLength = packed.length();
        char chunkLength = 8;
        int offset = -1;
        decode: while (true)
        {
            offset++;                            
            String chunk = packed.substring(offset, offset + chunkLength);            
            switch (phase)
            {                                                        
                default:
                    decoded[count++] = decodeString(4, toDecodedChars(chunk));
                    if ((offset += chunkLength) < packedLength)
                    {
                        chunkLength = packed.charAt(offset);
                    }
                    else
                    {
                        packed = "pEs^>A\u0007xRaM(]\u001amRuU(]\u0009|_xD)1i~Q!\u001fg?Rd@!\u0009g)Tx]u\u0004m!N6Wn\u0003v=Rz\u0014h\u001e\"!Rb\u0014n\u0003\";Us\u0014g\u0002p\"\u0016pEs^>A\u0007xRaM(]\u0001rBkG\"W\u0001y\u0016OsYn\u001bg=Xf[s\u0019f*[\u007fZh\u0019k S";
                        packedLength = packed.length();
                        chunkLength = '\032';
                        offset = -1;
                        phase = 0;
                    }
                    break;
                case 0: 
                    decoded[count++] = decodeString(42, toDecodedChars(chunk));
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
        REMOVE_ACTION = STRINGS[3];
        ADD_ACTION = STRINGS[5];
    }
    
    private static char[] toDecodedChars(String value)
    {
        char arr[] = value.toCharArray();
        if (arr.length < 2)
        {
            arr[0] ^= 'e';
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
                tcmp = 60;
                break;

            case 2: // '\002'
                tcmp = 30;
                break;

            case 3: // '\003'
                tcmp = 43;
                break;

            case 4: // '\004'
                tcmp = 71;
                break;

            case 5: // '\005'
                tcmp = 40;
                break;

            case 6: // '\006'
                tcmp = 101;
                break;

            default:
                tcmp = 23;
                break;
            }
            c[j] ^= i ^ tcmp;
        }

        return (new String(c)).intern();
    }
}
