package com.galderix.myinsight;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLogger;

public final class MyInsightTools {
	
	private MyInsightTools() {}

	
	static {
		
		
		if (!isActive())
		{
			setActive(true);
		}
	}
	
	private static boolean io;
	private static final String logMessage = decodeString(100, toXorChars(";K_\u0004Hp*\u0017P\n\u000b@?7\u001d\u0004^\u0000Ip\u0000>g\n\u000bC<(\u001dG^\u0001C>"));
	
	   /**
	    * Releases the provided IDfSession and closes the provided IDfCollection objects.
	    * 
	    * @param dfc
	    *           the IDfSession object to release.
	    * @param collections
	    *           varArgs of IDfCollection objects to close. The method checks
	    *           whether the collections are null, so there is no need to screen
	    *           for this in the calling classes. The varArgs list can contain one,
	    *           multiple, or zero collections.
	    */
	   public static void closeDFCObjects(IDfSession dfc, IDfCollection... collections) {  
		  boolean pmd=isActive();
	      if (collections != null) {
	         for (IDfCollection collection : collections) {
	            if (collection != null) {
	               try {
	                  collection.close();
	               } catch (DfException e) {
	                  DfLogger.warn(MyInsightTools.class, logMessage, new Object[0], e);
	               }
	            }
	            if(!pmd) break;
	         }
	      }
	      if (dfc != null) {
	         dfc.getSessionManager().release(dfc);
	      }
	   }
	   
	   /**
	    * Sets the value of the MyInsightTools.io flag.
	    * 
	    * @param active
	    *           the new value of the flag
	    */
	   public static void setActive(final boolean active) {
	      io = active;
	   }

	   /**
	    * Returns the value of the MyInsightTools.io flag.
	    * 
	    * @return the value of the flag
	    */
	   public static boolean isActive() {
	      return io;
	   }

	   /**
	    * Returns the opposite value of the MyInsightTools.io flag.
	    * 
	    * @return the negated value of the flag
	    */
	   public static boolean isInactive() {
	      return !isActive();
	   }
	   
	private static char[] toXorChars(String value) {

		char[] arr;
		arr = value.toCharArray();
		if (arr.length < 2)
			arr[0] ^= (char) 32;
		return arr;
	}

	private static String decodeString(int k, char[] arr) {

		int i = 0, size = arr.length, mask;
		while (true) {
			if (size <= i)
				break;

			switch (i % 7) {
			case 0:
				mask = 28;
				break;
			case 1:
				mask = 64;
				break;
			case 2:
				mask = 78;
				break;
			case 3:
				mask = 12;
				break;
			case 4:
				mask = 72;
				break;
			case 5:
				mask = 52;
				break;
			default:
				mask = 32;
				break;
			}
			arr[i] ^= k ^ mask;
			i++;
		}

		String ret = new String(arr);
		ret = ret.intern();
		return ret;
	}
}
