// Stand-in for the Hyphenate chat SDK (its native code and chat service cannot run here): the
// picture of an image message. A sent picture keeps its local file path; the stand-in uploads
// nothing, so the remote URL stays null unless a received message brings one.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;
    private final String remoteUrl;

    EMImageMessageBody(String localUrl, String remoteUrl) {
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
