package com.installshield.beans;

import com.installshield.util.TreeNode;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.net.URL;
import java.util.Hashtable;

public class ISIntrospector
{
	private static String[] paths = new String[0];
	private static Hashtable cache = new Hashtable();
	// optional class loader used to load BeanInfo classes
	private static ClassLoader classLoader = null;
	
	/**
	 * @param classLoader the classLoader to use
	 */
	public static void setClassLoader(ClassLoader classLoader) {
		ISIntrospector.classLoader = classLoader;
	}

	/**
	 * @return the classLoader to use
	 */
	public static ClassLoader getClassLoader() {
		return classLoader;
	}

	/**
	 * @param path
	 */
	public static void setBeanInfoSearchPath( String[] path)
	{
		paths = path;
	}

	/**
	 * @return java.lang.String []
	 */
	public static String[] getBeanInfoSearchPath()
	{
		return paths;
	}

	/**
	 * @param path
	 */
	public static void addBeanInfoSearchPath( String path)
	{
		if( paths == null){
			paths = new String [0];
		}

		String [] newPaths = new String [paths.length + 1];
		System.arraycopy( paths, 0, newPaths, 0, paths.length);
		newPaths[ paths.length] = path;

		setBeanInfoSearchPath( newPaths);
	}
	
	/**
	 * Retrieves the BeanInfo for a bean class, including the properties of all its superclasses.
	 * @param beanClass	  the bean class
	 * @return the BeanInfo, or null if none could be determined
	 * @exception java.beans.IntrospectionException  if introspection fails
	 */
	public static BeanInfo getBeanInfo(Class beanClass) throws IntrospectionException {
		return getBeanInfo(beanClass, null);
	}
    	
    /**
     * Retrieves the BeanInfo for a bean class. BeanInfo classes are first looked up in the
     * packages of the BeanInfo search path, then next to the bean class and in the
     * java.beans.Introspector search path, and finally the default Introspector is used.
     * The properties of the superclasses up to (excluding) stopClass are merged in.
	 * @param beanClass	  This is the Bean Class
	 * @param stopClass	  This is the class to stop search
	 * @return the BeanInfo, or null if none could be determined
	 * @exception java.beans.IntrospectionException  if introspection fails
	 */
	public static BeanInfo getBeanInfo(Class beanClass, Class stopClass) throws IntrospectionException
	{
        	BeanInfo beanInfo = (BeanInfo)cache.get(beanClass);
                    	
        	if (beanInfo == null)
        	{
            	beanInfo = getBeanInfoImpl(beanClass);
          		cache.put(beanClass, beanInfo);
        	}
    	
        	/*
        	 * The BeanInfo only describes the given class, so merge in the
        	 * information of the superclasses up to stopClass.
        	 */
        	if (beanInfo != null)
        	{
            	if(beanClass.getSuperclass() != null && !(beanClass.getSuperclass().equals(stopClass)))
            	{
					BeanInfo parentINfo = getBeanInfo(beanClass.getSuperclass(), stopClass);
	
					if (parentINfo != null)
					{
						BeanInfoAggregate biaggie = new BeanInfoAggregate(beanInfo, parentINfo);
						beanInfo = biaggie;
					}
            	}
        	}

        	return beanInfo;
	}
	
	/**
	 * This method is called by getBeanInfo and returns a new instance of the BeanInfo 
	 * @param beanClass	  the bean class
	 * @return the BeanInfo for the class itself
	 * @exception java.beans.IntrospectionException  if introspection fails
	 */
	private static BeanInfo getBeanInfoImpl(Class beanClass) throws IntrospectionException
	{
		/*
		 * Take the FQ class name apart so we can get the package and
		 * the class name
		 */
		for(int ii=0; ii < paths.length; ii++)
		{
			try
			{
				int pos = beanClass.getName().lastIndexOf('.');
					String className = (beanClass.getName()).substring(pos + 1);
				String packagePrefix = paths[ii].length() > 0 ? paths[ii] + "." : paths[ii];
				String beanInfoClassName = packagePrefix + className + "BeanInfo";
			
				/*
			 	* if we reach here, then we've found the class
			 	* so let's return this BeanInfo class.
			 	*/
				BeanInfo beanInfo = (BeanInfo)loadClass(beanInfoClassName).newInstance();

				/*
			 	* A BeanInfo without a bean descriptor is accepted as it is.
			 	*/
				if (beanInfo == null || beanInfo.getBeanDescriptor() == null)
				{
					return beanInfo;
				}
				else
				{
					/*
					 * Make sure we have the correct bean info class
					 */
					Class infoClass = beanInfo.getBeanDescriptor().getBeanClass();
					if (!infoClass.isAssignableFrom(beanClass))
					{
						/*
						 * Not the bean info we were looking for.
						 * Let's keep looking
						 */
						continue;
					}
					else
					{
						return beanInfo;
					}
				}
			}
			catch (Throwable thr)
			{
			}
		}
		
		BeanInfo bi = findInformant(beanClass);
		if( bi == null) {	// couldn't find our own BeanInfo object, use 
							// the default Java BeanInfo object
			bi = Introspector.getBeanInfo( beanClass, beanClass.getSuperclass());
		}
		return bi;
	}
	
	public static Class loadClass( String className) 
		throws ClassNotFoundException 	{
		if( classLoader != null) {
			return classLoader.loadClass( className);	
		} else {
			return Class.forName( className);
		}	
	}

	public static Image getIcon( Class c, int type) {
		Image img = null;
		try {
			BeanInfo bi = getBeanInfo( c);
			if (bi != null) {
				img = bi.getIcon( type);
			}
		}
		catch (Exception ex) { }

		// first look for a specific icon resource
		if (img == null) {
			URL url = getIconResource( c, type);
			// then look for a default icon resource
			if (url == null) {
				url = getDefaultIconResource( c, type);
			}
			if (url != null) {
				try {
				 	Toolkit tk = Toolkit.getDefaultToolkit();
				 	img = tk.createImage( (ImageProducer)url.getContent());
				}
				catch (Exception ex)  {
				}
			}
		}
		return img;
	}

	public static URL getDefaultIconResource( Class c, int type) {
		URL url = null;
        Class superC = c;
        while (url == null && !superC.equals( Object.class)) {
            url = getIconResource( superC, type);
            superC = superC.getSuperclass();
        }
        if (url == null) {
        	url = getIconResource( TreeNode.class, type);
        }
        return url;
	}

	public static URL getIconResource( Class c, int type) {
		URL url = c.getResource( createIconResourceName( c, type, "gif"));
		if (url == null) {
			url = c.getResource( createIconResourceName(c, type, "jpg"));
		}
		return url;
	}

	private static String createIconResourceName( Class c, int iconType, String extension) {
		String name = c.getName();
		int pos = name.lastIndexOf('.');
		if( pos != -1) {
			name = name.substring( pos + 1);
		}
		String size = "";
		if( (iconType == java.beans.BeanInfo.ICON_COLOR_16x16) || (iconType == java.beans.BeanInfo.ICON_MONO_16x16)) {
			size = "16";
	    }
	    else if( (iconType == java.beans.BeanInfo.ICON_COLOR_32x32) || (iconType == java.beans.BeanInfo.ICON_MONO_32x32)) {
	    	size = "32";
	    }
		return Introspector.decapitalize( name) + size + "." + extension;
	}

	public static BeanInfo findInformant( Class beanClass) {
		String name = beanClass.getName() + "BeanInfo";
		try {
			return (BeanInfo)instantiate( beanClass, name);
		} catch (Exception ex) {
			// Just drop through
		}

		// Check if beanClass is a subclass of BeanInfo.
		try {
			if (isSubclass( beanClass, BeanInfo.class)) {
	    		return (BeanInfo)beanClass.newInstance();
			}
		} catch (Exception ex) {
		}

		// Strip the package and try each package of the Introspector's
		// BeanInfo search path.
		while (name.indexOf('.') > 0) {
			name = name.substring(name.indexOf('.')+1);
		}
		String[] searchPath = Introspector.getBeanInfoSearchPath();
		for (int i = 0; i < searchPath.length; i++) {
			try {
				String fullName = searchPath[i] + "." + name;
				return (BeanInfo)instantiate(beanClass, fullName);
			} catch (Exception ex) {
				// Just drop through
			}
		}
		return null;
	}
    private static boolean isSubclass( Class a, Class b) {
		// We rely on the fact that for any given java class or
		// primitive type there is a unique Class object, so
		// we can use object equality in the comparisons.
		if (a == b) {
		    return true;
		}
		if (a == null || b == null) {
		    return false;
		}
		for (Class x = a; x != null; x = x.getSuperclass()) {
		    if (x == b) {
			return true;
		    }
		    if (b.isInterface()) {
			Class interfaces[] = x.getInterfaces();
			for (int i = 0; i < interfaces.length; i++) {
			    if (isSubclass(interfaces[i], b)) {
				return true;
			    }
			}
		    }
		}
		return false;
    }
    
	private static Object instantiate(Class sibling, String className) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		ClassLoader cl = sibling.getClassLoader();
		if (cl != null) {
	    	try {
	    		Class cls = cl.loadClass(className);
				return cls.newInstance();
	    	} catch (Exception ex) {
	    	}
		}
		Class cls = Class.forName(className);
		return cls.newInstance();
	}
}
