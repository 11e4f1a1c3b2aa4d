/*
 * Process-wide entry point for the quote socket: a lazily created singleton owns one
 * QuoteSocketConnection and a QuoteHandler bound to it. initProxy sets timeouts, the resend count,
 * auto-auth, auto-reconnect and the packet factory. It also sets the server picked from
 * QuoteDomainConfig and registers a listener that routes received packets and send failures to the
 * handler. sendRequest sends through the handler and first connects on a worker thread when the
 * socket is down.
 */
package com.prisalio.gbs.quote;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prisalio.gbs.quote.listener.ConnectionListener;
import com.prisalio.gbs.quote.listener.PacketListener;
import com.prisalio.gbs.quote.model.ErrorCode;
import com.prisalio.gbs.quote.model.QuoteDomain;
import com.prisalio.gbs.quote.network.Packet;
import com.prisalio.gbs.quote.network.QuotePacket;
import com.prisalio.gbs.quote.network.QuotePacketFactory;
import com.prisalio.gbs.quote.network.QuoteSocketConnection;
import com.prisalio.gbs.quote.network.SocketConnection;

import java.util.List;

public class QuoteProxy {

    private final static String TAG = "QuoteProxy";

    private Context context;

    private static QuoteProxy quoteProxy = null;

    private boolean isInit = false;

    /**
     * Index into QuoteDomainConfig.getDomains(); an index outside the list makes getHost and
     * getPort fall back to entry 0.
     */
    private int currentServerIndex = 0;

    /**
     * Starts true, so until initProxy sets it, getDomains picks the test lists.
     */
    private boolean isDebug = true;

    private QuoteSocketConnection socketConnection = new QuoteSocketConnection();

    private QuoteHandler tradeHandler = new QuoteHandler(socketConnection);

    private PacketListener packetListener;

    /**
     * 20 * 1000 = 20000, passed to the connection as its send timeout.
     */
    public static final int TIME_OUT = 20 * 1000;

    private QuoteProxy() {
    }

    public int getCurrentServerIndex() {
        return currentServerIndex;
    }

    /**
     * The index is stored first because getHost and getPort read it; e.g. index 1 in release mode
     * with no online list selects the second PRODUCT entry.
     */
    public void resetWithServerIndex(int newIndex) {
        currentServerIndex = newIndex;
        socketConnection.setServer(getHost(), getPort());
    }

    public void resetQuoteHost() {
        currentServerIndex = 0;
        socketConnection.setServer(getHost(), getPort());
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Takes the text before the first ':' of the entry's socket string, e.g. "host:9005" gives
     * "host"; an entry without ':' makes substring throw.
     */
    private String getHost() {
        List<QuoteDomain> debugDomains = QuoteDomainConfig.getDomains();
        String host = null;
        if (currentServerIndex >= 0 && currentServerIndex < debugDomains.size()) {
            host = debugDomains.get(currentServerIndex).quoteSocket.substring(0, debugDomains.get(currentServerIndex).quoteSocket.indexOf(":"));
        } else {
            host = debugDomains.get(0).quoteSocket.substring(0, debugDomains.get(0).quoteSocket.indexOf(":"));
        }
        return host;
    }

    /**
     * Parses the text after the first ':' as the port, e.g. "host:9005" gives 9005; with no ':'
     * the whole string is parsed and NumberFormatException is thrown.
     */
    private int getPort() {
        List<QuoteDomain> debugDomains = QuoteDomainConfig.getDomains();
        int port = 0;
        if (currentServerIndex >= 0 && currentServerIndex < debugDomains.size()) {
            port = Integer.parseInt(debugDomains.get(currentServerIndex).quoteSocket.substring(debugDomains.get(currentServerIndex).quoteSocket.indexOf(":") + 1));
        } else {
            port = Integer.parseInt(debugDomains.get(0).quoteSocket.substring(debugDomains.get(0).quoteSocket.indexOf(":") + 1));
        }
        return port;
    }

    /**
     * Runs the task immediately on the caller's thread, so CallBack results arrive on whichever
     * thread delivered the packet or ran sendRequest's worker.
     */
    void post(final Runnable run) {
        run.run();
    }

    public static QuoteProxy getInstance() {
        if (quoteProxy == null) {
            synchronized (QuoteProxy.class) {
                if (quoteProxy == null) {
                    quoteProxy = new QuoteProxy();
                }
            }
        }
        return quoteProxy;
    }

    /**
     * Runs its setup once until release clears isInit; later calls only log.
     */
    public synchronized void initProxy(final Context context, final boolean isDebug) {
        if (!isInit) {
            isInit = true;
            // Must be set before setServer below, because getHost and getPort reach isDebug
            // through getDomains.
            this.isDebug = isDebug;
            this.context = context;
            socketConnection.setConnectTimeout(5000);
            socketConnection.setIsAutoAuth(true);
            socketConnection.setIsAutoReconnect(true);
            socketConnection.setSendTimeout(TIME_OUT);
            socketConnection.setResendTimes(3);
            socketConnection.setFactory(new QuotePacketFactory(context));
            socketConnection.setServer(getHost(), getPort());
            initListener();
            Log.i(TAG, "--QuoteProxy init");
        } else {
            Log.i(TAG, "--QuoteProxy already init");
        }
    }

    /**
     * Reapplies the same connection settings whatever isInit holds, without changing isInit or
     * registering the packet listener.
     */
    public synchronized void initProxy(Context context, boolean isDebug, boolean forceInit) {
        this.isDebug = isDebug;
        this.context = context;
        socketConnection.setConnectTimeout(5000);
        socketConnection.setIsAutoAuth(true);
        socketConnection.setIsAutoReconnect(true);
        socketConnection.setSendTimeout(TIME_OUT);
        socketConnection.setResendTimes(3);
        socketConnection.setFactory(new QuotePacketFactory(context));
        socketConnection.setServer(getHost(), getPort());
    }

    /**
     * The listener is created once and kept, so calling this again after release adds the same
     * instance, not a new one.
     */
    private void initListener() {
        // 建立监听器
        if (packetListener == null) {
            packetListener = new PacketListener() {
                @Override
                public boolean shouldProcess(Packet packet) {
                    return !packet.isHeartBeatPacket();
                }

                @Override
                public void processReceiverPacket(Packet packet, SocketConnection connection) {
                    if (tradeHandler != null) {
                        // The handler matches the reply to its request callback by packet id.
                        tradeHandler.response((QuotePacket) packet);
                    }
                }

                @Override
                public void processSendFailPacket(Packet packet, SocketConnection connection) {
                    if (tradeHandler != null) {
                        tradeHandler.responseSendFailed((QuotePacket) packet);
                    }
                }
            };
        }
        addPacketListener(packetListener);
    }

    public void setAuthed(boolean isAuthed) {
        if (socketConnection != null) {
            socketConnection.setAuthed(isAuthed);
        }
    }

    public void connect() {
        connect(false);
    }

    /**
     * The connect runs on a new thread, so this returns before the connection is made; isForce is
     * passed through unchanged.
     */
    public void connect(final boolean isForce) {
        if (socketConnection == null) {
            Log.i(TAG, "socketConnection is null");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    socketConnection.connect(isForce);
                }
            }).start();
        }
    }

    /**
     * Also asynchronous, so isConnected may still return true right after this returns.
     */
    public void disconnect() {
        if (socketConnection != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    socketConnection.disconnect();
                }
            }).start();
        }
    }

    public boolean isConnected() {
        return quoteProxy.socketConnection != null && quoteProxy.socketConnection.isConnected();
    }

    /**
     * Clearing isInit lets the next initProxy(context, isDebug) run its full setup again; it is
     * cleared even when release throws and the exception is printed.
     */
    public void release() {
        Log.i(TAG, "--trade proxy release");
        try {
            socketConnection.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isInit = false;
    }

    public void setServer(final String ip, final int port) {
        socketConnection.setServer(ip, port);
    }

    /**
     * A packet whose JSON contains "SubAry" is cached in SubCache before sending, whether or not
     * the send succeeds.
     */
    public void sendRequest(final QuotePacket packet, final CallBack callBack) {
        if(packet != null && !TextUtils.isEmpty(packet.jsonContent) && packet.jsonContent.contains("SubAry")){
            SubCache.lastQuote = packet;
        }

        if (isConnected()) {
            tradeHandler.sendPacket(packet, callBack);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (socketConnection.connect(true)) {
                        tradeHandler.sendPacket(packet, callBack);
                    } else {
                        if (callBack != null) {
                            callBack.error(ErrorCode.SOCKET_CLOSED, "请求失败");
                        }
                    }
                }
            }).start();
        }
    }

    // 直接删除
    void removeCallBack(final String requestId) {
        if (tradeHandler != null) {
            tradeHandler.removeCallBack(requestId);
        }
    }

    // 添加监听器
    public void addPacketListener(PacketListener listener) {
        socketConnection.addPacketListener(listener);
    }

    public void removePacketListener(PacketListener listener) {
        socketConnection.removePacketListener(listener);
    }

    // 添加监听器
    public void addConnectionListener(ConnectionListener listener) {
        socketConnection.addConnectionListener(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        socketConnection.removeConnectionListener(listener);
    }
}
