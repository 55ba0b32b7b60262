package com.ixvefen.myinsight.cmdline;

import com.galderix.myinsight.common.model.MyInsightBaseException.MyInsightError;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLoginInfo;
import com.documentum.fc.common.IDfLoginInfo;

/**
 * Helper class allowing creation of Documentum Client and opening new session 
 * to a docbase.
 */
public final class SessionBuilder {

	private static String context;

	private static final String importErrorMessage;

	private SessionBuilder() {}

	/**
	 * Starts new session using {@code docbaseName}, {@code userName}, {@code password} and 
	 * {@code domain} to authenticate caller and open session.
	 * 
	 * <p>
	 *    {@code domain} might be {@code null} - it will only be used for authentication
	 *    if it is not {@code null}.
	 * </p>
	 * 
	 * @param docbaseName Name of the docbase which session should give access to.
	 * @param userName Name for a user used by the session.
	 * @param password Password of the user.
	 * @param domain Domain name might be {@code null}.
	 * @return Newly created session.
	 * @throws MyInsightException if the session could not be created.
	 */
	public static IDfSession getSession(String docbaseName, String userName, String password, String domain) throws MyInsightException {

		try {

			IDfClient client = DfClient.getLocalClient();
			IDfLoginInfo loginInfo = new DfLoginInfo();
			
			// Setup login info
			try {
				loginInfo.setUser(userName);
				loginInfo.setPassword(password);
				if (domain != null) 
					loginInfo.setDomain(domain);
			} catch (DfException e) {
				throw passException(e);
			}

			return client.newSession(docbaseName, loginInfo);

		} catch (DfException e) {

			throw new MyInsightException(MyInsightError.IMPORT_INCOMPLETE, SessionBuilder.importErrorMessage, e);
		}
	}

	/**
	 * Sets the context.
	 * 
	 * @param context the context to set
	 */
	public static void setContext(String context) {
		SessionBuilder.context = context;
	}

	/**
	 * Gets the context.
	 * 
	 * @return the context
	 */
	public static String getContext() {
		return context;
	}

	private static DfException passException(DfException e) {

		return e;
	}

	private static char[] toCharBuffer(String s) {
		char[] ca = s.toCharArray();
		if (ca.length < 2) {
			ca[0] ^= 0x72;
		}
		return ca;
	}

	private static String decodeString(int prime, char[] helper) {
		for (int i = 0, len = helper.length; len > i; ++i) {
			int key = prime;
			switch (i % 7) {
			case 0: {
				key ^= 85;
				break;
			}
			case 1: {
				key ^= 29;
				break;
			}
			case 2: {
				key ^= 55;
				break;
			}
			case 3: {
				key ^= 37;
				break;
			}
			case 4: {
				key ^= 96;
				break;
			}
			case 5: {
				key ^= 28;
				break;
			}
			default:
			{
				key ^= 114;
				break;
			}
			}
			helper[i] = (char)(helper[i] ^ key);
		}
		return new String(helper).intern();
	}


	static {
		if (getContext() != null)
			setContext("");
		importErrorMessage = decodeString(28, toCharBuffer("\nn^U\u0018 \u0000&u\u000bV\u000ce\u0000i`\u000bJ\u0019s\u001d nE\u0019\u0013nN=iN\u0019\u000ee\u001e&rBM\u0013r\u0017"));
	}
}
