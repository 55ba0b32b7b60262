/*
 * Holds an in-memory byte array as a DataSource with an explicit MIME type, for use where an
 * IWrappedDataSource is accepted, such as email attachments.
 */
package com.galderix.myinsight.mailwrapper;

import com.galderix.myinsight.activationwrapper.IWrappedDataSource;

import javax.activation.DataSource;
import javax.mail.util.ByteArrayDataSource;

public final class WrappedByteArrayDataSource implements IWrappedDataSource {

    private final ByteArrayDataSource dataSource;

    /**
     * The type string becomes the content type reported by the data source.
     */
    public WrappedByteArrayDataSource(byte[] data, String type) {
        this.dataSource = new ByteArrayDataSource(data, type);
    }

    @Override
    public DataSource getDataSource() {
        return dataSource;
    }


}
