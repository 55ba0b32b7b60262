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

public class NewCategoryContainer extends NewContainer implements
		IHttpSessionManagerUnboundListener {
	
	private static final long serialVersionUID = 20161116L;
	private NewCategory category = null;
	private static final String[] STRINGS;

	static {
		String[] strings = new String[16];
		int count = unpack(strings, 0, "\u0010,\u001abqZ7\u0018 \u0013rkD=\u0014)\u0018s\u00082\u001d7X\\o39\u0005)\u0016)QZ\u0004)\u0006-X\u0003}R}\u00103\u001a*^Pv\n2\u00118SKu\u001b0\u001a\u00120\u0006\u0002OZk\u0015/\u000b\u0002^^o\u001f:\u0010/D\u00120\u0006\u0002OZk\u0015/\u000b\u0002^^o\u001f:\u0010/D\u00082\u001d7X\\o39\u0004)\u0006-X\u0009\u0010,\u001abkR.\u0011:\u0005)\u0016)QZ\u0009\u0010,\u001abkR.\u0011:\u0015\u0010,\u001abiZ6\u0014;\u001civT4\u00029\u001cts^>", 18, 40);
		unpack(strings, count, "\u001d+\u0019~a_0\u0018&/~wA\u0008\u00133\u0004uuY%\u0009\u0004\u00043\u0012c", 22, 5);
		STRINGS = strings;
	}

	@Override
	public void onInit(ArgumentList args) {
		super.onInit(args);
		String[] strings = STRINGS;
		Label title = (Label) getControl(strings[11], Label.class);
		title.setLabel((String) args.get(strings[2]));
	}

	protected boolean createObject() {
		String[] strings = STRINGS;
		this.category = (NewCategory) getContainedComponent();
		boolean isRemoteClient = NewSchedule.isFlagClear();
		boolean isCreated = this.category.createNewCategory();
		if (isCreated) {
			// Add the container to the unbound listener for session
			// management
			SessionManagerHttpBinding.addHttpSessionUnboundListener(this);

			// replace the contained component args and the context with the
			// new object's values
			updateContainedArgs();

			String tabbarId = strings[15];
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
					if (c.stringExists(strings[12])) {
						String title = c.getString(strings[10]);
						newLabel = (isRemoteClient) ? name : title;
					}
					tab.setValue(Integer.toString(i) + strings[4]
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
		String newId = ((NewCategory) getContainedComponents().get(0))
				.getNewObjectId();
		args.replace(strings[1], newId);
		args.replace(strings[9], strings[6]);
		setContainedComponentArgs(args);

		Context currentContext = getContext();
		currentContext.set(strings[8], newId);
		currentContext.set(strings[3], strings[7]);
	}

	protected String getNewComponentName() {
		String[] strings = STRINGS;
		String name = lookupString(strings[5]);
		if ((name == null) || (name.length() == 0)) {
			name = strings[14];
		}
		return name;
	}

	public void onOk(Control control, ArgumentList args) {
		String[] strings = STRINGS;
		Component c = getContainedComponent();
		c.validate();
		if (!c.getIsValid()) return;

		if (!canCommitChanges()) return;

		if ((!onCommitChanges()) || (!(validateNameChange()))) return;

		NewCategory cabinet = (NewCategory) getContainedComponents().get(0);
		try {
			getDfSession().getObject(new DfId(cabinet.getNewObjectId())).getValidator()
					.validateAll(null, false);
			SessionManagerHttpBinding
					.removeHttpSessionUnboundListener(this);
			setComponentReturn();
		} catch (DfException e) {
			ErrorMessageService.getService().setNonFatalError(this,
					strings[13],
					new Object[] { getDetailsMessage(e) }, null);
		}
	}

	protected boolean validateNameChange() {
		String[] strings = STRINGS;
		if (this.category == null) return true;
		try {
			if (getContainedComponent() == this.category) return true;

			String categoryId = this.category.getNewObjectId();
			IDfSysObject cabObject = (IDfSysObject) getDfSession()
					.getObject(new DfId(categoryId));

			String name = cabObject.getObjectName();
			if ((name == null) || (name.trim().length() == 0)) {
				ErrorMessageService.getService().setNonFatalError(this.category,
						strings[0], null);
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
		if (isCancelled) {
			SessionManagerHttpBinding.removeHttpSessionUnboundListener(this);
		}

		return isCancelled;
	}

	public void unbound(IDfSessionManager sessionMgr) {
		if (this.category != null) this.category.onCancelChanges(sessionMgr);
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
			chars[0] ^= 0x52;
		}
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 117;
				break;
			case 1:
				mask = 87;
				break;
			case 2:
				mask = 117;
				break;
			case 3:
				mask = 21;
				break;
			case 4:
				mask = 23;
				break;
			case 5:
				mask = 51;
				break;
			default:
				mask = 82;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}
