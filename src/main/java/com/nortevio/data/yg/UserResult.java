/*
 * Base reply with a code, a success flag and a message. isSuccess checks only code == 1 and does
 * not read the success field.
 */
package com.nortevio.data.yg;

public class UserResult {
  public int code;
  public boolean success;
  public String msg;
  public boolean isSuccess() {
    return code == 1;
  }
}
