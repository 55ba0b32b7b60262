/*
 * Declares the single way callers get at an underlying activation DataSource without depending on
 * its concrete class.
 */
package com.galderix.myinsight.activationwrapper;

import javax.activation.DataSource;

public interface IWrappedDataSource {
    DataSource getDataSource();
}
