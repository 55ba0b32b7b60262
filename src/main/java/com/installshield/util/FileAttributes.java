/*
 * Holds a file's permission and flag bits in one int, plus optional per-platform byte arrays keyed
 * by a short code. Bits are set and tested through masks, and write and read move both parts
 * through a fixed binary layout. toString renders the permission and flag bits as text, and clone
 * copies the bits but shares the extended map.
 */
package com.installshield.util;

import com.installshield.qjml.PropertyAccessible;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class FileAttributes implements PropertyAccessible, Cloneable {
    /**
     * The low nine bits are owner, group and world read/write/execute; HIDDEN, ARCHIVE, SYSTEM and
     * DIRECTORY sit above them.
     */
    private int attributes = 0;
    /**
     * Created on the first setExtended call; while it is null, write records a count of 0.
     */
    private Hashtable extendedAttributes = null;

    
    public static final int
        OS2 = 1;

    /* permission constants */
    public static final int
        OWNER_READABLE = 1,
        OWNER_WRITEABLE = 2,
        OWNER_EXECUTABLE = 4,
        OWNER_FULL_ACCESS = 7,
        GROUP_READABLE = 8,
        GROUP_WRITEABLE = 16,
        GROUP_EXECUTABLE = 32,
        GROUP_FULL_ACCESS = 56,
        WORLD_READABLE = 64,
        WORLD_WRITEABLE = 128,
        WORLD_EXECUTABLE = 256,
        WORLD_FULL_ACCESS = 448,
        FULL_ACCESS = 511;

    /**
     * These flags start at bit 9 (512), just above FULL_ACCESS (511), so they never overlap the
     * permission bits.
     */
    public static final int HIDDEN = 512;
    public static final int ARCHIVE = 1024;
    public static final int SYSTEM = 2048;
	public static final int DIRECTORY = 4096;

    public void setAttributes(int attributes) {
        this.attributes = attributes;
    }

    public int getAttributes() {
        return attributes;
    }

    /**
     * Sets or clears every bit in the mask. For example, starting from 0, OWNER_FULL_ACCESS active
     * gives 7, and OWNER_WRITEABLE inactive then gives 5.
     */
    public void setAttributeState(int attributeMask, boolean active) {
        if (active)
            attributes |= attributeMask;
        else
            attributes &= ~attributeMask;
    }

    public boolean getAttributeState(int attributeMask) {
        // True only when all bits of the mask are set, so a mask of 0 is always true. With
        // attributes 5, mask 7 gives false and mask 1 gives true.
        return (attributes & attributeMask) == attributeMask;
    }

    /**
     * The layout is an int of attributes and an int count, then for each entry a short code, an
     * int length and the raw bytes. Entries follow Hashtable enumeration order, which is
     * unspecified.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(attributes);
        int extendedAttributeCount;
        if (extendedAttributes == null)
            extendedAttributeCount = 0;
        else
            extendedAttributeCount = extendedAttributes.size();
        data.writeInt(extendedAttributeCount);

        if (extendedAttributeCount > 0) {
            Enumeration e = extendedAttributes.keys();
            while (e.hasMoreElements()) {
                Short platformCode = (Short)e.nextElement();
                data.writeShort(platformCode.shortValue());

                byte[] value = (byte[])extendedAttributes.get(platformCode);
                data.writeInt(value.length);

                for (int ii = 0; ii < value.length; ii++)
                    data.writeByte(value[ii]);
            }
        }

        // Pushes buffered bytes to out without closing it, so the caller keeps ownership of the
        // stream.
        data.flush();
    }

    /**
     * Reads the layout that write produces. Entries are merged into any existing extended map
     * rather than replacing it. A truncated stream ends in EOFException, and a negative length
     * gives NegativeArraySizeException.
     */
    public void read(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);

        setAttributes(data.readInt());

        int extendedAttributeCount = data.readInt();

        for (int yy = 0; yy < extendedAttributeCount; yy++) {
            short platformCode = data.readShort();
            int byteLength = data.readInt();
            byte[] value = new byte[byteLength];
            for (int ii = 0; ii < value.length; ii++)
                value[ii] = data.readByte();

            setExtended(platformCode, value);
        }
    }

    public void setExtended(short platformCode, byte[] value) {
        if (extendedAttributes == null)
            extendedAttributes = new Hashtable();

        // Replaces any earlier entry for the same code; the array is stored by reference, not
        // copied.
        extendedAttributes.put(new Short(platformCode), value);
    }

    public byte[] getExtended(short platformCode) {
        if (extendedAttributes != null)
            return (byte[])extendedAttributes.get(new Short(platformCode));
        else
            return null;
    }

    /**
     * For example, 7|8|HIDDEN (527) gives "owner (rwx)  group (r)  world () hidden". DIRECTORY is
     * not shown.
     */
    public String toString() {
        String ownerPerm, groupPerm, worldPerm, hiddenPerm, archivePerm, systemPerm;

        ownerPerm = new String(
            (getAttributeState(OWNER_READABLE) ? "r" : "") +
            (getAttributeState(OWNER_WRITEABLE) ? "w" : "") +
            (getAttributeState(OWNER_EXECUTABLE) ? "x" : "")
        );

        groupPerm = new String(
            (getAttributeState(GROUP_READABLE) ? "r" : "") +
            (getAttributeState(GROUP_WRITEABLE) ? "w" : "") +
            (getAttributeState(GROUP_EXECUTABLE) ? "x" : "")
        );

        worldPerm = new String(
            (getAttributeState(WORLD_READABLE) ? "r" : "") +
            (getAttributeState(WORLD_WRITEABLE) ? "w" : "") +
            (getAttributeState(WORLD_EXECUTABLE) ? "x" : "")
        );
        hiddenPerm = new String(getAttributeState(HIDDEN) ? " hidden" : "");
        archivePerm = new String(getAttributeState(ARCHIVE) ? " archive" : "");
        systemPerm = new String(getAttributeState(SYSTEM) ? " system" : "");

        return new String(
            "owner (" + ownerPerm + ")" +
            "  group (" + groupPerm + ")" +
            "  world (" + worldPerm + ")" +
            hiddenPerm + archivePerm + systemPerm
        );
    }

    public Object clone() {
        FileAttributes newAttributes = new FileAttributes();
        newAttributes.attributes = attributes;
        // The clone shares the same Hashtable, so setExtended on either object is seen by both.
        newAttributes.extendedAttributes = extendedAttributes;
        return newAttributes;
    }
}
