// Stand-in for the Adobe Experience SDK's LoggingMode (v1-style API): the log levels MobileCore
// accepts, from the quietest to the most verbose.
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR,
    WARNING,
    DEBUG,
    VERBOSE
}
