/*
 * Tests the Solaris mnttab reader, whose columns come back as parallel arrays, and the tokenizers
 * behind it. They return empty tokens past the end and split only on whole delimiters.
 */
package com.installshield.wizard.platform.solaris.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SolarisUtilTest {

    @Test
    void mountedFileSystemTableReadsAMnttabFile(@TempDir Path dir) throws Exception {
        Path mnttab = dir.resolve("mnttab");
        // Fields are tab-separated. The last line's leading and trailing spaces must not end up in
        // its fields.
        Files.writeString(mnttab, "# mounted file systems\n"
                + "/dev/dsk/c0t0d0s0\t/\tufs\trw,intr,largefiles,logging,xattr,onerror=panic,dev=2200008\t1165000000\n"
                + "\n"
                + "  swap\t/tmp\ttmpfs\txattr,dev=4d40001\t1165000123  \n");
        MountedFileSystemTable table = new MountedFileSystemTable();
        table.setFilename(mnttab.toString());
        // setFilename must come before load, which reads the file into the arrays.
        table.load();
        assertArrayEquals(new String[] { "/dev/dsk/c0t0d0s0", "swap" }, table.getSpecial());
        assertArrayEquals(new String[] { "/", "/tmp" }, table.getMountPoint());
        assertArrayEquals(new String[] { "ufs", "tmpfs" }, table.getFstype());
        // Row 1's options field is split on commas.
        assertArrayEquals(new String[] { "xattr", "dev=4d40001" }, table.getOptions(1));
        assertEquals("1165000123", table.getTime(1));
    }

    /**
     * Drains an Enumeration into a list so the whole token sequence can be compared at once.
     */
    static List<String> tokens(java.util.Enumeration<?> tokenizer) {
        List<String> all = new ArrayList<>();
        while (tokenizer.hasMoreElements()) {
            all.add((String) tokenizer.nextElement());
        }
        return all;
    }

    @Test
    void tokenizersGiveEmptyTokensPastTheEndAndSplitOnWholeDelimiters() {
        // "5.10" has two parts, yet five tokens come out; the missing ones are empty strings.
        assertEquals(List.of("5", "10", "", "", ""), tokens(new VersionTokenizer("5.10")));
        // The count is 4 and "::" only splits where both colons appear, so the single space in "c
        // d" stays and the fourth token is empty.
        assertEquals(List.of("a", "b", "c d", ""), tokens(new GenericTokenizer("a::b::c d", 4, "::")));

        GenericTokenizer line = new GenericTokenizer("PATH /usr/bin /opt/bin", 3, " ");
        assertEquals("PATH", line.nextToken());
        // remaining returns the rest of the line, spaces included, and uses up the tokenizer, so
        // nextToken then throws.
        assertEquals("/usr/bin /opt/bin", line.remaining());
        assertFalse(line.hasMoreElements());
        assertThrows(NoSuchElementException.class, line::nextToken);
    }
}
