/*
 * Covers how the service manager is loaded from a services.inf and services.xml pair. The
 * committed services.inf must match a freshly computed digest of services.xml. A hand-built pair
 * is loaded from a jar. Tampering with either file yields its own error code. Service creation
 * failures surface with ServiceFactory's codes.
 */
package com.installshield.wizard.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.boot.streamhandler.ISMPURLStreamHandlerFactory;
import com.installshield.qjml.QJML;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceManagerLoaderTest {

    /**
     * Package prefix added to every short class name in the generated XML.
     */
    private static final String P = "com.installshield.wizard.service.";

    @TempDir
    Path dir;

    /** The built classes folder, which holds services.inf and services.xml as the installer home does. */
    static String home() throws Exception {
        // The JVM accepts this factory only once, and a second call throws an Error. Catching it
        // lets any test install the handler first.
        try {
            URL.setURLStreamHandlerFactory(new ISMPURLStreamHandlerFactory());
        } catch (Error alreadySet) {
            // installed by an earlier test in this JVM
        }
        // The code source of ServicesInf is the built classes folder, which serves as the
        // installer home.
        return new File(ServicesInf.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /** Fails after services.xml changes; the expected text is the new services.inf to paste. */
    @Test
    void servicesInfMatchesServicesXml() throws Exception {
        File home = new File(home());
        URL xml = new File(home, "services.xml").toURI().toURL();
        // The digest and the ServicesInf arguments below are built the same way as for a generated
        // pair, so a mismatch means services.xml changed.
        String digest = QJML.createDigest(xml, ServicesDefinition.class, ServicesDefinition.class.getName().getBytes());
        ByteArrayOutputStream inf = new ByteArrayOutputStream();
        new ServicesInf(ServiceManagerLoader.class.getName().getBytes(), "", "services.xml", digest).write(inf);
        // Carriage returns are stripped so that line endings alone never fail the comparison.
        assertEquals(inf.toString().replace("\r", ""),
                Files.readString(new File(home, "services.inf").toPath()).replace("\r", ""),
                "regenerate src/main/resources/services.inf: replace it with the expected text");
    }

    /** Writes services.xml with the given services and implementors, and its services.inf, into dir. */
    private String home(String defs) throws Exception {
        Path xml = dir.resolve("services.xml");
        Files.writeString(xml, "<servicesDefinition>" + defs + "</servicesDefinition>");
        String digest = QJML.createDigest(xml.toUri().toURL(), ServicesDefinition.class, ServicesDefinition.class.getName().getBytes());
        // Writes services.inf with a digest of the services.xml just written, so the pair loads
        // until one of them is edited.
        try (FileOutputStream out = new FileOutputStream(dir.resolve("services.inf").toFile())) {
            new ServicesInf(ServiceManagerLoader.class.getName().getBytes(), "", "services.xml", digest).write(out);
        }
        // Called only to install the URL handler; the returned path is ignored.
        home();
        return dir.toString();
    }

    private static String service(String name, String intf, String wrapper) {
        return "<service name='" + P + name + "' interface='" + P + intf + "' defaultImpl='" + P + wrapper + "'/>";
    }

    private static String implementor(String name, String intf, String dflt, String... impls) {
        // Only the implementor's name, interface and default get the prefix. The impl entries are
        // written as given, so callers pass full class names.
        StringBuilder s = new StringBuilder("<implementor name='" + P + name + "' interface='" + P + intf + "' defaultImpl='" + P + dflt + "'>");
        for (String impl : impls) {
            s.append("<impl>").append(impl).append("</impl>");
        }
        return s.append("</implementor>").toString();
    }

    @Test
    void loadsFromAnInstallerJarAndChecksBothDigests() throws Exception {
        String fs = "file.FileService";
        home(service(fs, fs, "file.GenericFileService")
                + implementor(fs, "file.FileServiceImplementor", "file.PureJavaFileServiceImpl", "no.such.Impl", P + "file.PureJavaFileServiceImpl"));
        File jar = dir.resolve("setup.jar").toFile();
        // Both files go at the root of the jar, where the loader is expected to find them.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            for (String name : new String[] {"services.inf", "services.xml"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(Files.readAllBytes(dir.resolve(name)));
            }
        }
        ServiceManagerImpl sm = (ServiceManagerImpl) ServiceManagerLoader.loadServiceManager(jar.getPath());
        Service service = (Service) sm.getService(FileService.class);
        assertEquals(P + "file.PureJavaFileServiceImpl", ServiceFactory.getCurrentImplementorType(service), "unloadable impl skipped");
        assertEquals(null, sm.getService(SystemUtilService.class), "not defined");

        // Replacing services.xml after its services.inf was written breaks the stored digest and
        // gives error 103.
        Files.writeString(dir.resolve("services.xml"), "<servicesDefinition/>");
        ServiceException changed = assertThrows(ServiceException.class, () -> ServiceManagerLoader.loadServiceManager(dir.toString()));
        assertEquals(103, changed.getErrorCode());
        // Inserting a character after "S_DG: " alters services.inf itself. 102 is reported even
        // though services.xml is still altered, so the inf check comes first.
        Files.writeString(dir.resolve("services.inf"), Files.readString(dir.resolve("services.inf")).replace("S_DG: ", "S_DG: 0"));
        ServiceException inf = assertThrows(ServiceException.class, () -> ServiceManagerLoader.loadServiceManager(dir.toString()));
        assertEquals(102, inf.getErrorCode());
        assertTrue(inf.toString().contains("error code = 102; message = \"services inf could not be loaded: file has changed"), inf.toString());
    }

    /** ServiceFactory's checks reach the caller with their own codes, not as "could not load service". */
    @Test
    void serviceCreationErrorsKeepTheirCodes() throws Exception {
        String fs = "file.FileService", su = "system.SystemUtilService", bad = "BadService", none = "NoWrapper";
        // Each definition is broken in a different way. The file service names a system-util
        // wrapper and yields 304. The system-util implementor declares the file implementor
        // interface and yields 318. NoWrapper names a missing wrapper class and yields 309, with
        // the class name as the message. BadService is not defined at all and yields 306.
        ServiceManagerImpl sm = (ServiceManagerImpl) ServiceManagerLoader.loadServiceManager(home(
                service(fs, fs, "system.GenericSystemUtilService")
                + service(su, su, "system.GenericSystemUtilService")
                + implementor(su, "file.FileServiceImplementor", "system.PureJavaSystemUtilServiceImpl")
                + service(none, fs, "NoSuchWrapper")));
        WizardServices services = sm.getServices();
        assertFalse(services.isServiceAvailable(P + fs));
        assertEquals(304, assertThrows(ServiceException.class, () -> services.getService(P + fs)).getErrorCode());
        assertEquals(318, assertThrows(ServiceException.class, () -> services.getService(P + su)).getErrorCode());
        ServiceException missing = assertThrows(ServiceException.class, () -> services.getService(P + none));
        assertEquals(309, missing.getErrorCode());
        assertEquals(P + "NoSuchWrapper", missing.getMessage());
        assertEquals(306, assertThrows(ServiceException.class, () -> services.getService(P + bad)).getErrorCode());
    }
}
