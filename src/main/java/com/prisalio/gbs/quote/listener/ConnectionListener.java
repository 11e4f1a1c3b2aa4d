package com.prisalio.gbs.quote.listener;

import com.prisalio.gbs.quote.network.SocketConnection;

/**
 * Callbacks for the lifecycle of one socket connection: connect, close, error and reconnect
 * attempts.
 */
public interface ConnectionListener {
    /**
     * 调用connect方法连接成功
     *
     * @param connection 连接对象 包含允许发送和读取数据最重要的两个类
     */
    void connected(SocketConnection connection);

    /**
     * 连接丢失或者未经允许而断开连接
     */
    void connectionClosed();

    /**
     * 连接错误
     *
     * @param e 连接异常
     */
    void connectionError(Exception e);

    /**
     * 开始重连
     *
     * @param attemptNum 尝试连接的第几次
     */
    void reconnectingIn(int attemptNum);
}
