package com.galderix.myinsight;

import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.control.TreeNode;
import com.documentum.web.formext.session.SessionManagerHttpBinding;
import com.documentum.webtop.control.BrowserNavigationNode;
import com.documentum.webtop.control.WebTopBrowserTree;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Tree node for report categories. Each node loads its child categories with a
 * DQL query.
 */
public class ReportCategoryNode extends BrowserNavigationNode {

	private static final long serialVersionUID = 20160823L;

	/**
	 * IDs of the node's existing children, used to avoid adding the same child
	 * node twice.
	 */
	private final Set<String> childIds = new HashSet<String>(7);

	/**
	 * Constructor - a top-level node loads its children right away.
	 */
	public ReportCategoryNode(WebTopBrowserTree tree, String strId, String strIcon, String strLabel, String strDocbase, TreeNode parent) {
		super(tree, strId, strIcon, strLabel, strDocbase, parent);

		if (getParent() != null) {
			if (getParent() instanceof ReportCategoryNode) {
				return;
			}
		}
		getData();
	}

	/**
	 * Returns the flag set from the child count of the query that created this
	 * node.
	 */
	@Override
	public boolean mayHaveChildren() {
		return m_bMayHaveChildren;
	}

	/**
	 * Puts child nodes' IDs into the local set for quick access to them.
	 */
	private void collectChildIds() {
		childIds.clear();

		for (final Iterator<?> it = getChildren(); it.hasNext();) {
			TreeNode child = (TreeNode) it.next();
			childIds.add(child.getId());
		}
	}

	@Override
	public void getData() {
		IDfCollection cursor = null;
		IDfSessionManager dfSessMgr = SessionManagerHttpBinding.getSessionManager();
		String docbaseName = getDocbaseName();
		IDfSession dfSess = null;
		try {
			dfSess = dfSessMgr.getSession(docbaseName);
		} catch (DfException dfe) {
			throw new IllegalStateException(strings[6] + docbaseName, dfe);
		}

		int count = 0;
		try {
			boolean isTopLevelNode = (getParent() != null && getParent() instanceof ReportCategoryNode) ? false : true;
			// Child nodes select their children by their own ID
			String query = strings[5];
			if (isTopLevelNode) {
				query = query + strings[2];
			} else {
				query = query + strings[7] + getId() + "'";
			}
			// Retrieve existing children into the stored list
			collectChildIds();

			final IDfQuery dfq = new DfQuery();
			dfq.setDQL(query);
			cursor = dfq.execute(dfSess, 3);

			while (cursor.next()) {
				String newId = cursor.getString(strings[8]);
				if (childIds.contains(newId))
					continue;
				childIds.add(newId);
				String icon = cursor.getString(strings[4]);
				String label = cursor.getString(strings[0]);
				boolean hasChildren = cursor.getInt(strings[3]) > 0;
				String customIcon = getTree().getIconForDepth(1, icon);

				ReportCategoryNode node = new ReportCategoryNode((WebTopBrowserTree) getTree(), newId,
				    customIcon, label, docbaseName, this);
				node.setMayHaveChildren(hasChildren);
				count++;
			}
		} catch (DfException e) {
			final String strMessage = e.getMessage();
			throw new WrapperRuntimeException(strings[1] + strMessage, e);
		} finally {
			MyInsightTools.closeDFCObjects(dfSess, cursor);
		}

		// State 1 when child nodes were added; otherwise state 3 and no children
		if (count > 0) {
			setNodeState(1);
			sortData();
		} else {
			setNodeState(3);
			setMayHaveChildren(false);
		}
	}
	
	private static final String[] strings;

	static {
		String[] decoded = new String[9];
		int index = 0;
		String encoded = "Y\u0004\u0016y\u0002PjX\u0007\u0011y'u\u0009\u0009p\u0005\u0004[Y\u0012\\m\u0014AGOF\u0008t\u0004\u0004GS\u0016\u0013n\u0015\u0004VW\u0012\u0019{\u000eV\\S\u0015F<\u001fP\u0009\u0010x\u0004V\u001d\u0011I1e(JF_\u0001\u0014hNgTB\u0003\u001bs\u0013MPEAU\nD9\u0010u\u000fOjU\u0008\u0008\rD9\u0013~\u000bAVB9\u0008e\u0011A";
		int length = "Y\u0004\u0016y\u0002PjX\u0007\u0011y'u\u0009\u0009p\u0005\u0004[Y\u0012\\m\u0014AGOF\u0008t\u0004\u0004GS\u0016\u0013n\u0015\u0004VW\u0012\u0019{\u000eV\\S\u0015F<\u001fP\u0009\u0010x\u0004V\u001d\u0011I1e(JF_\u0001\u0014hNgTB\u0003\u001bs\u0013MPEAU\nD9\u0010u\u000fOjU\u0008\u0008\rD9\u0013~\u000bAVB9\u0008e\u0011A".length();
		char partLength = '\u000b';
		int pos = -1;
		parts: while (true) {
			int key = 93;
			pos++;
			String part = encoded.substring(pos, pos + partLength);
			int stage = -1;
			while (true) {
				String value = xorToString(key, toXorChars(part));
				switch (stage) {
				case 0:
					decoded[index++] = value;
					if ((pos += partLength) < length) {
						partLength = encoded.charAt(pos);
						break;
					}
					break parts;
				default:
					decoded[index++] = value;
					if ((pos += partLength) < length) {
						partLength = encoded.charAt(pos);
						continue parts;
					}
					// continue with the second encoded block
					encoded = "d\"1X#q4e\u00182_*`wc\u00184Yl%{u-8^4Zzv*8\u0011`wKx%7X#qKc>-Xl%fH+4S+Zwy3}[2jy7*$b2`dx5)b#d`r 2O9%c\u007f\"/X`0T((Q$%zx3}Z%q4vg.X3v}x)}R.%`\u007f\"}O%u{d.)R2|4y&0X$%\u0013v)$\u001d)Zrx+9X2Z}sg`\u001dg\u000be\u00182_*`wc\u00184Y";
					length = "d\"1X#q4e\u00182_*`wc\u00184Yl%{u-8^4Zzv*8\u0011`wKx%7X#qKc>-Xl%fH+4S+Zwy3}[2jy7*$b2`dx5)b#d`r 2O9%c\u007f\"/X`0T((Q$%zx3}Z%q4vg.X3v}x)}R.%`\u007f\"}O%u{d.)R2|4y&0X$%\u0013v)$\u001d)Zrx+9X2Z}sg`\u001dg\u000be\u00182_*`wc\u00184Y".length();
					partLength = '\u0059';
					pos = -1;
					break;
				}
				key = 124;
				pos++;
				part = encoded.substring(pos, pos + partLength);
				stage = 0;
			}
		}
		strings = decoded;
	}

	private static char[] toXorChars(String x) {
		char cs[] = x.toCharArray();
		if (cs.length < 2) {
			cs[0] = (char) (cs[0] ^ 0x68);
		}
		return cs;
	}

	/**
	 * XOR-decodes the characters with the given key and a repeating pattern of
	 * seven values.
	 */
	private static String xorToString(int key, char cs[]) {
		for (int pos = 0, length = cs.length; length > pos; pos++) {
			cs[pos] = (char) (cs[pos] ^ (key ^ (pos % 7 == 0 ? 107 : pos % 7 == 1 ? 59
					: pos % 7 == 2 ? 33 : pos % 7 == 3 ? 65 : pos % 7 == 4 ? 60
							: pos % 7 == 5 ? 121 : 104)));
		}
		return (new String(cs)).intern();
	}
}
