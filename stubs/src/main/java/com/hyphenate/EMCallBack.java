// Stand-in for the Hyphenate chat SDK (its native code and chat service cannot run here): the
// callback of a login, logout or message send. Written from the app's calls.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
