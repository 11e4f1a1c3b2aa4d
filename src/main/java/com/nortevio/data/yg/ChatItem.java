/*
 * Holds one chat message: sender, recipient, type, text and two time fields, one numeric and one a
 * string.
 */
package com.nortevio.data.yg;

public class ChatItem {

  public String chat_type;
  public String created;
  public String from;
  public String to;
  public String type;
  public String msg;
  public long createTime;
  public String timestamp;
}
