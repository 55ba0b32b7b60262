// Stand-in for DFC (Documentum Foundation Classes): com.documentum.fc.client.DfDocument.
package com.documentum.fc.client;

/** A document. */
public class DfDocument extends DfSysObject implements IDfDocument {
}
