// Stand-in for DFC: com.documentum.fc.common.DfDocbaseConstants (attribute names).
package com.documentum.fc.common;

/**
 * Holds only three of the repository attribute-name constants that DFC's class defines.
 */
public final class DfDocbaseConstants {
    public static final String OBJECT_NAME = "object_name";
    public static final String R_OBJECT_ID = "r_object_id";
    public static final String I_VSTAMP = "i_vstamp";

    private DfDocbaseConstants() {
    }
}
