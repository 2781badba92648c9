/*
 * Part of the stand-in API server (stubs/server): a small working replacement of the app's API
 * server, which can't be had. One API endpoint ("<name>.do").
 */
package com.solrazo.appjkkc.stubserver;

/**
 * Computes the answer to one call from the request and the server's state. The server runs it
 * while holding the State monitor, so it may read and change the state freely.
 */
public interface Endpoint {
    Reply call(Request request) throws Exception;
}
