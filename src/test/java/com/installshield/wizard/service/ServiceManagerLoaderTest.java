package com.installshield.wizard.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.boot.streamhandler.ISMPURLStreamHandlerFactory;
import com.installshield.qjml.QJML;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ServiceManagerLoaderTest {

    /** The built classes folder, which holds services.inf and services.xml as the installer home does. */
    static String home() throws Exception {
        try {
            URL.setURLStreamHandlerFactory(new ISMPURLStreamHandlerFactory());
        } catch (Error alreadySet) {
            // installed by an earlier test in this JVM
        }
        return new File(ServicesInf.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /** Fails after services.xml changes; the expected text is the new services.inf to paste. */
    @Test
    void servicesInfMatchesServicesXml() throws Exception {
        File home = new File(home());
        URL xml = new File(home, "services.xml").toURI().toURL();
        String digest = QJML.createDigest(xml, ServicesDefinition.class, ServicesDefinition.class.getName().getBytes());
        ByteArrayOutputStream inf = new ByteArrayOutputStream();
        new ServicesInf(ServiceManagerLoader.class.getName().getBytes(), "", "services.xml", digest).write(inf);
        assertEquals(inf.toString().replace("\r", ""),
                Files.readString(new File(home, "services.inf").toPath()).replace("\r", ""),
                "regenerate src/main/resources/services.inf: replace it with the expected text");
    }

    @Test
    void loadsFileAndSystemUtilServicesFromTheHome() throws Exception {
        ServiceManagerImpl sm = (ServiceManagerImpl) ServiceManagerLoader.loadServiceManager(home());
        FileService fs = (FileService) sm.getService(FileService.class);
        SystemUtilService su = (SystemUtilService) sm.getService(SystemUtilService.class);
        assertTrue(fs.fileExists(new File(home(), "services.xml").getPath()));
        assertEquals(System.getProperty("os.name"), su.getOSProperties().getProperty("os.name"));
        sm.shutdownServices();
    }
}
