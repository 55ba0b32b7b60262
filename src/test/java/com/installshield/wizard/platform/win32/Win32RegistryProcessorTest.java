/*
 * Tests the Windows registry file processor. A dynamic proxy stands in for the registry service.
 * The first test reads a regedit file into a list of operations without calling the service, and
 * the second checks the error for a bad value. The third checks how a key right below a hive is
 * undone and how an expandable value records its old value.
 */
package com.installshield.wizard.platform.win32;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.wizard.platform.win32.registry.CreateKeyOperation;
import com.installshield.wizard.platform.win32.registry.DwordValueOperation;
import com.installshield.wizard.platform.win32.registry.HexValueOperation;
import com.installshield.wizard.platform.win32.registry.MultiStringValueOperation;
import com.installshield.wizard.platform.win32.registry.StringValueOperation;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Win32RegistryProcessorTest {

    /** A registry service that records each call and answers "absent" to every query. */
    static Win32RegistryService registry(List<String> calls) {
        // Every call is logged by name and arguments so a test can check which calls were made, or
        // that none were.
        return (Win32RegistryService) Proxy.newProxyInstance(Win32RegistryService.class.getClassLoader(),
                new Class[] { Win32RegistryService.class }, (p, m, args) -> {
                    calls.add(m.getName() + Arrays.toString(args));
                    // Boolean results must be non-null, since a proxy returning null for a
                    // primitive return type throws a NullPointerException.
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
    }

    @Test
    void manifestModeListsTheOperationsOfARegeditFileWithoutTouchingTheRegistry(@TempDir Path dir) throws Exception {
        Path reg = dir.resolve("app.reg");
        // A UTF-16LE file with a byte order mark and CRLF line ends. Lines ending in a backslash
        // continue on the next line. The "-" lines remove a value and a key, and $APP$ is a
        // placeholder.
        Files.writeString(reg, "\uFEFF" + String.join("\r\n", "Windows Registry Editor Version 5.00", "",
                "[HKEY_LOCAL_MACHINE\\Software\\Acme\\$APP$]",
                "\"Home\"=\"C:\\\\Acme\\\\$APP$\"",
                "\"Path\\\\\"=\"%ProgramFiles%\\\\Acme\"",
                "@=\"default\"",
                "\"Count\"=dword:0000001f",
                "\"Bin\"=hex:01,02,ff,\\",
                "  10",
                "\"Lines\"=hex(7):61,00,00,00,e9,00,\\",
                "  00,00,00,00",
                "\"Lib\"=hex(2):25,00,4c,00,25,00,00,00",
                "[HKEY_CURRENT_USER\\Acme]",
                "-\"Old\"",
                "-[HKEY_CURRENT_USER\\Acme\\Stale]", ""), StandardCharsets.UTF_16LE);
        List<String> calls = new ArrayList<>();
        // The function replaces $APP$ with Tool in keys and values.
        Vector ops = new Win32RegistryProcessor(reg.toFile(), s -> s.replace("$APP$", "Tool"), registry(calls))
                .getOperationsList();

        // Building the list must not call the registry.
        assertEquals(List.of(), calls);
        // Seven value lines and two key lines give nine operations; the two removal lines add none
        // to this list.
        assertEquals(9, ops.size());
        CreateKeyOperation key = (CreateKeyOperation) ops.get(0);
        // The HKEY_LOCAL_MACHINE key is expected as hive 4. The key path is split at its last
        // backslash into parent and child.
        assertEquals(4, key.getHive());
        assertEquals("Software\\Acme", key.getParentKey());
        assertEquals("Tool", key.getChildKey());
        StringValueOperation home = (StringValueOperation) ops.get(1);
        assertEquals("Software\\Acme\\Tool", home.getCurrentKey());
        assertEquals("C:\\Acme\\Tool", home.getCurrentValue());
        assertFalse(home.isExpandable());
        // The test expects the value that holds %ProgramFiles% to be expandable, while Home is
        // not.
        assertTrue(((StringValueOperation) ops.get(2)).isExpandable());
        // A doubled backslash in a value name is unescaped, leaving one trailing backslash.
        assertEquals("Path\\", ((StringValueOperation) ops.get(2)).getValueName());
        // "@" names the default value, which gets an empty name.
        assertEquals("", ((StringValueOperation) ops.get(3)).getValueName());
        // dword 0000001f is hex for 31.
        assertEquals(31, ((DwordValueOperation) ops.get(4)).getCurrentValue());
        // The hex bytes span a continuation line; ff is -1 as a signed Java byte.
        assertArrayEquals(new byte[] { 1, 2, -1, 16 }, ((HexValueOperation) ops.get(5)).getCurrentValue());
        assertArrayEquals(new String[] { "a", "\u00e9" }, ((MultiStringValueOperation) ops.get(6)).getMultiValue());
        assertEquals("%L%", ((StringValueOperation) ops.get(7)).getCurrentValue());
        // HKEY_CURRENT_USER\Acme sits right below its hive, so it has no parent key.
        assertNull(((CreateKeyOperation) ops.get(8)).getParentKey());
    }

    @Test
    void aBadValueIsReportedWithItsLine() {
        Win32RegistryException e = assertThrows(Win32RegistryException.class, () -> new Win32RegistryProcessor(
                "REGEDIT4\n[HKEY_USERS\\x]\n\"a\"=dword:zz\n", s -> s, registry(new ArrayList<>())).getOperationsList());
        // The message text is compared exactly, including its double space.
        assertEquals("The dword zz is not hexadecimal  (line 3)", e.getMessage());
    }

    @Test
    void undoingAKeyRightBelowAHiveAndAnExpandableValue() throws Exception {
        List<String> calls = new ArrayList<>();
        Win32RegistryService service = (Win32RegistryService) Proxy.newProxyInstance(
                Win32RegistryService.class.getClassLoader(), new Class[] { Win32RegistryService.class },
                (p, m, args) -> {
                    calls.add(m.getName() + Arrays.toString(args));
                    switch (m.getName()) {
                        // The fourth argument selects the expanded or the raw value.
                        case "getStringValue": return (Boolean) args[3] ? "C:\\Tools" : "%TOOLS%";
                        // Every existence and emptiness check answers true, so the undo goes ahead
                        // and deletes.
                        case "valueExists": case "keyExists": case "isKeyEmpty": return true;
                        default: return null;
                    }
                });
        // Undoing a key right under hive 3 with no parent checks that it exists and is empty, then
        // deletes it with a null parent.
        new CreateKeyOperation(3, null, "Acme").unInstall(service);
        StringValueOperation value = new StringValueOperation(3, "Env", "TOOLS_HOME", true, "%TOOLS%\\x");
        value.install(service);
        // The old value is the raw "%TOOLS%", the answer given when the fourth argument is false.
        assertEquals("%TOOLS%", value.getOldValue());
        assertEquals("[keyExists[3, Acme], isKeyEmpty[3, Acme], deleteKey[3, null, Acme, false]]",
                calls.subList(0, 3).toString());
    }
}
