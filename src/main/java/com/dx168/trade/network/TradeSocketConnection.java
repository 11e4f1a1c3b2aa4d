package com.dx168.trade.network;

import com.nortevio.socketConnection.network.SocketConnection;

/**
 * The trade line: a plain socket connection, configured by TradeProxy.
 */
public class TradeSocketConnection extends SocketConnection {
}
