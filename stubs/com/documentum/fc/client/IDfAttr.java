// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfAttr.
package com.documentum.fc.client;

public interface IDfAttr {
    String getName();

    int getDataType();

    boolean isRepeating();

    int getLength();
}
