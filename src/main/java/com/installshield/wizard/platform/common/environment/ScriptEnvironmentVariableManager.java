package com.installshield.wizard.platform.common.environment;

import com.installshield.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.CRC32;

public abstract class ScriptEnvironmentVariableManager extends GenericEnvironmentVariableManager{
    public static final String lineSeparator = System.getProperty("line.separator");
    public static final String spaceSeparator = new String(new byte[]{ ' '});
    
    private static final String header = " Begin INSTALLSHIELD Environment Variable Section";
    private static final String footer = " End INSTALLSHIELD Environment Variable Section";    
    private static final String doNotEdit = " Do not edit this section manually.";
    
    private String scriptFile = null;
    private OrderedHashtable sectionBuffer = new OrderedHashtable();
    private Hashtable delimiters = new Hashtable();
    private byte[] fileBuffer = new byte[0];
    
    
    public ScriptEnvironmentVariableManager(String scriptFile){
        super();
        this.scriptFile = scriptFile;
    }
    
    protected abstract String writeVariable(String variableName, 
            String valueWithEcho, String valueWithoutEcho);
    protected abstract String getBackupFileName(String parent, String file);
    
    protected void initializeImpl() throws IOException{
        loadFile();
    }
    
    protected void loadFile() throws IOException{
        RandomAccessFile ras = null;
        try{
        	if (System.getProperty("is.debug") != null) {
                System.out.println("loading "+scriptFile+ " for environmental variable update");
            }
            ras = new RandomAccessFile(scriptFile, "r");
            int size = (int)ras.length();
            if (size == 0) {
                return;
            } 
            fileBuffer = new byte[size];
            int read = 0, totalRead = 0;

            while (totalRead <= size && 
                    (read = ras.read(fileBuffer)) != -1) {
                
                totalRead = totalRead + read;
            }
            
            String fileBytes = new String(fileBuffer);
            int index = fileBytes.indexOf(header);
            if (index >= 0) {
                ras.seek(index);
                ras.readLine();
                String line = ras.readLine();
                if (line != null) {
                    line = line.trim();
                }
                while (line != null && !line.equals(getCommentString() + footer)) {
                	try {
                    	loadVariable(line);
                	}
                	catch(NoSuchElementException nsee) {
                	}
                    line = ras.readLine();
                    if (line != null) {
                        line = line.trim();
                    }
                }
            }
        } finally{
            if (ras != null){
                ras.close();               
            }
        }
    }
    
	public boolean variableExists(String variableName) {
		return sectionBuffer.containsKey(variableName);
	}
    
    public void setVariable(String variableName, String variableValue) {
        sectionBuffer.put(variableName,variableValue);
    }
    
    public void appendVariable(String variableName, String variableValue, String delimiter) {
    	super.appendVariable(variableName, variableValue, delimiter);
    	setDelimiterForVariable(variableName, delimiter);
    }
    
    public void unAppendVariable(String variableName, String variableValue, String delimiter) {
    	super.unAppendVariable(variableName, variableValue, delimiter);
    	setDelimiterForVariable(variableName, delimiter);
    }
    
    public void prependVariable(String variableName, String variableValue, String delimiter) {
    	super.prependVariable(variableName, variableValue, delimiter);
    	setDelimiterForVariable(variableName, delimiter);
    }
    
    public void unPrependVariable(String variableName, String variableValue, String delimiter) {
    	super.unPrependVariable(variableName, variableValue, delimiter);
    	setDelimiterForVariable(variableName, delimiter);
    }
    
    private void setDelimiterForVariable(String variableName, String delimiter) {
    	if (delimiter != null && delimiter.length() > 0) {
    		delimiters.put(variableName, delimiter);
    	} else {
    		delimiters.remove(variableName);
    	}
    }
    
    public String getVariable(String variableName){
    	return (String)sectionBuffer.get(variableName);
    }
    
    public void deleteVariable(String variableName){
        if (sectionBuffer.containsKey(variableName)) {
            sectionBuffer.remove(variableName);
        }
    }

    public void makeUpdatePersistent() throws IOException{
        String fileBytes = new String(fileBuffer, "ISO-8859-1");
        int index = fileBytes.indexOf(getCommentString() + header);
        
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        // if exists, write all bytes up to the begining of the 
        // install shield section
        if (index >= 0){
            boas.write(fileBuffer, 0, index);

        }else{
        	
        	// ok so we didn't find the comment section.  figure out
        	// if we need to write the new variables to a new line
        	
        	String s = new String(fileBuffer, 0, fileBuffer.length);
        	
        	if (!s.endsWith(lineSeparator)) {
        		s = s + lineSeparator;
        	}        	
            boas.write(s.getBytes());  	
        }
        // drop variables whose value is only their own echo command
        removeUnmodifiers();
        
        if (sectionBuffer.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(getCommentString())
                .append(header)
                .append(lineSeparator);

            boas.write(buffer.toString().getBytes());
            
            buffer = new StringBuffer();
            buffer.append(getCommentString())
                .append(doNotEdit)
                .append(lineSeparator);

            boas.write(buffer.toString().getBytes());
            boas.write(writeAllVariables().getBytes());

            buffer = new StringBuffer();
            buffer.append(getCommentString())
                .append(footer)
                .append(lineSeparator);

            boas.write(buffer.toString().getBytes());
        }
        
        // find the end section
        index = fileBytes.indexOf(getCommentString() + footer);
        if (index > 0) {
            int startFrom = index + getCommentString().length()+
                               footer.length()+lineSeparator.length();
            
            boas.write(fileBuffer, startFrom, 
                    fileBuffer.length - startFrom);
        }
        
        CRC32 crc = new CRC32();
        crc.update(fileBuffer);
        
        long originalValue = crc.getValue();
        crc.reset();

        crc.update(boas.toByteArray());
        long modified = crc.getValue();

        if (originalValue != modified) {
            FileOutputStream fos = 
                    new FileOutputStream(getBackupFileName(
                    		FileUtils.getParent(scriptFile), 
                    		FileUtils.getName(scriptFile)));
            
            ByteArrayOutputStream backupStream = new ByteArrayOutputStream();
            backupStream.write(fileBuffer);
            backupStream.flush();
            backupStream.close();
            backupStream.writeTo(fos);
            fos.flush();
            fos.close();
            if (System.getProperty("is.debug") != null){
                System.out.println("commiting environmental variable update to script file = "+scriptFile);
            }
            fos = new FileOutputStream(scriptFile);
            boas.flush();
            boas.close();
            boas.writeTo(fos);
            fos.flush();
            fos.close();
        }
    }
    
    
    private void loadVariable(String line) {
        if (line.startsWith(getCommentString()+spaceSeparator+"var")){
            StringTokenizer tokens = new StringTokenizer(line);
            tokens.nextToken();  // remove comment
            tokens.nextToken();  // eat the var
            String hasDelimiter = tokens.nextToken();
            String delimiter = null;
            if (hasDelimiter.equals("1")) {
            	delimiter = tokens.nextToken();
            }
            String variableName = tokens.nextToken("=").trim();
            setDelimiterForVariable(variableName, delimiter);
            if (tokens.hasMoreTokens()){
                getSectionBuffer().put(variableName, 
                        tokens.nextToken("").substring(1).trim());
            }else{
                getSectionBuffer().put(variableName, new String(""));
            }
        }
    }
    
    
    private void removeUnmodifiers() {
        Enumeration e = sectionBuffer.keys();
        Vector variables = new Vector();
        while (e.hasMoreElements()) {
            String variableName = (String)e.nextElement();
            String variableValue = (String)sectionBuffer.get(variableName);
            if (getEchoCommandString(variableName).equals(variableValue)) {
                variables.add(variableName);
            }
        }
        
        for (int i=0; i < variables.size(); i++) {
            sectionBuffer.remove((String)variables.get(i));
        }
    }
    
    
    protected final OrderedHashtable getSectionBuffer(){
        return sectionBuffer;
    }
    
    
    protected String writeAllVariables() {
    	
        StringBuffer output = new StringBuffer();
        Enumeration e = sectionBuffer.keys();
        while (e.hasMoreElements()) {
            String variableName = (String)e.nextElement();
            String variableValue = (String)sectionBuffer.get(variableName);
            if (variableName == null || variableValue == null) {
                continue;
            }
            output.append(getCommentString());
            output.append(" var ");
            String delimiter = (String)delimiters.get(variableName);
            output.append((delimiter == null || delimiter.length() == 0) ? "0 " : "1 ");
			if (delimiter != null && delimiter.length() > 0) {
				output.append(delimiter + " ");
			}
            output.append(variableName);
            output.append("=");
            output.append(variableValue);
            output.append(lineSeparator);
            output.append(writeVariable(variableName, variableValue, 
                    getValueWithoutEcho(variableName, variableValue)));
            output.append(lineSeparator);
        }
        return output.toString();
    }
    
    private String getValueWithoutEcho(String variableName, String valueWithEcho) {
        String echo = getEchoCommandString(variableName);
        String strValue =  valueWithEcho;
        if(echo == null || echo.length() == 0) {
            return strValue;
        }
        
        String delimiter = (String)delimiters.get(variableName);
        int echoLen = echo.length();
        int index = -1;
        int length = 0;
        
        if (delimiter != null && delimiter.length() != 0) {
            int delimiterLen = delimiter.length();
            index = valueWithEcho.indexOf(delimiter + echo);
            if (index >= 0) {
                length = delimiterLen + echoLen;
            } else {
                index = valueWithEcho.indexOf(echo + delimiter);
                if (index >= 0) {
                    length = echoLen + delimiterLen;
                }
            }
        } else {
            index = valueWithEcho.indexOf(echo);
            if (index >= 0) {
                length = echoLen;
            }
        }
        if (index >= 0) {    
            strValue = valueWithEcho.substring(0, index);
            strValue += valueWithEcho.substring(index+length);
        }
        return strValue;
    }
    
    
    // Hashtable that enumerates its keys in insertion order
    class OrderedHashtable extends Hashtable{
    	private Vector keys = new Vector();
    	
    	public OrderedHashtable(){
    		super();
    	}
    	public OrderedHashtable(int s){
			super(s);
    	}
    	public OrderedHashtable(int s, float l){
			super(s, l);
    	}
    	
    	
        public synchronized Object getKeyAt(int position) {
        	return keys.elementAt(position);
        }
        
        public synchronized Enumeration keys() {
        	return keys.elements();
        }
        
        synchronized public Enumeration elements() {
            Vector data = new Vector();
            for (int i=0; i<keys.size(); i++) {
                data.addElement(get(keys.elementAt(i)));
            }
            return data.elements();
        }
        
        public synchronized Object put(Object key, Object value) {
        	Object result = super.put(key,value);
            if (result == null) {
                keys.addElement(key);
        	}
			return result;
        }
        
        public synchronized Object remove(Object key) {
        	keys.removeElement(key);
        	return super.remove(key);
        }
        
        public synchronized void clear() {
        	keys.removeAllElements();
			super.clear();
        }
    }	
}
