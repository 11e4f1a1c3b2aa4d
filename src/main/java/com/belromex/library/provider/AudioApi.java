/*
 * Declares no methods, so an implementation of it offers nothing to call.
 */
package com.belromex.library.provider;

public interface AudioApi {
}
