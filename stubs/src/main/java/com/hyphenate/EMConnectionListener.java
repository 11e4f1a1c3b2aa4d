// Stand-in for the Hyphenate chat SDK (its native code and chat service cannot run here): told when
// the client logs in (connected) or out (disconnected). Written from the app's calls.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
