package com.galderix.myinsight.locator;

import com.galderix.myinsight.common.Presentation;
import com.galderix.myinsight.common.PresentationFactory;
import com.galderix.myinsight.common.method.AppSettings;
import com.galderix.myinsight.common.model.ReportPresentationType;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.form.Control;
import com.documentum.web.form.Form;
import com.documentum.web.form.IReturnListener;
import com.documentum.web.formext.component.Component;
import com.documentum.webcomponent.library.locator.LocatorItemResultSet;

import java.util.Map;

public final class PresentationsSelector extends Component implements IReturnListener
{
	private static final long serialVersionUID = 20151127L;

	public static final String RETURN_PRESENTATION;
	public static final String RETURN_FORMAT;

    private static final String[] strings;

	public PresentationsSelector()
	{
	}

	public void onInit(ArgumentList args)
	{
		super.onInit(args);
		if (args.get(strings[10]).equals(String.valueOf(ReportPresentationType.REPOSITORY.getId())))
		{
			String presRootPath = "/" + AppSettings.getBasePath() + strings[12];
			ArgumentList argList = new ArgumentList();
			argList.add(strings[9],  lookupString(strings[14]));
			argList.add(strings[1], Boolean.FALSE.toString());
			argList.add(strings[4], strings[8]);
			argList.add(strings[5], Boolean.FALSE.toString());
			try{
				argList.add(strings[3], getDfSession().getObjectByPath(presRootPath).getObjectId().getId());
			} catch(DfException e){}
	
			setComponentNested(lookupString(strings[6]), argList, getContext(), this);
		}
	}

	public void onReturn(Form form, Map map)
	{
		if(map != null)
		{
			LocatorItemResultSet lirs = (LocatorItemResultSet)map.get(strings[13]);
			{ // nothing here throws a DfException: the outer handler could not be reached
				if(lirs != null && lirs.first()) {
					try{
						Presentation pres = PresentationFactory.getPresentation(getDfSession(), lirs.getPersistentObject().getObjectId());
						String encodedName = pres.getEncodedName();
						setReturnValue(strings[2], encodedName);
						setReturnValue(strings[7], pres.getName());
					} catch(DfException e){
		                ErrorMessageService.getService().setNonFatalError(this, strings[15], e);
					}
				}
			}
		}
		setComponentReturn();
	}

	public void onClickOk(Control form, ArgumentList map)
	{
		setComponentReturn();
	}

	
	private static DfException passThroughException(DfException e)
	{
		return e;
	}

	
	// Decodes the string table.
	static  {
		String decoded[] = new String[16];
		int count = 0;
		String encoded = "TelyAX\u007fEc`eJ\u0008B{h~H_xP\u000cTelyAX\u007fEc`eJ\rWchxPPdHslxMR\nKucoGB\u007f]gl\u000bIbe~MEnHrj~\u0007HxjkPYy\u0010TelyAX\u007fEc`eJxjIr\u0016InVxAFdVcVzVSxAy}kP_dJ\u000cE{eeSSopnyoW\u0004Pnyo\u0006Bx{gEB\u000e\u000bG{oWSePv}cKXx";
		int length = "TelyAX\u007fEc`eJ\u0008B{h~H_xP\u000cTelyAX\u007fEc`eJ\rWchxPPdHslxMR\nKucoGB\u007f]gl\u000bIbe~MEnHrj~\u0007HxjkPYy\u0010TelyAX\u007fEc`eJxjIr\u0016InVxAFdVcVzVSxAy}kP_dJ\u000cE{eeSSopnyoW\u0004Pnyo\u0006Bx{gEB\u000e\u000bG{oWSePv}cKXx".length();
		char chunkLength = '\f';
		int index = -1;
outer:
		while(true)
		{
			int key = 15;
			index++;
			String chunk = encoded.substring(index, index + chunkLength);
			int stage = -1;
			while(true)
			{
				String value = xorDecode(key, toXorChars(chunk));
				switch(stage)
				{
				case 0:
					decoded[count++] = value;
					if((index += chunkLength) < length)
					{
						chunkLength = encoded.charAt(index);
						break;
					}
					strings = decoded;
					RETURN_PRESENTATION = strings[0];
					RETURN_FORMAT = strings[11];
					break outer;

				default:
					decoded[count++] = value;
					if((index += chunkLength) < length)
					{
						chunkLength = encoded.charAt(index);
						continue outer;
					}
					encoded = "\u001b>)#\u000b\u000e\"\u000c\u00121#\u0005\u0009\u0011\u0018) 5\r\u00143\u0009/,)\u0006\u000e>\u0018>6\u0016%\u0008\u0002\u00198(\u0002;\u001e\u000b\u0012).\u000e'\u0015\u001a\u0003:(\u0008:";
					length = "\u001b>)#\u000b\u000e\"\u000c\u00121#\u0005\u0009\u0011\u0018) 5\r\u00143\u0009/,)\u0006\u000e>\u0018>6\u0016%\u0008\u0002\u00198(\u0002;\u001e\u000b\u0012).\u000e'\u0015\u001a\u0003:(\u0008:".length();
					chunkLength = '\r';
					index = -1;
					break;
				}
				key = 67;
				index++;
				chunk = encoded.substring(index, index + chunkLength);
				stage = 0;
			}
		}
    }


	private static char[] toXorChars(String pS)
    {
        char ac[] = pS.toCharArray();
        if(ac.length < 2)
            ac[0] = (char)(ac[0] ^ 4);
        return ac;
    }

    private static String xorDecode(int pKey, char pChars[])
    {
        char ac[] = pChars;
        int l = pKey;
        int j = pChars.length;
        for(int i = 0; j > i; i++)
            switch(i % 7)
            {
            default:
                ac[i] = (char)(ac[i] ^ (l ^ 4));
                break;

            case 0: // '\0'
                ac[i] = (char)(ac[i] ^ (l ^ 0x2b));
                break;

            case 1: // '\001'
                ac[i] = (char)(ac[i] ^ (l ^ 0x18));
                break;

            case 2: // '\002'
                ac[i] = (char)(ac[i] ^ (l ^ 6));
                break;

            case 3: // '\003'
                ac[i] = (char)(ac[i] ^ (l ^ 5));
                break;

            case 4: // '\004'
                ac[i] = (char)(ac[i] ^ (l ^ 0x2b));
                break;

            case 5: // '\005'
                ac[i] = (char)(ac[i] ^ (l ^ 0x39));
                break;
            }

        return (new String(pChars)).intern();
    }
}
