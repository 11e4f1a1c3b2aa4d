/*
 * Sends string data, with an optional callback that receives the response.
 */
package com.nortevio.jsbridge;

public interface WebViewJavascriptBridge {

    void send(String data);

    void send(String data, CallBackFunction responseCallback);
}
