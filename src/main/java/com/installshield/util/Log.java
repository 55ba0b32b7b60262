package com.installshield.util;

/**
 * Receives events to log. The event type is "err", "wrn", "msg1", "msg2"
 * or "dbg", optionally followed by dotted sub-types.
 */
public interface Log {

    public void logEvent(Object originator, String eventType, Object message);
}
