/*
 * Socket connection for quotes; its newSocket override only delegates to the superclass unchanged.
 */
package com.prisalio.gbs.quote.network;

import java.net.Socket;

public class QuoteSocketConnection extends SocketConnection {
    private static final String TAG = "QuoteSocket_Connection";

    @Override
    public Socket newSocket(String socketServer, int socketPort) throws Exception {
        return super.newSocket(socketServer, socketPort);
    }
}
