/*
 * Declares a single callback that takes an untyped result object.
 */
package com.elvovia.ad.internal.handler;

public interface ResultCallback {
    void onResult(Object result);
}
