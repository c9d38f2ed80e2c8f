/*
 * Callback with one no-argument method, finished, for signalling completion.
 */
package com.melletra.retric.helper;

public interface ActivityCallback {
    void finished();
}
