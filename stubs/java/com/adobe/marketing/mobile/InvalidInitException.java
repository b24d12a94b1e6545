// Stand-in for the Adobe mobile SDK (com.adobe.marketing.mobile), which no registry serves;
// written from this app's callers. See README, Stand-ins.
package com.adobe.marketing.mobile;

/** Thrown when an extension is registered before MobileCore has the application. */
public class InvalidInitException extends Exception {
    public InvalidInitException(String message) {
        super(message);
    }
}
