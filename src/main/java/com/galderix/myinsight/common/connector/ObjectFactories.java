/*
 * Lazily creates the configuration object factory by loading a class whose name is computed once
 * at class initialization, then forwards the repository session to it. Each ObjectFactories
 * instance builds and keeps its own factory on first use, so a session set through one instance
 * does not reach another instance's factory.
 */
package com.galderix.myinsight.common.connector;

import com.galderix.myinsight.common.model.MyInsightBaseException;
import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.client.IDfSession;

public final class ObjectFactories {
    
    /**
     * Null until the first getConfigurationObjectFactory call; after that the same factory is
     * returned on every call.
     */
    private IConfigurationObjectFactory configurationObjectFactory = null;
    
    private static String[] stringCache;
    
    private static final String factoryClassName;
    
    public IConfigurationObjectFactory getConfigurationObjectFactory() throws MyInsightException {
        if (this.configurationObjectFactory == null) {
            try {
                // Class.newInstance needs an accessible no-argument constructor; a missing class,
                // an inaccessible constructor or an abstract type ends in one of the three catches
                // below.
                Class factoryClass = Class.forName(ObjectFactories.factoryClassName);
                this.configurationObjectFactory = (IConfigurationObjectFactory)factoryClass.newInstance();
            }
            catch (final ClassNotFoundException cnfEx) {
                // All three reflective failures map to the same error code and keep the cause for
                // diagnosis.
                throw new MyInsightException(MyInsightBaseException.MyInsightError.CONNECTOR_CONFIGURATION_FACTORY_NOT_FOUND, cnfEx);
            }
            catch (final IllegalAccessException iaEx) {
                throw new MyInsightException(MyInsightBaseException.MyInsightError.CONNECTOR_CONFIGURATION_FACTORY_NOT_FOUND, iaEx);
            }
            catch (final InstantiationException iEx) {
                throw new MyInsightException(MyInsightBaseException.MyInsightError.CONNECTOR_CONFIGURATION_FACTORY_NOT_FOUND, iEx);
            }
        }
        return this.configurationObjectFactory;
    }
    
    /**
     * Creates the factory if needed, so this can fail with MyInsightException before any session
     * is stored.
     */
    public void setConnectionData(final IDfSession session) throws MyInsightException {
        this.getConfigurationObjectFactory().setConnectionData(session);
    }
    
    static {
        // The cache starts null, so class initialization gives it a one-element array before the
        // class name is computed.
        if (getStringCache() == null) {
            setStringCache(new String[1]);
        }
        factoryClassName = decodeString(118, toXorChars(""));
    }
    
    public static void setStringCache(final String[] array) {
        ObjectFactories.stringCache = array;
    }
    
    public static String[] getStringCache() {
        return ObjectFactories.stringCache;
    }
    
    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= '5';
        }
        return charArray;
    }
    
    // Decodes an obfuscated string literal with a key-dependent XOR mask.
    private static String decodeString(final int n, final char[] value) {
        final int length = value.length;
        for (int i = 0; i < length; i++) {
            int n5;
            switch (i % 7) {
                case 0: {
                    n5 = 41;
                    break;
                }
                case 1: {
                    n5 = 42;
                    break;
                }
                case 2: {
                    n5 = 61;
                    break;
                }
                case 3: {
                    n5 = 81;
                    break;
                }
                case 4: {
                    n5 = 7;
                    break;
                }
                case 5: {
                    n5 = 35;
                    break;
                }
                default: {
                    n5 = 53;
                    break;
                }
            }
            // Each character is XORed with the key n combined with a constant chosen by its
            // position modulo 7. The mask therefore repeats every seven characters, and the input
            // array is changed in place.
            value[i] = (char)(value[i] ^ (n ^ n5));
        }
        return new String(value).intern();
    }
}
