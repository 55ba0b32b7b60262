/*
 * Loads the service manager from the built home and walks every implementor entry in services.xml.
 * Each platform-pack class is instantiated directly and must report a system compatibility of 0.
 * The services actually chosen for files and system utilities must not be packs, and the
 * Windows-only privilege service must be absent. On systems that expose /proc/self/maps, the test
 * also checks that no pack's native library was mapped into this JVM.
 */
package com.installshield.wizard.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.installshield.wizard.platform.win32.security.WindowsAccountPrivilegeService;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The Windows, HP-UX, Mac OS X, Solaris and AIX packs listed in services.xml stay out of the way on this system. */
class PlatformPacksTest {

    /**
     * Matches the win32, hpux, macosx and solaris packages under
     * com.installshield.wizard.platform, and anything under com.ibm.wizard.platform.
     */
    static boolean isPack(String className) {
        return className.matches("com\\.installshield\\.wizard\\.platform\\.(win32|hpux|macosx|solaris)\\..*")
                || className.startsWith("com.ibm.wizard.platform.");
    }

    @Test
    void noPackIsChosenHereAndNoneLoadsItsLibrary() throws Exception {
        ServiceManagerImpl sm = (ServiceManagerImpl) ServiceManagerLoader.loadServiceManager(ServiceManagerLoaderTest.home());
        ServicesDefinition defs = sm.getServicesDefinition();
        int packs = 0;
        for (int i = 0; i < defs.getImplementorCount(); i++) {
            ServiceImplementorDef def = defs.getImplementor(i);
            for (int j = 0; j < def.getImplCount(); j++) {
                if (isPack(def.getImpl(j))) {
                    // Instantiating a pack here only calls its no-argument constructor. That same
                    // instance is then asked for its compatibility.
                    ServiceImplementor impl = (ServiceImplementor) Class.forName(def.getImpl(j)).getDeclaredConstructor().newInstance();
                    assertEquals(0, impl.getSystemCompatibility(), def.getImpl(j));
                    packs++;
                }
            }
        }
        // The expected count covers pack entries across all implementors, so adding or removing a
        // pack in services.xml must change this number.
        assertEquals(12, packs);

        for (Class<?> type : new Class<?>[] { FileService.class, SystemUtilService.class }) {
            // getCurrentImplementorType reports the class the factory picked behind the service
            // wrapper.
            String chosen = ServiceFactory.getCurrentImplementorType((Service) sm.getService(type));
            assertFalse(isPack(chosen), chosen);
        }
        assertNull(sm.getService(WindowsAccountPrivilegeService.class));
        // Services are shut down before the library check, so the mapping list reflects what stays
        // loaded.
        sm.shutdownServices();

        Path maps = Path.of("/proc/self/maps");
        // /proc/self/maps lists the files mapped into this process. The check is skipped where it
        // does not exist, and any mapped path containing "ppk" fails it.
        if (Files.exists(maps)) {
            assertFalse(Files.readString(maps).contains("ppk"), "a platform pack library is loaded");
        }
    }
}
