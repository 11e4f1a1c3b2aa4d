/*
 * Adds an account string to the code and message fields of UserResult.
 */
package com.nortevio.data.yg;

public class AccountInfo extends UserResult{
  public String account;
}
