/*
 * Names of the repository type, attributes, folder and ACL used for report packages, plus the
 * query that lists installed packages.
 */
package com.galderix.myinsight.common.connector.dctm.constants;

import com.documentum.fc.common.DfDocbaseConstants;

public interface IReportPackageConstants {
    
    String REPORT_PACKAGE_FOLDER = "System Objects";
    
    String DEFAULT_ACL = "my_report_schedule_acl";
    
    String REPORT_PACKAGE_TYPE = "my_report_package";
    
    String ATTR_NAME = DfDocbaseConstants.OBJECT_NAME;
    
    String ATTR_VERSION = "package_version";
    
    String ATTR_RELATEDOBJECT = "related_objects";
    
    String ATTR_RELATEDUUID = "related_uuid";
    
    /**
     * The query spells out the three custom attribute names literally, so renaming any of those
     * ATTR_ constants means editing this string too.
     */
    String QUERY_GET_INSTALLED_PACKAGES = "SELECT " + DfDocbaseConstants.R_OBJECT_ID + "," + DfDocbaseConstants.I_VSTAMP
            + "," + IReportPackageConstants.ATTR_NAME
            + ",package_version,related_objects,related_uuid FROM my_report_package";
}
