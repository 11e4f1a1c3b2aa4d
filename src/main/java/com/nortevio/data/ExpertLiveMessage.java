/*
 * An empty marker interface; it declares no methods for implementers to provide.
 */
package com.nortevio.data;

public interface ExpertLiveMessage {
}
