/*
 * Describes an operating system platform by name, version, architecture, display names and a set
 * of extra properties, and holds a shared instance for the running system. That instance is built
 * with the default values and then filled from the os.name, os.version and os.arch system
 * properties in the static block. Extended properties travel as a string through PlatformUtils.
 * toString yields the semicolon form that PlatformUtils.encodePlatforms writes and
 * decodeBasicPlatformInfo reads back by position.
 */
package com.installshield.util;

import com.installshield.qjml.PropertyAccessible;

import java.util.Properties;

public class Platform implements PropertyAccessible {

    private static PlatformFactory factory = null;

    
    /**
     * Created before the static block below runs, so its fields hold the defaults until that block
     * sets them.
     */
    public final static Platform currentPlatform = new Platform();

    
    public static void main(String[] arg) {
        System.out.println("os.name: "+System.getProperty("os.name"));
        System.out.println("os.version: "+System.getProperty("os.version"));
        System.out.println("os.arch: "+System.getProperty("os.arch"));
    }
    
    
    public static void setPlatformFactory(PlatformFactory factory) {
        Platform.factory = factory;
    }

    
    public static PlatformFactory getPlatformFactory() {
        return factory;
    }

    /**
     * Name, version and arch fall back to ".*" whenever they are set to null; the display name
     * accepts null as given.
     */
    private String displayName = "All Platforms", name = ".*", version = ".*", arch = ".*",
        parentDisplayName = "";
    private Properties extendedInfo = new Properties();

    static {
        
        currentPlatform.setName(System.getProperty("os.name"));
        currentPlatform.setVersion(System.getProperty("os.version"));
        currentPlatform.setArch(System.getProperty("os.arch"));
    }

    
    public Platform() {
    }

    
    public Platform(String name, String version, String arch, String displayName) {
        setDisplayName(displayName);
        setName(name);
        setVersion(version);
        setArch(arch);
    }

    
    public Platform(	String name, 
    					String version, 
    					String arch, 
    					String displayName,
    					String parentDisplayName ) {
    	
		this(name, version, arch, displayName);
		setParentDisplayName(parentDisplayName);
	}

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    
    public String getDisplayName() {
        return displayName;
    }

    public void setName(String name) {
		if (name != null) 
			this.name = name;
		else
			this.name = ".*";
	}

    
    public String getName() {
        return name;
    }

    public void setVersion(String version) {
		if (version != null) 
			this.version = version;
		else
			this.version = ".*";
	}

    
    public String getVersion() {
        return version;
    }

    public void setArch(String arch) {
		if (arch != null) 
			this.arch = arch;
		else
			this.arch = ".*";
	}

    
    public String getArch() {
        return arch;
    }

    public void setParentDisplayName(String parent) {
        if (parent != null) {
            parentDisplayName = parent;
        }
        else {
            parentDisplayName = "";
        }
    }

    
    public String getParentDisplayName() {
        return parentDisplayName;
    }

    
    /**
     * Encodes the properties as name=value pairs joined by ';', for example a=1;b=2.
     */
    public String getExtendedInfo() {
        return PlatformUtils.encodeExtendedPlatformInfo(extendedInfo);
    }

    
    public void setExtendedInfo(String extendedInfo) {
        this.extendedInfo = PlatformUtils.decodeExtendedPlatformInfo(extendedInfo);
    }

    
    /**
     * Returns the field itself, so changes to the result change this platform.
     */
    public Properties getExtendedInfoAsProperties() {
        return extendedInfo;
    }

    public void setExtendedInfoAsProperties(Properties extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

	
    /**
     * Example with the defaults: displayName=All Platforms;name=.*;version=.*;arch=.*;parent= .
     * PlatformUtils depends on this field order.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("displayName="+displayName+";");
        buf.append("name="+name+";");
        buf.append("version="+version+";");
        buf.append("arch="+arch+";");
        buf.append("parent="+parentDisplayName);
        return buf.toString();
    }

	
	/**
	 * The display name is not compared, so two platforms that differ only there are equal.
	 * Extended info is compared as Properties.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
			
		if (this == obj)
			return true;
			
		if (!(obj instanceof Platform))
			return false;

		return (name.equals(((Platform)obj).getName()) && 
				version.equals(((Platform)obj).getVersion()) && 
				arch.equals(((Platform)obj).getArch()) && 
				parentDisplayName.equals(((Platform)obj).getParentDisplayName()) &&
				extendedInfo.equals(((Platform)obj).getExtendedInfoAsProperties()) );
	}
}
