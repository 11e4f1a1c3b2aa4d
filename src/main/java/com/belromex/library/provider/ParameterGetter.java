/*
 * Lets library code ask the host for the current token and the debug flag.
 */
package com.belromex.library.provider;

public interface ParameterGetter {

  String getToken();

  boolean isDebuggable();
}
