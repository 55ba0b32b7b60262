// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfSysObject.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public interface IDfSysObject extends IDfPersistentObject {
    String getObjectName() throws DfException;

    void setObjectName(String name) throws DfException;

    String getTitle() throws DfException;

    void setTitle(String title) throws DfException;

    String getTypeName() throws DfException;

    String getOwnerName() throws DfException;

    void link(String folderSpec) throws DfException;

    void unlink(String folderSpec) throws DfException;

    int getFolderIdCount() throws DfException;

    IDfId getFolderId(int index) throws DfException;

    ByteArrayInputStream getContent() throws DfException;

    void setContent(ByteArrayOutputStream content) throws DfException;

    String getContentType() throws DfException;

    void setContentType(String format) throws DfException;

    long getContentSize() throws DfException;

    void setFile(String fileName) throws DfException;

    String getFile(String fileName) throws DfException;

    IDfId checkout() throws DfException;

    void cancelCheckout() throws DfException;

    IDfId checkin(boolean keepLock, String versionLabels) throws DfException;

    boolean isCheckedOut() throws DfException;

    boolean isCheckedOutBy(String userName) throws DfException;

    String getLockOwner() throws DfException;

    boolean isFrozen() throws DfException;

    void unfreeze(boolean thawComponents) throws DfException;

    int getPermit() throws DfException;

    IDfACL getACL() throws DfException;

    void setACL(IDfACL acl) throws DfException;

    String getACLName() throws DfException;

    IDfId saveAsNew(boolean shareContent) throws DfException;
}
