// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.IDfDocument.
package com.documentum.fc.client;

public interface IDfDocument extends IDfSysObject {
}
