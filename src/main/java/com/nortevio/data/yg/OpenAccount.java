/*
 * Reply to account opening that adds the created User, a phone and a token to UserResult.
 */
package com.nortevio.data.yg;

public class OpenAccount extends UserResult {

  public User user;
  public String phone;
  public String token;
}
