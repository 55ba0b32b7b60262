/*
 * Checks the generic Unix file, security and system utility services against the real host. The
 * service manager is loaded from the built installer home before each test and shut down after it.
 * Shell checks use sh, and account and environment calls run in child JVMs whose HOME, temp folder
 * and PATH lie under the test's own folder. A class-wide temp.dir property points the installer's
 * helper scripts at a shared temp folder, which is cleaned before and after the class.
 */
package com.installshield.wizard.platform.genericunix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.wizard.platform.common.util.NativeObjectImpl;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceFactory;
import com.installshield.wizard.service.ServiceManagerImpl;
import com.installshield.wizard.service.ServiceManagerLoader;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.security.UserSpecification;
import com.installshield.wizard.service.system.SystemUtilService;
import com.sun.security.auth.module.UnixSystem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.Run;

/** The generic Unix services, loaded from the built installer home as the host loads them. */
class GenericUnixServicesTest {

    /**
     * Static, so it lives for the whole class and serves as the installer's temp folder for every
     * test.
     */
    @TempDir
    static Path installerTemp;
    @TempDir
    Path tmp;
    ServiceManagerImpl sm;
    FileService fs;

    /**
     * The folder or jar holding the installer classes, used as the installer home by both the
     * loader and the shell commands.
     */
    static String home() throws Exception {
        return new File(ServiceManagerLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /** The helper scripts are copied to the installer's temp folder: one of the test's. */
    @BeforeAll
    static void installerTempFolder() {
        FileUtils.deleteTempFiles();
        // A system property, so it holds for every test in this JVM until the AfterAll clears it.
        System.setProperty("temp.dir", installerTemp.toString());
    }

    @AfterAll
    static void deleteTempFiles() {
        FileUtils.deleteTempFiles();
        System.clearProperty("temp.dir");
    }

    @BeforeEach
    void load() throws Exception {
        // A fresh manager per test, so a service shut down in one test does not affect the next.
        sm = (ServiceManagerImpl) ServiceManagerLoader.loadServiceManager(home());
        fs = (FileService) sm.getService(FileService.class);
    }

    @AfterEach
    void shutdown() {
        sm.shutdownServices();
    }

    @Test
    void genericUnixImplementorsAreChosenAndShareOneHelper() throws Exception {
        SecurityService sec = (SecurityService) sm.getService(SecurityService.class);
        // getCurrentImplementorType gives a class name, so only its ending is compared.
        assertTrue(ServiceFactory.getCurrentImplementorType(fs).endsWith("GenericUnixFileServiceImpl"));
        assertTrue(ServiceFactory.getCurrentImplementorType(sec).endsWith("GenericUnixSecurityServiceImpl"));
        assertTrue(ServiceFactory.getCurrentImplementorType((SystemUtilService) sm.getService(SystemUtilService.class))
                .endsWith("GenericUnixSystemUtilServiceImpl"));
        // one service's cleanup leaves the helper to the others
        ServiceFactory.shutdownService(fs);
        // Shutting down the file service must leave the security service working. It reports admin
        // exactly when the uid is 0.
        assertEquals(new UnixSystem().getUid() == 0, sec.isCurrentUserAdmin());
    }

    @Test
    void fileOwnerGroupTimesAndMode() throws Exception {
        // The space and the dollar sign in the name mean any shell command that passes the path
        // must quote it.
        Path f = Files.writeString(tmp.resolve("a b$c.txt"), "x");
        String file = f.toString();
        PosixFileAttributes posix = Files.readAttributes(f, PosixFileAttributes.class);
        assertEquals(posix.owner().getName(), fs.getFileOwner(file));
        assertEquals(posix.group().getName(), fs.getFileOwnerGroup(file));
        // Setting the owner and group the file already has needs no root rights and must not fail.
        fs.setFileOwner(file, System.getProperty("user.name"));
        fs.setFileOwnerGroup(file, posix.group().getName());

        // The test expects the second time to become the access time and the third the
        // modification time; the first, 0, is not checked.
        fs.setFileTimes(file, 0L, 946_729_800_000L, 978_352_200_000L);
        assertEquals(FileTime.fromMillis(978_352_200_000L), Files.getLastModifiedTime(f));
        assertEquals(FileTime.fromMillis(946_729_800_000L), Files.readAttributes(f, PosixFileAttributes.class).lastAccessTime());
        fs.setFileModified(file, 1_000_000_020_000L);
        assertEquals(FileTime.fromMillis(1_000_000_020_000L), Files.getLastModifiedTime(f));

        FileAttributes attrs = fs.getFileAttributes(file);
        // Owner read and write plus group read, which is expected to give rw-r-----.
        attrs.setAttributes(FileAttributes.OWNER_READABLE | FileAttributes.OWNER_WRITEABLE | FileAttributes.GROUP_READABLE);
        fs.setFileAttributes(file, attrs);
        assertEquals("rw-r-----", PosixFilePermissions.toString(Files.getPosixFilePermissions(f)));
        // The execute bit is added for owner, group and others, even where others had no read bit.
        fs.setFileExecutable(file);
        assertEquals("rwxr-x--x", PosixFilePermissions.toString(Files.getPosixFilePermissions(f)));
        // The same rwxr-x--x mode, read back as FileAttributes flags.
        assertEquals(FileAttributes.OWNER_FULL_ACCESS | FileAttributes.GROUP_READABLE | FileAttributes.GROUP_EXECUTABLE
                | FileAttributes.WORLD_EXECUTABLE, fs.getFileAttributes(file).getAttributes());

        // A missing file fails with a ServiceException whose message names the method.
        ServiceException e = assertThrows(ServiceException.class, () -> fs.getFileOwner(tmp.resolve("none").toString()));
        assertTrue(e.getMessage().contains("Error invoking getFileOwner"), e.getMessage());
    }

    @Test
    void umaskAndPartitions() throws Exception {
        // sh prints the umask in octal, so it is parsed in base 8; "0022" gives 18.
        assertEquals(Integer.parseInt(sh("umask").trim(), 8), fs.getSystemUMask());
        assertTrue(java.util.Arrays.asList(fs.getPartitionNames()).contains("/"));
        long free = fs.getPartitionFreeSpace(tmp.toString());
        long usable = tmp.toFile().getUsableSpace();
        // Free space changes between the two reads and may be counted differently, so a gap of 10%
        // plus 100 MB is allowed.
        assertTrue(Math.abs(free - usable) < usable / 10 + 100_000_000L, free + " vs " + usable);
        assertEquals(Files.getFileStore(tmp).type(), fs.getPartitionFormat(tmp.toString()));
        // The device paths are plain strings; cdrom is expected to be removable and sda1 fixed.
        assertEquals(FileService.REMOVABLE, fs.getPartitionType("/dev/cdrom"));
        assertEquals(FileService.FIXED, fs.getPartitionType("/dev/sda1"));
    }

    @Test
    void deleteDirectory() throws Exception {
        Path d = Files.createDirectories(tmp.resolve("d/sub"));
        Files.writeString(d.resolve("f"), "x");
        // With the flags true,false the non-empty tree is refused; with false,true the whole tree,
        // file included, is removed.
        assertThrows(ServiceException.class, () -> fs.deleteDirectory(tmp.resolve("d").toString(), true, false));
        fs.deleteDirectory(tmp.resolve("d").toString(), false, true);
        assertFalse(Files.exists(tmp.resolve("d")));
    }

    @Test
    void userEnvironmentVariablesArePersistedToTheProfile() throws Exception {
        // Child JVMs use this folder as HOME, so the profile files written here are the ones the
        // service edits.
        Path home = Files.createDirectories(tmp.resolve("home"));
        Files.writeString(home.resolve(".profile"), "umask 022\n");
        Files.writeString(home.resolve(".login"), "");
        // MY_PATH goes from bar to bar:baz and then to pre:bar:baz. GONE is set and then deleted,
        // so reading it gives null.
        String out = shell("setEnvironmentVariable OPTS -Da=b 2", "setEnvironmentVariable MY_PATH bar 2", "appendEnvironmentVariable MY_PATH baz : 2",
                "prependEnvironmentVariable MY_PATH pre : 2", "appendEnvironmentVariable PATH /opt/my/bin : 2",
                "setEnvironmentVariable GONE x 2", "deleteEnvironmentVariable GONE 2",
                "getRawEnvironmentVariable MY_PATH 2", "getRawEnvironmentVariable GONE 2", "getEnvironmentVariable HOME");
        // The shell echoes each command after "> " and then prints its result. HOME comes back as
        // the test's fake home.
        assertTrue(out.endsWith("2\nresult: pre:bar:baz\n> service " + home() + " SystemUtilService getRawEnvironmentVariable GONE 2\n"
                + "result: null\n> service " + home() + " SystemUtilService getEnvironmentVariable HOME\nresult: " + home + "\n"), out);
        String profile = Files.readString(home.resolve(".profile"));
        // The section is added after the existing contents, which stay first.
        assertTrue(profile.startsWith("umask 022\n# Begin INSTALLSHIELD Environment Variable Section\n"), profile);
        // Sourcing the profile with PATH=/usr/bin shows that PATH is appended to its current
        // value, not replaced.
        assertEquals("pre:bar:baz /usr/bin:/opt/my/bin", sh("PATH=/usr/bin; . '" + home + "/.profile'; echo $MY_PATH $PATH").trim());
        // csh users get the same value through a setenv line in .login.
        assertTrue(Files.readString(home.resolve(".login")).contains("setenv MY_PATH pre:bar:baz"));
        // a second run reads the section back; the first backup keeps the original
        String again = shell("appendEnvironmentVariable MY_PATH more : 2", "getRawEnvironmentVariable OPTS 2",
                "getRawEnvironmentVariable MY_PATH 2");
        assertTrue(again.endsWith("2\nresult: -Da=b\n> service " + home() + " SystemUtilService getRawEnvironmentVariable MY_PATH 2\n"
                + "result: pre:bar:baz:more\n"), again);
        // The first write's backup holds the original profile, and the second's holds the profile
        // after the first run.
        assertEquals("umask 022\n", Files.readString(home.resolve(".profile~0~")));
        assertEquals(profile, Files.readString(home.resolve(".profile~1~")));
    }

    @Test
    void filesAreDeletedAfterExitByGulf() throws Exception {
        Path dir = Files.createDirectories(tmp.resolve("gone/sub"));
        Files.writeString(dir.resolve("f"), "x");
        Path file = Files.writeString(tmp.resolve("gone.txt"), "x");
        String out = shell("deleteDirectoryOnExit " + tmp.resolve("gone") + " true", "deleteFileOnExit " + file);
        // The installer's temp folder inside the child's java.io.tmpdir.
        Path temp = tmp.resolve("temp/ismp001");
        // Waits up to 300 × 100 ms, 30 seconds, for the cleanup that runs after the child JVM has
        // exited.
        for (int i = 0; i < 300 && (Files.exists(file) || Files.exists(dir) || Files.exists(temp)); i++)
            Thread.sleep(100);
        assertFalse(Files.exists(file), out);
        assertFalse(Files.exists(tmp.resolve("gone")));
        assertFalse(Files.exists(temp), "gulf.sh deletes the installer's temp folder and itself");
    }

    @Test
    void userAndGroupCreationRunTheAccountCommands() throws Exception {
        Path bin = Files.createDirectories(tmp.resolve("bin"));
        for (String cmd : new String[] {"useradd", "userdel", "groupadd", "groupdel", "usermod"}) {
            // Each fake command appends its name and arguments to bin/log. PATH from run puts bin
            // first, so these are found before the real commands.
            Path fake = Files.writeString(bin.resolve(cmd), "#!/bin/sh\necho \"$(basename $0) $*\" >> \"$(dirname $0)/log\"\n");
            fake.toFile().setExecutable(true);
        }
        // Runs this class's main in a child JVM with that PATH.
        Run run = run(GenericUnixServicesTest.class.getName(), null);
        // The full name appears unquoted because the fake logs $*. Groups are comma-joined, and
        // the expiration shows only its date.
        assertEquals("groupadd installers\nuseradd -c Jo Smith -G installers,staff -d /opt/jo -m -e 2031-02-03 jo\n"
                + "userdel jo\ngroupdel installers\n", Files.readString(bin.resolve("log")), run.out + run.err);
    }

    @Test
    void nativeObjectMainTalksToTheShippedScript() throws Exception {
        Path script = tmp.resolve("gushellsupport.sh");
        // A copy of the script the installer ships is run directly, so it must be executable.
        Files.copy(new File(home(), "reslib/genericunixppk/gushellsupport.sh").toPath(), script);
        script.toFile().setExecutable(true);
        Run run = Run.main(NativeObjectImpl.class.getName(), script.toString());
        String owner = Files.getOwner(Path.of("/etc/passwd")).getName();
        // Five lines, each with the owner of /etc/passwd, are expected on stdout, and a
        // ServiceException on stderr.
        assertEquals(("got =" + owner + "\n").repeat(5), run.out);
        assertTrue(run.err.contains("ServiceException"), run.err);
        assertTrue(Run.main(NativeObjectImpl.class.getName()).err.contains("shell script path is missing"));
        // "true" prints nothing, so the constructor fails.
        assertThrows(ServiceException.class, () -> new NativeObjectImpl("true"), "a helper that prints nothing");
    }

    /** Runs SystemUtilService lines in InstallerShell, with HOME and the temp folder under the test's folder. */
    String shell(String... lines) throws Exception {
        // Each line becomes one "service <home> SystemUtilService ..." command on the shell's
        // stdin.
        StringBuilder in = new StringBuilder();
        for (String line : lines)
            in.append("service ").append(home()).append(" SystemUtilService ").append(line).append('\n');
        return run("standin.InstallerShell", in.toString()).out;
    }

    Run run(String mainClass, String stdin, String... args) throws Exception {
        // Both folders are created before launch. Calls with the same test folder reuse them,
        // which the second profile run relies on.
        Path home = Files.createDirectories(tmp.resolve("home")), temp = Files.createDirectories(tmp.resolve("temp"));
        // JAVA_TOOL_OPTIONS sets user.home and java.io.tmpdir in the child without changing its
        // command line.
        return Run.main(mainClass, stdin, Map.of("HOME", home.toString(), "PATH", tmp.resolve("bin") + ":" + System.getenv("PATH"),
                "JAVA_TOOL_OPTIONS", "-Duser.home=" + home + " -Djava.io.tmpdir=" + temp), args);
    }

    /** The installer side of user and group creation, in a JVM whose PATH finds the fake account commands first. */
    public static void main(String[] args) throws Exception {
        ServiceManagerImpl sm = (ServiceManagerImpl) ServiceManagerLoader.loadServiceManager(home());
        SecurityService sec = (SecurityService) sm.getService(SecurityService.class);
        sec.createGroup(new GroupSpecification("installers"));
        UserSpecification jo = new UserSpecification("jo");
        jo.setUserFullName("Jo Smith");
        jo.setGroups(new GroupSpecification[] {new GroupSpecification("installers"), new GroupSpecification("staff")});
        jo.setHomeDirectory("/opt/jo");
        // 14:05 local time on 3 Feb 2031; the logged useradd shows it as 2031-02-03.
        jo.setAccountExpirationDate(java.time.LocalDateTime.of(2031, 2, 3, 14, 5)
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        sec.createUser(jo);
        sec.deleteUser("jo");
        sec.deleteGroup("installers");
        sm.shutdownServices();
    }

    /**
     * Returns stdout only; stderr is not read and the exit code is not checked.
     */
    static String sh(String script) throws Exception {
        Process p = new ProcessBuilder("sh", "-c", script).start();
        return new String(p.getInputStream().readAllBytes());
    }
}
