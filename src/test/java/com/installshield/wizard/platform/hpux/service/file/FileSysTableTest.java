/*
 * Parses HP-UX mnttab files into mount points and their entries, including an unknown mount point,
 * a missing file and a line with too few fields.
 */
package com.installshield.wizard.platform.hpux.service.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.installshield.wizard.service.ServiceException;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileSysTableTest {

    @Test
    void readsTheMountPointsAndTypesOfAnMnttabFile(@TempDir Path dir) throws Exception {
        Path mnttab = dir.resolve("mnttab");
        // Comment and blank lines carry no entry. The second and third fields are the mount point
        // and file-system type.
        Files.writeString(mnttab, "# HP-UX mnttab\n"
                + "/dev/vg00/lvol3 / vxfs ioerror=nodisable,log,dev=40000003 0 1 1165000000\n"
                + "\n"
                + "/dev/dsk/c1t2d0 /cdrom cdfs ro,suid,dev=1f012000 0 0 1165000100\n");
        FileSysTable table = new FileSysTable(mnttab.toString());
        assertArrayEquals(new String[] { "/", "/cdrom" }, table.getMountPts());
        assertEquals("cdfs", table.getEntry("/cdrom").getFSType());
        // An unknown mount point fails with error code 314.
        assertEquals(314, assertThrows(ServiceException.class, () -> table.getEntry("/home")).getErrorCode());
    }

    @Test
    void aMissingOrBrokenTableIsAServiceError(@TempDir Path dir) throws Exception {
        assertThrows(ServiceException.class, () -> new FileSysTable(dir.resolve("none").toString()));
        // A line with only a device and a mount point is too short, so the constructor fails.
        Path broken = Files.writeString(dir.resolve("mnttab"), "/dev/vg00/lvol3 /\n");
        assertThrows(ServiceException.class, () -> new FileSysTable(broken.toString()));
    }
}
