/*
 * Holds one named property that is read from or written to a QJML document, with its declared type
 * name, its text form and, once known, its value. The four-argument constructor goes from object
 * to text: it records the type name and turns a scalar value into text with a PropertyEditor or
 * toString. The reverse path is getValue or writeToParent. When no value is held yet, they resolve
 * the type name to a Class and build an object from the text, from the array length, or from a
 * no-argument constructor. writeToParent then stores that value in a placeholder parent's
 * Properties, or passes it to the parent's matching bean write method. getValue turns any failure
 * to load or build the value into a QPropertyPlaceHolder, which writeToParent reports as a QPE
 * when it tries to write it.
 */
package com.installshield.qjml;

import com.installshield.beans.ISIntrospector;
import com.jxml.quick.QBiModal;
import com.jxml.quick.QContext;
import com.jxml.quick.QPE;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Property declaration.
 */
public class QProperty implements QBiModal {

    private String name = null;
    /**
     * Either a class name, "string" for java.lang.String, or "" for an unforced primitive or
     * String property. In writeToParent, "" means the parent's property descriptor decides the
     * type.
     */
    private String type = null;
    /**
     * Text form of the value; null is read back as "" through getQText.
     */
    private String textValue = null;

    /**
     * When true, type names the component type, and a missing value is built as an array of
     * arrayLength elements.
     */
    private boolean array = false;

    private Object value = null;
    /**
     * -1 means no length is known, and createValue then yields null instead of an array.
     */
    private int arrayLength = -1;
    private int nextIndex = 0;

    public QProperty() {
    }

    public QProperty(String name, Class type, Object value) {
        this(name, type, value, false);
    }

    public QProperty(String name, Class type, Object value, boolean forceType) {
        this.name = name;

        // a placeholder value keeps the class name of the placeholder
        //
        if (value instanceof QPlaceHolder) {
            array = false;
            QPlaceHolder ph = (QPlaceHolder)value;
            this.type = ph.getClassName();
        }

        else {
            // The assignment records whether the type is an array and then swaps in the component
            // type. For example, an int[] of length 3 gives array true, arrayLength 3 and type
            // "int".
            if (array = type.isArray()) {
                type = type.getComponentType();

                if (value != null)
                    arrayLength = Array.getLength(value);
                else
                    arrayLength = -1;
            }

            // Unforced primitives and String get "", and every other type keeps its name. For
            // example, int.class gives "", java.io.File gives "java.io.File", and a forced String
            // gives "string".
            if (forceType || array || (!type.isPrimitive() && type != String.class))
                this.type = (type == String.class) ? "string" : type.getName();
            else
                this.type = "";

            // Only scalar values that are not PropertyAccessible get text; arrays and
            // PropertyAccessible values leave textValue null.
            if (value != null && !(value instanceof PropertyAccessible) && !array) {
                PropertyEditor editor = PropertyEditorManager.findEditor(type);
                
                if (editor != null) {
                    editor.setValue(value);
                    textValue = editor.getAsText();
                }
                
                else
                    textValue = value.toString();
            }
        }

        // Stored as given, placeholder included, so getValue returns it without rebuilding it.
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setArray(boolean array) {
        this.array = array;
    }

    public boolean isArray() {
        return array;
    }

    public void setArrayLength(int length) {
        arrayLength = length;
    }

    public int getArrayLength() {
        return arrayLength;
    }

    @Override
    public void setQText(String text) {
        textValue = text;
    }

    @Override
    public String getQText() {
        return (textValue != null) ? textValue : "";
    }

    /**
     * Builds the value on the first call and caches it, so later calls return the same object,
     * even when that object is a placeholder.
     */
    public Object getValue(QContext context) throws Exception {
        if (value == null)
            value = createValue(type, context);

        return value;
    }

    /**
     * Passing no editor class means only a registered PropertyEditor or a String constructor can
     * convert the text. Catching Throwable turns load and construction errors into a placeholder
     * that carries the property name and the cause.
     */
    private Object createValue(String className, QContext context) throws Exception {
        try {
            return createValue(getClass(className, context), null);
        }
        
        catch (Throwable t) {
            QPropertyPlaceHolder ph = new QPropertyPlaceHolder();
            ph.setClassName(className);
            ph.setPlaceHolderMessage("property '" + getName() + "' could not be loaded: " + t);

            return ph;
        }
    }

    /**
     * Primitive names and the keyword "string" are matched here before the context lookup. A QPE
     * from the lookup becomes a ClassNotFoundException carrying the name.
     */
    private Class getClass(String name, QContext context) throws ClassNotFoundException {
        // allow use of keyword 'string'
        if (name.equals("string"))
            return java.lang.String.class;
        else if ((int.class).getName().equals(name))
            return Integer.TYPE;
        else if ((boolean.class).getName().equals(name))
            return Boolean.TYPE;
        else if ((byte.class).getName().equals(name))
            return Byte.TYPE;
        else if ((char.class).getName().equals(name))
            return Character.TYPE;
        else if ((double.class).getName().equals(name))
            return Double.TYPE;
        else if ((float.class).getName().equals(name))
            return Float.TYPE;
        else if ((long.class).getName().equals(name))
            return Long.TYPE;
        else if ((short.class).getName().equals(name))
            return Short.TYPE;

        try {
            return context.forName(name);
        }
        
        catch (QPE e) {
            throw new ClassNotFoundException(name);
        }
    }

    /**
     * Chooses among three cases. An array property gives a new array of arrayLength default
     * elements, or null when the length is -1. Non-empty text is converted by an editor or a
     * String constructor. Empty text gives a no-argument instance. For example, type int with text
     * "42" finds the registered int editor and yields Integer 42.
     */
    private Object createValue(Class type, Class editorClass) throws Exception {
        Object value = null;

        if (array) {
            if (arrayLength == -1)
                value = null;
            else
                value = Array.newInstance(type, arrayLength);
        }

        else if (getQText().length() > 0) {
            PropertyEditor editor = null;

            // if the bean specified a PropertyEditor class, then use that
            // to convert from string to other types
            if (editorClass != null) {
                // A failure to instantiate the bean's editor is ignored so that the registered
                // editor is tried next.
                try {
                    editor = (PropertyEditor) editorClass.newInstance();
                }

                catch (Exception ex) {
                    // just ignore, will use default property editor
                    // if one exists
                }
            }

            if (editor == null && type != null) {
                editor = PropertyEditorManager.findEditor(type);
            }

            if (editor != null) {
                editor.setAsText(getQText());
                value = editor.getValue();
            }

            else {
                // this is not a simple type, so we will create the object
                // using its String constructor and pass formatted text as the param
                Constructor cnst = type.getConstructor(new Class[]{ String.class });
                // If the type has no String constructor, getConstructor throws
                // NoSuchMethodException, which reaches the caller.
                value = cnst.newInstance(new Object[]{ getQText() });
            }

        }

        else
            value = type.newInstance();

        return value;
    }

    /**
     * Returns true only when the property was actually stored. A parent whose bean info is null, a
     * parent with no descriptor of this name, and a parent whose property has no write method all
     * give false without an error.
     */
    public boolean writeToParent(Object parent, QContext context) throws QPE {
        boolean written = false;

        if (parent instanceof QPlaceHolder) {
            QPlaceHolder ph = (QPlaceHolder)parent;
            
            // add property to parent's placeholder properties
            
            Properties properties = (Properties) ph.getPlaceHolderProperties();
            
            try {
                // A null type stores the raw text. Otherwise getValue is stored, and that may
                // itself be a placeholder.
                if (getType() != null)
                    properties.put(getName(), getValue(context));
                
                else
                    properties.put(getName(), getQText());
            }
            
            catch (Exception t) {
                // Any build failure from getValue is rethrown as a QPE carrying the context.
                throw new QPE(t, context);
            }
            
            written = true;
        }

        else {
            BeanInfo
                beanInfo = null;

            try {
                // Any Throwable from introspection, including Errors, is reported as a QPE naming
                // the parent class.
                beanInfo = ISIntrospector.getBeanInfo(parent.getClass());
            }
            
            catch (Throwable t) {
                throw new QPE("An error occurred creating the bean info for " + parent.getClass() + ": " + t, context);
            }

            if (beanInfo == null)
                return written;

            PropertyDescriptor
            	pds[];

            pds = beanInfo.getPropertyDescriptors();
            // Properties are matched by exact name, and only the first matching descriptor is
            // used.
            for (int i=0; i < pds.length; i++)
                if (pds[i].getName().equals(getName())) {
                    // if value is null, we will try to create the object
                    // ourselves, but may not if type could not be loaded

                    if (value == null) {
                        Class
                            type;

                        Class
                            propertyEditorClass = null;

                        // With no declared type, both the descriptor's type and its editor class
                        // are used. With a declared type, that class is loaded and the
                        // descriptor's type is used only when loading fails; in that branch no
                        // editor class is passed.
                        if (this.type == null || this.type.trim().length() == 0) {
                            type = pds[i].getPropertyType();
                            propertyEditorClass = pds[i].getPropertyEditorClass();
                        }

                        else {
                            try {
                                type = getClass(this.type, context);
                            }
                            
                            catch (Exception e) {
                                type = pds[i].getPropertyType();
                            }
                        }

                        // createValue builds arrays from the component type, so an array
                        // descriptor type is reduced to it here.
                        if (type.isArray())
                            type = type.getComponentType();

                        try {
                            // The built value is cached in the field, so a later write to another
                            // parent reuses it.
                            value = createValue(type, propertyEditorClass);
                        }
                        
                        catch (Exception e) {
                            throw new QPE(e, context);
                        }
                    }

                    // A property without a write method is treated as read-only and returns false,
                    // although a value built above stays cached.
                    Method
                        write = pds[i].getWriteMethod();

                    // it is possible that the property exhibits read-only behavior
                    // if there is no write method, then
                    //
                    if (write == null)
                        return written;

                    // if value is null, means something is wrong
                    //
                    if (value == null)
                        throw new QPE("could not write property " + getName() + " to " + parent + " because it is null", context);

                    // if value is a placeholder, then the class could not be loaded
                    // for some reason, report it
                    //
                    if (value instanceof QPlaceHolder)
                        throw new QPE("could not write property " + getName() + " to " + parent + ": " + ((QPlaceHolder)value).getPlaceHolderMessage(), context);

                    // check for compatibility - the property data type of the parent
                    // object must be assignable from the value's type
                    //
                    if (!isValueCompatible(value, pds[i].getPropertyType()))
                        throw new QPE("could not write property " + getName() + " to " + parent + " because it is the wrong data type", context);

                    try {
                        // Runs only after the null, placeholder and type-compatibility checks
                        // above have passed.
                        write.invoke(parent, new Object[] { value });
                        written = true;
                    }
                    
                    catch (Exception e) {
                        // The setter's own exception is unwrapped so it is reported directly. A
                        // thrown Error is reported by its message only.
                        if (e instanceof InvocationTargetException) {
                            Throwable target = ((InvocationTargetException)e).getTargetException();

                            if (target instanceof Exception)
                                throw new QPE((Exception)target, context);
                            else
                                throw new QPE(target.getMessage(), context);
                        }

                        else
                            throw new QPE(e, context);
                    }

                    // Stops after the first matching descriptor.
                    break;
                }
        }

        return written;
    }

    private boolean isValueCompatible(Object value, Class type) {
        // Reflection passes primitives boxed, so a primitive descriptor type is checked against
        // its wrapper. For example, an int property accepts an Integer value but rejects a Long.
        if (type.isPrimitive()) {
            if (type == int.class)
                return value instanceof Integer;
            else if (type == boolean.class)
                return value instanceof Boolean;
            else if (type == byte.class)
                return value instanceof Byte;
            else if (type == char.class)
                return value instanceof Character;
            else if (type == double.class)
                return value instanceof Double;
            else if (type == float.class)
                return value instanceof Float;
            else if (type == long.class)
                return value instanceof Long;
            else if (type == short.class)
                return value instanceof Short;

            // Every primitive type except void is matched above, so only void.class reaches this
            // Error.
            throw new java.lang.Error();
        }

        else
            return type.isInstance(value);
    }

    public void setNextIndex(int index) {
        nextIndex = index;
    }

    public int getNextIndex() {
        return nextIndex;
    }
}
