package com.galderix.myinsight.common.method.functions;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.d2.api.D2Session;
import com.emc.d2.api.config.dictionary.D2DictionaryCache;

public final class D2DictionaryHelper {

	private static boolean initAttempted = false;
	private static boolean d2Available = false;

	private D2DictionaryHelper() {
		// no construction through constructor
	}

	/**
	 * Attempts to initiate the TBO in order to find out if the database is D2 enabled.<br>
	 * This attempt is only made once, and the result will be returned during subsequent calls.<br>
	 * The first time this method is called it needs a session to perform the check,
	 * any subsequent times the session does not play any role.
	 * @param session
	 *            The session to use to initialize the TBO in order to check.
	 * @return true if the database can be used as D2 enabled,
	 *         false if not.
	 */
	public static boolean isD2Available(final IDfSession session) {

		/** Has never tried to initialize? **/
		if (!initAttempted) {
			try {
				D2Session.initTBO(session);
				d2Available = true;
			} catch (Throwable exc) {
				d2Available = false;
			} finally {
				/** Set this here so that the TBO is initialized only once. **/
				initAttempted = true;
			}
		}
		return d2Available;
	}

	/**
	 * Finds the label of the cache from the provided object name.
	 * @param session
	 *            The session to use to perform the operation
	 * @param objectName
	 *            The name of the object from which the cache info must be retrieved
	 * @param attributeName
	 *            The name of the attribute from which the cache value is used
	 * @param cacheName
	 *            The name of the cache to retrieve data from
	 * @return The label of the cache
	 * @throws DfException
	 *             If the information cannot be retrieved from the database
	 */
	public static String getCacheLabel(final IDfSession session, final String objectName, final String attributeName,
	        final String cacheName) throws DfException {
		return D2DictionaryCache.getCacheLabel(session, objectName, attributeName, null, cacheName);
	}
}
