package com.nortevio.socketConnection.listener;

import com.nortevio.socketConnection.network.SocketConnection;

/**
 * Callbacks for the lifecycle of one socket connection: connect, loss, error and reconnect
 * attempts.
 */
public interface ConnectionListener {
    /**
     * 调用connect方法连接成功
     */
    void connected(SocketConnection connection);

    /**
     * 连接丢失或者未经允许而断开连接（主动disconnect不回调）
     */
    void connectionClosed();

    /**
     * 连接错误
     */
    void connectionError(Exception e);

    /**
     * 开始重连
     *
     * @param attemptNum 尝试连接的第几次
     */
    void reconnectingIn(int attemptNum);
}
