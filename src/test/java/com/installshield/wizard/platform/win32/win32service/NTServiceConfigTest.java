/*
 * Checks NTServiceConfig's build-time validation and its variable resolution. validate gathers
 * every reported event as "type: message", so each assertion compares the whole list and an empty
 * list means the configuration passed.
 */
package com.installshield.wizard.platform.win32.win32service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NTServiceConfigTest {

    static List<String> validate(NTServiceConfig config) {
        List<String> events = new ArrayList<>();
        // The lambda is the log that validateForBuild reports to, and "svc" is the source it is
        // given. Only the type and message are kept.
        config.validateForBuild((source, type, message) -> events.add(type + ": " + message), "svc");
        return events;
    }

    @Test
    void validationRejectsBootStartForNonDriversAndDesktopInteractionWithAnAccount() {
        NTServiceConfig config = new NTServiceConfig();
        assertEquals(List.of(), validate(config));

        // With the default service type, a boot start type yields exactly one event. Switching to
        // a kernel driver on the next lines clears it.
        config.setStartType(NTServiceConfig.SERVICE_BOOT_START);
        assertEquals(1, validate(config).size());
        config.setServiceType(NTServiceConfig.SERVICE_KERNEL_DRIVER);
        assertEquals(List.of(), validate(config));

        config.setStartType(NTServiceConfig.SERVICE_DEMAND_START);
        // Desktop interaction alone is accepted with the default user. Setting any user name
        // afterwards turns it into the single error below.
        config.setEnableDesktopInteraction(true);
        assertEquals(List.of(), validate(config));
        config.setUserName(".\\installer");
        assertEquals(List.of("err: Desktop interaction can only be enabled if the local system account is used to start the service."),
                validate(config));
    }

    @Test
    void resolveReplacesVariablesInACopy() {
        NTServiceConfig config = new NTServiceConfig();
        config.setCommand("$HOME$\\bin\\svc.exe");
        config.setDependencies(new String[] { "$DB$", "Tcpip" });
        // The resolver is applied to the command and to each dependency. "Tcpip" has no variable,
        // so it passes through unchanged. The last assertion shows that the original config keeps
        // its unresolved command.
        NTServiceConfig resolved = config.resolve(s -> s.replace("$HOME$", "C:\\App").replace("$DB$", "MSSQL"));
        assertEquals("C:\\App\\bin\\svc.exe", resolved.getCommand());
        assertArrayEquals(new String[] { "MSSQL", "Tcpip" }, resolved.getDependencies());
        assertEquals("$HOME$\\bin\\svc.exe", config.getCommand());
    }
}
