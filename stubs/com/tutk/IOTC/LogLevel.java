// Stand-in for the TUTK SDK's log levels (native SDK, not served).
package com.tutk.IOTC;

public enum LogLevel {
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR
}
