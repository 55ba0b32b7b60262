package com.galderix.myinsight.create;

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

public class NewDefinitionContainer extends NewContainer implements
		IHttpSessionManagerUnboundListener {
	
	private static final long serialVersionUID = 20161116L;
	private NewDefinition definition = null;
	private static final String[] STRINGS;

	static {
		String[] strings = new String[15];
		int count = unpack(strings, 0, "D\u0005\u0000\u0004Y:HI\u0014>/\u0012g30\u0014u\u0011`o?9\u0004o\u000fjc62\u0005\u0009g30\u0014o\u0019yf%\u0015g30\u0014m\u0011ac$6\u001fr\u001fcu&6\u0002w\u0015i\u0008E\u0002\u001d.X$dN\u0018G\u0019\u001e%H9JB\u0014(%^'rN\u0005\u0011\"U9YC\u000f\u0019\u0009g30\u0014o\u0019yf%\u0005^\u0009\u0003'^\u0004^\u0019\u0007.\u0004^\u0019\u0007.\u0003\nMW\u0008E\u0002\u001d.X$dN\u0010D\u0005\u0000(T=]E\u000e\u0012%O>LG\u0005", 11, 86);
		unpack(strings, count, "5j~S\u00055bhL5", 4, 61);
		STRINGS = strings;
	}

	@Override
	public void onInit(ArgumentList args) {
		super.onInit(args);
		String[] strings = STRINGS;
		Label title = (Label) getControl(strings[7], Label.class);
		title.setLabel((String) args.get(strings[14]));
	}

	public void onOk(Control control, ArgumentList args) {
		String[] strings = STRINGS;
		boolean isRemoteClient = NewSchedule.isFlagClear();
		Component c = getContainedComponent();
		c.validate();
		if (!c.getIsValid()) return;

		if (!canCommitChanges()) return;
		
		if ((!onCommitChanges()) || (!(validateNameChange()))) return;

		SessionManagerHttpBinding.removeHttpSessionUnboundListener(this);

		String newId = ((NewDefinition) getContainedComponents().get(0))
				.getNewObjectId();

		setReturnValue(strings[0], newId);
		if (newId == null) {
			setComponentReturn();
			if (!(isRemoteClient)) return;
		}

		try {
			getDfSession().getObject(new DfId(newId)).getValidator()
					.validateAll(null, false);
			setComponentReturn();
		} catch (DfException e) {
			ErrorMessageService.getService().setNonFatalError(this,
					strings[3],
					new Object[] { getDetailsMessage(e) }, null);
		}
	}

	protected boolean createObject() {
		String[] strings = STRINGS;
		boolean isRemoteClient = NewSchedule.isFlagClear();
		this.definition = ((NewDefinition) getContainedComponent());
		boolean isCreated = this.definition.createNewObject();
		if (isCreated) {
			SessionManagerHttpBinding.addHttpSessionUnboundListener(this);
			updateContainedArgs();

			String tabbarId = strings[13];
			Tabbar tabbar = (Tabbar) getControl(tabbarId, Tabbar.class);
			Iterator<Control> tabsIter = tabbar.getTabs();
			int i = 0;
			while ((tabsIter != null) && (tabsIter.hasNext())) {
				Tab tab = (Tab) tabsIter.next();

				i++;
				String name = tab.getName();
				String newLabel = name;
				if (!(name.equals(getNewComponentName()))) {
					setCurrentComponent(name);
					removeFromNameIndex(getContainedComponent());

					Component c = getContainedComponent();
					if (c.stringExists(strings[6])) {
						String title = c.getString(strings[2]);
						newLabel = (isRemoteClient) ? name : title;
					}
					tab.setValue(Integer.toString(i) + strings[10]
							+ newLabel);
				}
				if (isRemoteClient) break;
			}

		}

		return isCreated;
	}

	private void updateContainedArgs() {
		String[] strings = STRINGS;
		ArgumentList args = getContainedComponentArgs();

		String newId = ((NewDefinition) getContainedComponents().get(0))
				.getNewObjectId();
		String newType = NewDefinition.getNewType();
		args.replace(strings[4], newId);
		args.replace(strings[9], newType);
		setContainedComponentArgs(args);

		Context currentContext = getContext();
		currentContext.set(strings[11], newId);
		currentContext.set(strings[8], newType);
	}

	protected String getNewComponentName() {
		String[] strings = STRINGS;
		String name = lookupString(strings[12]);
		if ((name == null) || (name.length() == 0)) {
			name = strings[5];
		}
		return name;
	}

	protected boolean validateNameChange() {
		String[] strings = STRINGS;
		if (this.definition == null) return true;
		try {
			if (getContainedComponent() == this.definition) return true;

			String newId = this.definition.getNewObjectId();
			IDfSysObject cabObject = (IDfSysObject) getDfSession().getObject(new DfId(newId));

			String name = cabObject.getObjectName();
			if ((name == null) || (name.trim().length() == 0)) {
				ErrorMessageService.getService().setNonFatalError(
						this.definition, strings[1], null);
				return false;
			}
		} catch (DfException e) {
			throw new WrapperRuntimeException(e);
		}
		return true;
	}

	@Override
	public boolean onCancelChanges() {
		boolean isCancelled = super.onCancelChanges();
		if (isCancelled)
			SessionManagerHttpBinding.removeHttpSessionUnboundListener(this);
		return isCancelled;
	}

	public void unbound(IDfSessionManager sessionMgr) {
		if (this.definition != null) this.definition.onCancelChanges(sessionMgr);
	}

	// Decodes a packed string table; every chunk after the first is preceded
	// by a character holding its length.
	private static int unpack(String[] target, int index, String packed,
			int firstLength, int key) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			target[index++] = decode(packed.substring(pos, pos + length), key);
			pos += length;
			if (pos >= packed.length()) {
				return index;
			}
			length = packed.charAt(pos);
			pos++;
		}
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x7b;
		}
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 124;
				break;
			case 1:
				mask = 54;
				break;
			case 2:
				mask = 33;
				break;
			case 3:
				mask = 29;
				break;
			case 4:
				mask = 109;
				break;
			case 5:
				mask = 6;
				break;
			default:
				mask = 123;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
