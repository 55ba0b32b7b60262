package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * File and partition helpers shared among the classes in this
 * package (aix).
 */
public class AixFileUtils implements Serializable 
{
	private static final String copyright = "(C) Copyright Sample Vendor 2003.";

	public static Hashtable cachePartitionFreeSpace = new Hashtable();	
	public static Hashtable adjustedFreeSpaceCache = new Hashtable();
    private native static String getNativePartitionData();
	
	// setFileExecutable()
	//
	//   Takes a "String" as input to know which file to
	//   make "executable". The method returns "void" and is
	//   fairly simple to use:
	//
	//   setFileExecutable( String filename )
	//
	public static void setFileExecutable ( String file ) {
        AixPlatformTools.aixDebugLog( 128,
			"setFileExecutable(" + file + ") in AixFileUtils" );
		String[] command = new String[3];
		command[0] = "/bin/chmod";
		command[1] = "ugo+x";
		command[2] = file;		// such as "check.sh"
	
		// Run the change in file modes; the result of the
		// command is not checked
		new AixExecCmd(command);
	}   // end of setFileExecutable(String) method

	// getPartitionData()
	//
    //   This method fills the partition cache, using JNI if it is
    //   loaded and the system commands otherwise. The method
    //   returns a "boolean" to indicate if the cache holds
    //   any data (true) or not (false).
    //
	//   getPartitionData()
	//
	public static boolean getPartitionData()
    	throws ServiceException {
        AixPlatformTools.aixDebugLog( 4,
			"getPartitionData() in AixFileUtils" );
		long startTime = new Date().getTime();

		String partitionData = null;
        if( cachePartitionFreeSpace.isEmpty() ) {
	        boolean jniSuccess = false;
	        if( AixPlatformTools.AixJNILoaded ) {
				try {
					partitionData = getNativePartitionData(); 
					AixPlatformTools.aixDebugLog( 4, "Back from getNativePartitionData()" );
					if(partitionData != null && partitionData.trim().length() != 0 ) {
						// JNI returned data, so it was successful
						if( partitionData.trim().length() == -1 ) {
							throw new ServiceException(2, "Failure getting partition data with JNI");
						} else {
							jniSuccess = true;
						}
					} else {
                        AixPlatformTools.aixDebugLog( 1,
                        "getPartitionData() received no data back from JNI." );
						jniSuccess = false;
					}
				} catch(ServiceException se) {
                    AixPlatformTools.aixDebugLog( 1,
                    "getPartitionData() received an exception from JNI: " + se.getMessage() );
					jniSuccess = false;
				} catch(Exception e) {
					jniSuccess = false;
				}
	        }
	        if( !jniSuccess ) {
                AixPlatformTools.aixDebugLog( 4,
				"getPartitionData() in AixFileUtils the old way" );
	            partitionData =  getPartitionDataWithExecs();
	        }
            if( partitionData == null ) return false;

			createPartitionDataCache( partitionData );
	    }
        long endTime = new Date().getTime();
        long elapseTime = endTime - startTime;
        AixPlatformTools.aixDebugLog( 4,
			"cachePartitionFreeSpace.size() b4 exiting getPartitionData: " );
        AixPlatformTools.aixDebugLog( 4,
			"\t--\t" + cachePartitionFreeSpace.size() );
        AixPlatformTools.aixDebugLog( 32,
			"        -- elapse time in millsecs: " + elapseTime );
	    
		return cachePartitionFreeSpace.size() > 0;
	}   // end of getPartitionData() method

	/**
	 * getPartitionDataWithExecs() - parse partition
	 *
	 * This method does the old style method of executing the aix commands 
	 * mount, lsvg, df and lsfs to get the data from the system
	 * 
	 * @return
	 * 			a string containing the partition data
	 * @throws ServiceException
	 */
	private static String getPartitionDataWithExecs() 
		throws ServiceException {
		String partitionDataList = "";
		
		Hashtable mountInfo = getMountInformation();
		String[] vgroups = getVolumeGroups();
		
		Hashtable vg_filesystems = new Hashtable();
		for(int i=0; i<vgroups.length; i++ ) {
			String vgroup = "";
			String vgFree = "";
			vgroup = vgroups[i];
				
			//Get vg free for this filesystem -- lsvg tool
			vgFree = getVgFreeSpace( vgroup );
	
			String[] fsListData = getFileSystemList( vgroup );
		
			for(int k=0; k<fsListData.length; k++ ) {
				String fsData = "";
				String val = fsListData[k].trim();
				if( val.startsWith("/") ) {
					fsData = getFileSystemData( val, vg_filesystems );
					if( fsData != null ) {
	                    String vfsData = (String)mountInfo.get(val);
	                    mountInfo.remove(val);
	                    partitionDataList += fsData +
	                    	":" + AixPlatformTools.getFieldFromString( vfsData, ":", 1 ) +	// filesystem type jfs, nfs, ext2, etc.
	                    	":" + AixPlatformTools.getFieldFromString( vfsData, ":", 2 ) +	// permissions: rw or ro
	                    	":" + vgroup +				// Volume Group owner
	                    	":" + vgFree + 				// Volume Group free space
	                    	":";
				   }
				}
			}
		}
		
		String nfsData = getNFSData( mountInfo, vg_filesystems);
		partitionDataList += nfsData;
        AixPlatformTools.aixDebugLog( 64,
		"Partition Data List\t--" );
        AixPlatformTools.aixDebugLog( 64,
		partitionDataList );
        AixPlatformTools.aixDebugLog( 64,
		"" );
		return partitionDataList;
	}
	
	// getMountInformation()
	//
    //   This method parses the output of "mount" and returns
    //   a Hashtable mapping each mounted filesystem to
    //   "type:permissions".
    //
	//   getMountInformation()
	//
	private static Hashtable getMountInformation() {
		Hashtable info = new Hashtable();
		String _info = "";
		
		//Get mount infos
		AixExecCmd mount = new AixExecCmd( "mount" );
		_info = mount.getOutput().trim();
		
		String[] vfs = AixPlatformTools.createStringArray( _info, "\n" );
		for(int i=2; i<vfs.length; i++ ) {
			String thisVfs = vfs[i];
			thisVfs = thisVfs.trim();
			if(thisVfs.startsWith("DFS") || thisVfs.startsWith("AFS")) {
				// leave it alone
			} else {
				// Strip everything before the first '/'
	            thisVfs = thisVfs.substring( thisVfs.indexOf('/') );
			}
            Vector _thisVfs = AixPlatformTools.convertStringToVector( thisVfs, " " );
			String vfsName = (String)_thisVfs.elementAt( 1 );
			String vfsType = (String)_thisVfs.elementAt( 2 );
			
	        String permissions = "ro";
            if( ! vfsType.startsWith( "dfs" ) && ! vfsType.startsWith( "afs" ) ) {
                if( vfsType.startsWith( "nfs" ) ) {
                    // NFS mounts are writable if a test directory can be created
                    File vfsSubDir = new File( vfsName + "/_____test__ismp__" );
                    if( vfsSubDir.mkdir() ) {
                        permissions = "rw";
                        vfsSubDir.delete();
                    }
                } else {
                	try {
	                    if( _thisVfs.size() > 6 ) {
	                        permissions = (String)_thisVfs.elementAt( 6 );
	                    } else if( ( (String)_thisVfs.elementAt( 1 ) ).startsWith( "auto" ) ) {
	                    	// on these lines the fields are shifted by one
	                    	vfsType = (String)_thisVfs.elementAt( 1 );
	                    	vfsName = (String)_thisVfs.elementAt( 0 );
	                        if( ( (String)_thisVfs.elementAt( 5 ) ).startsWith( "r" ) ) {
	                            permissions = (String)_thisVfs.elementAt( 5 );
	                        }
	                    }
	                    if( permissions.indexOf( ',' ) != -1 ) {
	                        permissions = permissions.substring( 0, permissions.indexOf( ',' ) );
	                    }
                	} catch( Exception e ) {
	                    //default is permissions = "ro";
                    	AixPlatformTools.aixDebugLog( 8, "Caught an exception in getMountInformation" );
                    	// get the environment variable of ISJELOG to see if tracing is hitting on the exception or not
                    	int debugLogLevelVal = 0;
                    	try {
                    		String[] cmd = { "env", "ISJELOG" };
                    		Process process = Runtime.getRuntime().exec(cmd);
                    		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    		String logLevel = reader.readLine();
                    		debugLogLevelVal = new Integer(logLevel).intValue();
                    	} catch (Exception e1) {
                    	}
						if( ( debugLogLevelVal & 8 ) != 0 ) {
	                    	e.printStackTrace();
	                    }
                	}
                }
            } else {
                // DFS and AFS volumes are treated as writable.
                permissions = "rw";
            } 
			info.put( vfsName, (String)( vfsType + ":" + permissions ) );
		}
		return info;
	}
	
	// getNFSData()
	//
    //   This method builds the partition data entries for the
    //   mounted filesystems that are not in a volume group, using
    //   the free space found in "tb" for writable ones.
    //
	//   getNFSData( Hashtable mountInfo, Hashtable tb )
	//
	private static String getNFSData(Hashtable mountInfo, Hashtable tb ) {
		String nfsData = "";
		if(mountInfo != null && mountInfo.size() > 0) {
			Enumeration e = mountInfo.keys();
			String vfsName;
			String vfsData;
			while(e.hasMoreElements()) {
				vfsName = (String)e.nextElement();
				vfsData = (String)mountInfo.get(vfsName);
				String vfsType = AixPlatformTools.getFieldFromString( vfsData, ":", 1 );
				String freespace = "0";
				String permissions = AixPlatformTools.getFieldFromString( vfsData, ":", 2 );
				if(permissions.equals("rw")) {
					if(tb.containsKey(vfsName)) {
						String data = (String)tb.get(vfsName);
						if(data.indexOf(":") != -1) {
							freespace = data.substring( 0, data.indexOf(":"));
						} else {
							freespace = data;
						}
					}
				}
	            nfsData += vfsName + 
	                ":" + freespace +	// filesystem free space
	                ":0" +				// block size
	                ":" + vfsType + 	// filesystem type jfs, nfs, ext2, etc.
	                ":" + permissions +	// permissions: rw or ro
	                ":NONE" + 			// Volume Group owner
	                ":0" +	            // Volume Group free space
	                ":";                // separator
			}
		}
		return nfsData;
	}
	

	private static String[] getVolumeGroups() {
		String[] vgroups = null;
		
		String vgrps = "";
		String[] lsvgcmd = new String[2];
		lsvgcmd[0] = "lsvg";
		lsvgcmd[1] = "-o";
		AixExecCmd lsvg_o = new AixExecCmd(lsvgcmd);
		vgrps = lsvg_o.getOutput().trim();
		vgroups = AixPlatformTools.createStringArray( vgrps, null );
		return vgroups;
	}

	private static String getVgFreeSpace( String vgroup ) { 
		String vgFree = "";
		String[] vgfreecmd = new String[2];;
		vgfreecmd[0] = "lsvg";
		vgfreecmd[1] = vgroup;
		AixExecCmd lsvg = new AixExecCmd(vgfreecmd);
		String vgtmp = lsvg.getOutput().trim();
		String vgfreeData = AixPlatformTools.getFieldFromString( vgtmp, ":", 9 );
		vgfreeData = AixPlatformTools.getFieldFromString( vgfreeData, "(", 2 );
		vgfreeData = AixPlatformTools.getFieldFromString( vgfreeData, " ", 1 ).trim();
		// b/c the numbers are in mb's
		long space = Long.parseLong( vgfreeData );
		space = space * 1024 * 1024;
		// convert back to a string and return the value. 
		vgFree = String.valueOf( space );
		return vgFree;
	}

	private static String[] getFileSystemList( String vgroup ) {
		String[] lsvg_lcmd = new String[3];
		lsvg_lcmd[0] = "lsvg";
		lsvg_lcmd[1] = "-l";
		lsvg_lcmd[2] = vgroup;
		AixExecCmd lsvg_l = new AixExecCmd(lsvg_lcmd);
		String fstmp = lsvg_l.getOutput().trim();
		String[] list = AixPlatformTools.createStringArray( fstmp, "\n" );
	
		//Make sure we handle multi-line filesystem in the list 
		Vector _list = new Vector();
		for(int i=2; i<list.length; i++ ) {
			String[] fsdata = AixPlatformTools.createStringArray( list[i], null );
			String fsname = fsdata[fsdata.length - 1].trim();
			if( fsname.startsWith("/") ) {
		        _list.addElement( fsname );
			}
		}
		String[] fsListData = new String[_list.size()];
		for(int j=0; j<_list.size(); j++ ) {
			fsListData[j] = (String)_list.elementAt(j);
		}
		return fsListData;
	}

	private static String getFileSystemData( String fsName, Hashtable tb ) {
		String fsFree = "";
		String blockSize = "";
	
		if( tb.isEmpty() ) {
	
			// Get Free space of the filesystem -- df tool
			String[] cmdStr = new String[2];
			cmdStr[0] = "df";
			cmdStr[1] = "-Mk";
			AixExecCmd cmd = new AixExecCmd( cmdStr );
			String dftmp = cmd.getOutput().trim();
			// skip the first line since it doesn't really give us anything
			String[] dfvals = AixPlatformTools.createStringArray( dftmp, "\n" );
			for( int i = 1; i < dfvals.length; i++ ) {
				fsFree = AixPlatformTools.getFieldFromString( dfvals[i], null, 4 );
				String name = AixPlatformTools.getFieldFromString( dfvals[i], null, 2 );
				if( Character.isDigit( fsFree.charAt(0) ) ) {
					// Convert Free Space from KB to bytes.
					long space = (Long.parseLong( fsFree ) );
					space = space * 1024;
					fsFree = String.valueOf( space );
				} else {
					// change this to 0 so that we can verify later that those filesystems
					// have some problems, such as nfs mounts without permissions or down
					// networks.
					fsFree = "0";
				}
				AixPlatformTools.aixDebugLog( 64,
					"Adding key: " + name + " data: " + fsFree );
				tb.put( name, fsFree );
			}		
	
			// run lsfs to get the block size of the jfs filesystems
			cmdStr = new String[2];
			cmdStr[0] = "lsfs";
			cmdStr[1] = "-q";
			cmd = new AixExecCmd( cmdStr );
			String lstmp = cmd.getOutput().trim();
			String[] lsvals = AixPlatformTools.createStringArray( lstmp, "\n" );
			for(int i=1; i<lsvals.length; i++ ) {
				String name = AixPlatformTools.getFieldFromString( lsvals[i], null, 3 ).trim();
				String fstype = AixPlatformTools.getFieldFromString( lsvals[i], null, 4 ).trim();
				String tmpStr = (String)tb.get( name );
				// only update the jfs filesystems. If the block size value doesn't come back
				// from the lsfs, then default to assuming 4K
				if( tmpStr != null && tmpStr.length() > 0 && fstype.startsWith("jfs") ) { 
					if( i + 1 >= lsvals.length || lsvals[i+1].indexOf(',') == -1 ) {
						// it didn't contain a new values otherwise we would have
						// found a new line in the lsfs output. Just default to a
						// block size of 4k
						tmpStr += ":" + 4096;
						AixPlatformTools.aixDebugLog( 64,
							"Changing key: " + name + " data: " + tmpStr );
						tb.put( name, tmpStr );
					} else {
						i++;
						if( i < lsvals.length ) {
							String blocktmp = AixPlatformTools.getFieldFromString( lsvals[i], ",", 3 );
							blockSize = AixPlatformTools.getFieldFromString( blocktmp, ":", 2 ).trim();
							tmpStr += ":" + blockSize;
							AixPlatformTools.aixDebugLog( 64,
								"Changing key: " + name + " data: " + tmpStr );
							tb.put( name, tmpStr );
						}
					}
				}
			}
		}
		
		String fsData = (String)tb.get( fsName );
		if( fsData != null && fsData.length() > 0 ) {
			return (String)(fsName + ":" + fsData);
		} 
		return null;
	}


	private static void createPartitionDataCache( String data ){
		AixPlatformTools.aixDebugLog( 128,
			"Entering createPartitionDataCache with data: " + data );

        // The data holds these tokens for each filesystem:
        // filesystem name (ie. /usr)		[0]
        // filesystem space					[1]
		// filesystem blocksize				[2]
		// filesystem type (jfs/nfs, etc)	[3]
		// permissions						[4]
        // owning vg            			[5]   NONE if NFS
        // the free space in that vg		[6]   0 if NFS
        data = data.trim();
        if(data.endsWith(":")) {
        	data = data.substring(0, data.length()-1);
        }
		
		StringTokenizer st = new StringTokenizer( data, ":");
		int tokens = Math.round( st.countTokens()/7 );	// we are always taking 7 columns now. (because of adding block size)
        for( int i = 0; i < tokens; i++ ) {
            while (st.hasMoreTokens()) {
		    	String fskey = st.nextToken(); //Internal Cache entry key
		    	String fsspace = st.nextToken();
		    	String fsblock = st.nextToken();
		    	String fstype = st.nextToken();
		    	String perms = st.nextToken();
				if( perms.equals("1") || perms.equals("rw") ) {
                    perms = "rw";
                } else {
                	perms = "ro";
                }
		    	String fsvg = st.nextToken();
				String vgspace = st.nextToken();

		        cachePartitionFreeSpace.put( fskey,
		            fsspace + ":" + fsblock + ":" + fstype + ":" + perms + ":" + fsvg );
		
				// NFS mounts have "NONE" for a vg value and 0 for the free space.
				if( !fsvg.equals("NONE") ) {
    				// If it doesn't already exist, go ahead and add it to
    				// the cache
    				if( ! cachePartitionFreeSpace.containsKey( fsvg ) ) {
    					cachePartitionFreeSpace.put( fsvg, vgspace );
    				}
				}
            }
        }

		AixPlatformTools.aixDebugLog( 128,
			"Leaving createPartitionDataCache with values: " );
        Enumeration e = cachePartitionFreeSpace.keys();
        while( e.hasMoreElements() ) {
            String key = (String)e.nextElement();
            AixPlatformTools.aixDebugLog( 128,
				"Key: " + key + " : " + (String)cachePartitionFreeSpace.get( key ) );
        }

	}
}	// end of AixFileUtils class
