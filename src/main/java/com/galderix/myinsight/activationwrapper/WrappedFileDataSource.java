/*
 * Builds a DataSource over a file on disk, so the file can be passed to code that accepts an
 * IWrappedDataSource, such as the email attachment method.
 */
package com.galderix.myinsight.activationwrapper;

import java.io.File;

import javax.activation.DataSource;
import javax.activation.FileDataSource;

public final class WrappedFileDataSource implements IWrappedDataSource {

    private final FileDataSource dataSource;

    /**
     * The file is handed straight to FileDataSource, so the file is only opened when the data
     * source's stream is requested.
     */
    public WrappedFileDataSource(File file) {
        this.dataSource = new FileDataSource(file);
    }

    @Override
    public DataSource getDataSource() {
        return dataSource;
    }


}
