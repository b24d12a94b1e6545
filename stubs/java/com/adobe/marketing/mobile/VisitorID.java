// Stand-in for the Adobe mobile SDK (com.adobe.marketing.mobile), which no registry serves;
// written from this app's callers. See README, Stand-ins.
package com.adobe.marketing.mobile;

/** Customer identifiers synced through Identity carry one of these states. */
public class VisitorID {
    /**
     * Only AUTHENTICATED is here, while the SDK's enum also has UNKNOWN and LOGGED_OUT.
     */
    public enum AuthenticationState { AUTHENTICATED }
}
