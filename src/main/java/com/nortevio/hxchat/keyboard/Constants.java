/*
 * Click type codes that tell a text emoticon apart from a big image emoticon.
 */
package com.nortevio.hxchat.keyboard;

public class Constants {
    public static int EMOTICON_CLICK_TEXT = 1;      //文本
    public static int EMOTICON_CLICK_BIGIMAGE = 2;  //大表情

}
