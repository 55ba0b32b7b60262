package com.installshield.wizard.platform.win32.environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoexecEnvironmentVariableManagerTest {

    static AutoexecEnvironmentVariableManager load(Path autoexec) throws Exception {
        AutoexecEnvironmentVariableManager mgr = new AutoexecEnvironmentVariableManager(null, autoexec.toString());
        mgr.initialize();
        return mgr;
    }

    @Test
    void variablesAreKeptAsSetLinesInAutoexecAndCanBeUndone(@TempDir Path dir) throws Exception {
        String nl = System.lineSeparator();
        Path autoexec = dir.resolve("autoexec.bat");
        Files.writeString(autoexec, "@ECHO OFF" + nl);
        AutoexecEnvironmentVariableManager mgr = load(autoexec);
        mgr.setVariable("JAVA_HOME", "C:\\jdk");
        mgr.appendVariable("PATH", "C:\\jdk\\bin", ";");
        mgr.makeUpdatePersistent();
        String text = Files.readString(autoexec);
        assertTrue(text.startsWith("@ECHO OFF" + nl + "REM Begin INSTALLSHIELD Environment Variable Section" + nl), text);
        assertTrue(text.contains(nl + "SET JAVA_HOME=C:\\jdk" + nl) && text.contains(nl + "SET PATH=%PATH%;C:\\jdk\\bin" + nl), text);

        mgr = load(autoexec);
        assertEquals("%PATH%;C:\\jdk\\bin", mgr.getVariable("PATH"));
        mgr.unAppendVariable("PATH", "C:\\jdk\\bin", ";");
        mgr.deleteVariable("JAVA_HOME");
        mgr.makeUpdatePersistent();
        assertEquals("@ECHO OFF" + nl, Files.readString(autoexec));
        assertEquals("@ECHO OFF" + nl, Files.readString(dir.resolve("autoexec.bat~0~")), "the first backup is kept");

        AutoexecEnvironmentVariableManager me = new WinMEEnvironmentVariableManager(null, dir.resolve("boot").toString());
        Files.createDirectory(dir.resolve("boot"));
        me.initialize();
        me.setVariable("X", "1");
        me.makeUpdatePersistent();
        assertTrue(Files.readString(dir.resolve("boot/autoexec.bat")).contains(nl + "SET X=1" + nl));
    }
}
