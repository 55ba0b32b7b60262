package com.galderix.myinsight.common.model;

import java.io.Serializable;

/**
 * Refers to one stored configuration object, whatever repository keeps it.
 */
public interface ObjectReference extends Serializable {
}
