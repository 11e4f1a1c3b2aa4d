/*
 * Single-method callback that receives a string result.
 */
package com.nortevio.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);

}
