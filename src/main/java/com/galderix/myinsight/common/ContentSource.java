package com.galderix.myinsight.common;

import com.galderix.myinsight.common.model.MyInsightException;
import com.documentum.fc.common.DfException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.TransformerException;

/**
 * A repository object kept in step with what it describes: read from a content file and processed, or prepared,
 * computed, applied and completed after its attributes changed.
 */
public interface ContentSource {

	/**
	 * Reads the object's description from a content file.
	 *
	 * @param input
	 *           the content file.
	 * @throws MyInsightException
	 *            when the file does not describe such an object.
	 */
	void readFrom(InputStream input) throws IOException, TransformerException, MyInsightException;

	/** Creates or updates the object read, then keeps it in step. */
	void process() throws DfException, MyInsightException;

	/** Reads the object's current state. */
	void prepare() throws DfException;

	/** @return the state the object should be in */
	boolean compute() throws DfException;

	/**
	 * Brings the object to the state computed.
	 *
	 * @param state
	 *           the state from {@link #compute()}.
	 */
	void apply(boolean state) throws DfException;

	/** Stores the changes applied. */
	void complete() throws DfException;
}
