/*
 * Handler that takes string data plus a callback used to send a reply.
 */
package com.nortevio.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

}
