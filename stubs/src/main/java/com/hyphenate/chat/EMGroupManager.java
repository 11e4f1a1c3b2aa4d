// Stand-in for the Hyphenate chat SDK (its native code and chat service cannot run here): group
// chats. The app only asks it to load its groups after login; the stand-in keeps no groups.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
