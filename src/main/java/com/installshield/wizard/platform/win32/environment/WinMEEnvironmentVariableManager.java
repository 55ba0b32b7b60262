package com.installshield.wizard.platform.win32.environment;

import com.installshield.util.FileUtils;
import com.installshield.wizard.platform.win32.Win32SystemUtilServiceImpl;

/**
 * Windows ME takes the SET lines of autoexec.bat in its boot directory into
 * its environment at start-up.
 */
public class WinMEEnvironmentVariableManager extends AutoexecEnvironmentVariableManager {

    /**
     * @param service the system service the variables are set through
     * @param bootDirectory the directory autoexec.bat is in
     */
    public WinMEEnvironmentVariableManager(Win32SystemUtilServiceImpl service, String bootDirectory) {
        super(service, FileUtils.appendSeparator(bootDirectory) + "autoexec.bat");
    }
}
