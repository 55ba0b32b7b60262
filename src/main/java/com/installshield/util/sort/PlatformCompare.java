/*
 * Orders Platform objects by their display names through ObjectCompare. Any other argument type
 * throws ClassCastException.
 */
package com.installshield.util.sort;

import com.installshield.util.Platform;

public class PlatformCompare extends ObjectCompare {

    public int compareTo(Object l1, Object l2) {
        return super.compareTo(((Platform) l1).getDisplayName(), 
               ((Platform) l2).getDisplayName());
    }
}
