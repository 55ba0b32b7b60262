package com.installshield.wizard.platform.win32.environment;

import com.installshield.util.FileUtils;
import com.installshield.wizard.platform.common.environment.ScriptEnvironmentVariableManager;
import com.installshield.wizard.platform.win32.Win32SystemUtilServiceImpl;

import java.io.File;
import java.io.IOException;

/**
 * Keeps environment variables as SET lines in a section of autoexec.bat, where
 * Windows 9x reads them at start-up. A missing file is created when written.
 */
public class AutoexecEnvironmentVariableManager extends ScriptEnvironmentVariableManager {

    private String autoexec;

    /**
     * @param service the system service the variables are set through
     * @param autoexec the path of autoexec.bat
     */
    public AutoexecEnvironmentVariableManager(Win32SystemUtilServiceImpl service, String autoexec) {
        super(autoexec);
        this.autoexec = autoexec;
    }

    protected void initializeImpl() throws IOException {
        if (new File(autoexec).exists()) {
            super.initializeImpl();
        }
    }

    public String getCommentString() {
        return "REM";
    }

    protected String getEchoCommandString(String variableName) {
        return "%" + variableName + "%";
    }

    protected String writeVariable(String variableName, String valueWithEcho, String valueWithoutEcho) {
        return "SET " + variableName + "=" + valueWithEcho + lineSeparator;
    }

    /** The first free name file~N~, so that earlier backups are kept. */
    protected String getBackupFileName(String parent, String file) {
        int backupNo = 0;
        while (new File(parent, file + "~" + backupNo + "~").exists()) {
            backupNo++;
        }
        return FileUtils.createFileName(parent, file + "~" + backupNo + "~");
    }
}
