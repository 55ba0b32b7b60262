package com.galderix.myinsight.create;

import com.galderix.myinsight.common.DfScheduleUpdater;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.Control;
import com.documentum.web.form.control.Label;
import com.documentum.web.form.control.Tab;
import com.documentum.web.form.control.Tabbar;
import com.documentum.web.formext.component.Component;
import com.documentum.web.formext.config.Context;
import com.documentum.web.formext.session.IHttpSessionManagerUnboundListener;
import com.documentum.web.formext.session.SessionManagerHttpBinding;
import com.documentum.webcomponent.library.create.NewContainer;

import java.util.Iterator;

public final class NewScheduleContainer extends NewContainer implements IHttpSessionManagerUnboundListener
{
	private static final long serialVersionUID = -3830486792449735428L;

	private NewSchedule containedSchedule = null;

	private static final String[] STRINGS;

	static
	{
		// Builds the string table by decoding two encoded blobs chunk by chunk
		String[] strings = new String[15];
		int count = 0;
		String blob = "Q\"=Sp\u0003:Z\u0005J)#Zv\u0009s\u0013\u0010iG>'r\u0005\u0004J!5E\u0005J)#Zv\u0003\u001emw\u0004J9'S\u0010P% U|\u001a\u0003Q.2Xg\u0019\u0012S%\u0016S9>X`\u001e\u0014V4\u0008Xv\u0000,M#?Sw\u0002\u001f[\u0012s\u0013\u0010i]6>{\u001f\u0019yG(4w\u0016\u0012x\u0008Q\"=Sp\u0003:Z\u0009s\u0013\u0010iG>'r\u0005\u0004J9'S";
		int blobLength = "Q\"=Sp\u0003:Z\u0005J)#Zv\u0009s\u0013\u0010iG>'r\u0005\u0004J!5E\u0005J)#Zv\u0003\u001emw\u0004J9'S\u0010P% U|\u001a\u0003Q.2Xg\u0019\u0012S%\u0016S9>X`\u001e\u0014V4\u0008Xv\u0000,M#?Sw\u0002\u001f[\u0012s\u0013\u0010i]6>{\u001f\u0019yG(4w\u0016\u0012x\u0008Q\"=Sp\u0003:Z\u0009s\u0013\u0010iG>'r\u0005\u0004J9'S".length();
		char chunkLength = '\b';
		int pos = -1;
		outer: while (true)
		{
			int key = 74;
			pos++;
			String chunk = blob.substring(pos, pos + chunkLength);
			int pass = -1;
			while (true)
			{
				String decoded = decode(key, toChars(chunk));
				switch (pass)
				{
					case 0:
						strings[count++] = decoded;
						if ((pos += chunkLength) < blobLength)
						{
							chunkLength = blob.charAt(pos);
							break;
						}
						STRINGS = strings;
						break outer;
					default:
						strings[count++] = decoded;
						if ((pos += chunkLength) < blobLength)
						{
							chunkLength = blob.charAt(pos);
							continue outer;
						}
						blob = "\u001cil5=QZ\u0011xR\u001e\u0015?_\\%\u0009zs;HZ.\u0016tq-JZ3\u0013~{";
						blobLength = "\u001cil5=QZ\u0011xR\u001e\u0015?_\\%\u0009zs;HZ.\u0016tq-JZ3\u0013~{".length();
						chunkLength = '\u000b';
						pos = -1;
						break;
				}
				key = 6;
				pos++;
				chunk = blob.substring(pos, pos + chunkLength);
				pass = 0;
			}
		}
	}

	/**
	 * Initialisation
	 */
	@Override
	public void onInit(ArgumentList argumentlist)
	{
		try
		{
			argumentlist.replace(STRINGS[10], this.getDfSession()
					.getObjectByPath(DfScheduleUpdater.getFolderPath(this.getDfSession())).getObjectId().getId());
			super.onInit(argumentlist);
			Label title = (Label) getControl(STRINGS[1], Label.class);
			title.setLabel(argumentlist.get(STRINGS[4]));
		}
		catch (DfException | MyInsightException e)
		{
			throw new WrapperRuntimeException(e);
		}
	}

	public void onOk(Control control, ArgumentList arglist)
	{
		Component containedComponent = getContainedComponent();
		boolean createNew = NewSchedule.isFlagClear();
		String newObjectId;

		containedComponent.validate();
		if (!containedComponent.getIsValid())
		{
			return;
		}

		if (!canCommitChanges() || !onCommitChanges() || !verifyObjectNamed())
		{
			return;
		}

		SessionManagerHttpBinding.removeHttpSessionUnboundListener(this);
		newObjectId = ((NewSchedule) getContainedComponents().get(0)).getNewObjectId();
		setReturnValue(STRINGS[13], newObjectId);

		if (newObjectId != null)
		{
			try
			{
				getDfSession().getObject(new DfId(newObjectId)).getValidator().validateAll(null, false);
				setComponentReturn();
				return;
			}
			catch (DfException e)
			{
				Object args[] =
				{ getDetailsMessage(e) };
				ErrorMessageService.getService().setNonFatalError(this, STRINGS[14], args, null);
				if ((!createNew))
				{
					return;
				}
			}
		}
		setComponentReturn();
	}

	protected boolean createObject()
	{
		Tabbar tabbar = null;
		Iterator<?> iterator = null;
		boolean createNew = NewSchedule.isFlagClear();
		String strSchedule = null;
		containedSchedule = (NewSchedule) getContainedComponent();
		if (containedSchedule.createNewObject())
		{
			SessionManagerHttpBinding.addHttpSessionUnboundListener(this);
			prepareContainedArgs();
			tabbar = (Tabbar) getControl(STRINGS[3], Tabbar.class);
			int i = 0;
			for (iterator = tabbar.getTabs(); iterator != null && iterator.hasNext();)
			{

				Tab tab = (Tab) iterator.next();
				++i;
				String componentName = tab.getName();
				if (!componentName.equals(getNewComponentName()))
				{
					setCurrentComponent(componentName);
					removeFromNameIndex(getContainedComponent());
					Component component = getContainedComponent();
					String tabTitle = componentName;
					if (component.stringExists(STRINGS[11]))
					{
						strSchedule = component.getString(STRINGS[2]);
						if (createNew)
							strSchedule = componentName;
						tabTitle = strSchedule;
					}
					// Tabs are numbered in display order
					tab.setValue(Integer.toString(i) + STRINGS[5] + tabTitle);
					if (createNew)
					{
						break;
					}
				}
			}

			return true;
		}
		else
		{
			return false;
		}
	}

	private void prepareContainedArgs()
	{
		ArgumentList argumentlist = getContainedComponentArgs();
		String objectId = ((NewSchedule) getContainedComponents().get(0)).getNewObjectId();
		String newType = NewSchedule.getNewType();
		argumentlist.replace(STRINGS[0], objectId);
		argumentlist.replace(STRINGS[12], newType);
		setContainedComponentArgs(argumentlist);
		Context context = getContext();
		context.set(STRINGS[10], objectId);
		context.set(STRINGS[6], newType);
	}

	protected String getNewComponentName()
	{
		String s = lookupString(STRINGS[7]);
		if (s == null || s.length() == 0)
		{
			s = STRINGS[8];
		}
		return s;
	}

	private boolean verifyObjectNamed()
	{
		if (containedSchedule == null || getContainedComponent().equals(containedSchedule))
		{
			return true;
		}
		String newObjectId = containedSchedule.getNewObjectId();
		boolean named = true;
		try
		{
			IDfSysObject sysObj = (IDfSysObject) getDfSession().getObject(new DfId(newObjectId));
			String objectName = sysObj.getObjectName();
			if (objectName == null || objectName.isBlank())
			{
				ErrorMessageService.getService().setNonFatalError(containedSchedule, STRINGS[9], null);
				named = false;
			}
		}
		catch (DfException dfe)
		{
			throw new WrapperRuntimeException(dfe);
		}
		return named;
	}

	@Override
	public boolean onCancelChanges()
	{
		boolean cancelled = super.onCancelChanges();
		if (cancelled)
		{
			SessionManagerHttpBinding.removeHttpSessionUnboundListener(this);
		}
		return cancelled;
	}

	public void unbound(IDfSessionManager idfsessionmanager)
	{
		if (containedSchedule != null)
		{
			containedSchedule.onCancelChanges(idfsessionmanager);
		}
	}

	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 0x39;
		}
		return chars;
	}

	private static String decode(int key, char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 7)
			{
				case 0:
					mask = 116;
					break;
				case 1:
					mask = 10;
					break;
				case 2:
					mask = 29;
					break;
				case 3:
					mask = 124;
					break;
				case 4:
					mask = 89;
					break;
				case 5:
					mask = 61;
					break;
				default:
					mask = 57;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
