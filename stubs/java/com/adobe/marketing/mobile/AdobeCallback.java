// Stand-in for the Adobe mobile SDK (com.adobe.marketing.mobile), which no registry serves;
// written from this app's callers. See README, Stand-ins.
package com.adobe.marketing.mobile;

/** Receives the result of an asynchronous SDK call. */
public interface AdobeCallback<T> {
    void call(T value);
}
