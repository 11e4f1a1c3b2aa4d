// Stand-in for the Hyphenate chat SDK (its native code and chat service cannot run here): the
// content of a message; see EMTextMessageBody and EMImageMessageBody.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
