/*
 * Empty interface that declares no endpoints.
 */
package com.belromex.library.provider;

public interface PreLoadConfigApi {
}
