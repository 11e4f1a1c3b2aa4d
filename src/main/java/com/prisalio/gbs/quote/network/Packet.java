package com.prisalio.gbs.quote.network;

/**
 * Quote packet base; the frame handling is the shared socket library's.
 */
public abstract class Packet<T> extends com.nortevio.socketConnection.network.Packet {
}
