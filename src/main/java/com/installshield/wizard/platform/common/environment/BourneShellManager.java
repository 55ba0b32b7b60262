/*
 * Writes environment variables to a shell script file in Bourne-shell syntax: "#" comments, an
 * assignment followed by export, and backtick echo substitution for the variable's current value.
 * Backup files are named file~N~, where N is one above the highest number already found among the
 * script's siblings.
 */
package com.installshield.wizard.platform.common.environment;

import com.installshield.util.FileUtils;
import com.installshield.util.regex.RegexUtil;
import com.zerog.interfaces.util.regex.RegExprSyntaxException;

import java.io.File;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class BourneShellManager extends ScriptEnvironmentVariableManager {
	
    public BourneShellManager(String scriptFile) {
        super(scriptFile);
    }

    public String getCommentString() {
        return "#";
    }

    protected String writeVariable(String variableName, 
            String valueWithEcho, String valueWithoutEcho) {
        StringBuffer buffer = new StringBuffer();

        // Equal values give a plain assignment. Otherwise the emitted script tests the current
        // value, for example if [ -z "`echo $PATH`" ], assigning valueWithoutEcho when it is empty
        // and valueWithEcho when it is not.
        if (valueWithEcho.equals(valueWithoutEcho)) {
            buffer.append(variableName).append("=").append(valueWithoutEcho).append(lineSeparator);
        } else {
            buffer.append("if [ -z ").append("\"").append(getEchoCommandString(variableName)).append("\"").append(" ]").append(lineSeparator);
            buffer.append("then").append(lineSeparator);
            buffer.append(variableName).append("=")
            .append(valueWithoutEcho).append(lineSeparator);
            buffer.append("else").append(lineSeparator);
            buffer.append(variableName+"="+valueWithEcho)
                .append(lineSeparator);
            buffer.append("fi").append(lineSeparator);
        }
        // The export is emitted in both branches so that child processes of the script inherit the
        // variable.
        buffer.append("export").append(spaceSeparator).append(variableName).append(lineSeparator);
        return buffer.toString();
    }

    protected String getEchoCommandString(String variableName) {
        return "`echo $"+variableName+"`";
    }

    protected String getBackupFileName(String parent, String file) {
        // With .profile~1~ and .profile~3~ present the level is 3, giving .profile~4~. With no
        // backups the level is -1, giving .profile~0~.
        int backupNo = getCurrentBackupLevel(parent, file) + 1;
        return FileUtils.createFileName(parent, file+"~"+backupNo+"~");
    }

    private int getCurrentBackupLevel(String parent, String file) {
        int max = -1;
        String rex = file+".*";
        String[] files = new File(parent).list();
        Vector filtered = new Vector();
        
        try{

	        // only keep the relevant files
			for (int i=0; i<files.length; i++) {	
				// The script itself also matches file.* but yields only one "~" token; the
				// NoSuchElementException below skips it.
				if (RegexUtil.getInstance().matches(files[i], rex)) {
					filtered.addElement(files[i]);
				}
			}
			
	        Enumeration e = filtered.elements();
	        
			StringTokenizer tokens = null;
			int backupNo = 0;
			while (e.hasMoreElements()) {
				// Splitting on "~" turns ".profile~3~" into ".profile" and "3". The second token
				// is taken as the backup number.
				tokens = new StringTokenizer((String)e.nextElement(), "~");
				try {
					tokens.nextToken();
					backupNo = Integer.parseInt(tokens.nextToken());
					if (backupNo > max) {
						max = backupNo;
					}
				} catch (NoSuchElementException ignore) {
				}
			}
        }catch (RegExprSyntaxException e){
        }

        return max;
    }
}
