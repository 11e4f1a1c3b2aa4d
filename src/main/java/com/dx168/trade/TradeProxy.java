/*
 * Singleton that owns the trade socket connection and the TradeHandler thread that sends packets
 * and receives replies over it. initProxy sets timeouts, packet factory and server address,
 * registers listeners and starts the handler thread; the two-argument form does this only once
 * until release, while the three-argument form reconfigures every time but adds no listeners. The
 * server address comes from TradeDomainConfig using the selected company and a server index.
 * Incoming non-heartbeat packets go to TradeHandler, and a login listener marks the connection
 * authed and saves token and account through TradeHelper. sendRequest hands packets to the handler
 * when connected, or connects first for login and password-related commands.
 */
package com.dx168.trade;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nortevio.socketConnection.listener.ConnectionListener;
import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.nortevio.tools.YinTechLog;
import com.dx168.trade.listener.LoginListener;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.LoginResult;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.StatusCode;
import com.dx168.trade.model.TradeDomain;
import com.dx168.trade.model.e.QHCompany;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.dx168.trade.network.TradePacketFactory;
import com.dx168.trade.network.TradeSocketConnection;

import java.util.List;

public class TradeProxy {

    /**
     * Created lazily by getInstance and kept for the process.
     */
    private static TradeProxy tradeProxy;
    private static final String TAG = "TradeProxy";
    private TradeSocketConnection socketConnection;
    private TradeHandler tradeHandler;
    private PacketListener packetListener;
    private LoginListener loginListener;
    private LoginStateListener loginStateListener;
    /**
     * Guards the two-argument initProxy; release sets it back to false so a later call performs
     * the full setup again.
     */
    private boolean isInit = false;
    private Context context;
    /**
     * Package-private so other classes in this package can set them; the login listener saves
     * loginAccount and tradePassword only after a manual login succeeds.
     */
    String loginAccount = "";
    String tradePassword = "";
    String brokerId = "";
    /**
     * Index into the selected company's domain list; getHost and getPort fall back to the first
     * domain when it is out of range.
     */
    private int currentServerIndex = 0;
    /**
     * Null means the RD domain list is used.
     */
    private QHCompany qhCompany;
    //超时时间,15秒
    public static final int TIME_OUT = 15000;

    /**
     * The handler is built around the same connection, so both share one socket for the proxy's
     * whole life.
     */
    private TradeProxy() {
        socketConnection = new TradeSocketConnection();
        tradeHandler = new TradeHandler(socketConnection);
    }

    public QHCompany getQHCompany() {
        return qhCompany;
    }

    public int getCurrentServerIndex() {
        return currentServerIndex;
    }

    /**
     * Only the index changes; the resulting host and port are pushed to the connection at once.
     */
    public void resetWithServerIndex(int serverIndex) {
        this.currentServerIndex = serverIndex;
        socketConnection.setServer(getHost(), getPort());
    }

    /**
     * Switching company resets the index to 0, so the new company's first domain is used.
     */
    public void resetQHCompany(QHCompany qhCompany) {
        this.qhCompany = qhCompany;
        this.currentServerIndex = 0;
        socketConnection.setServer(getHost(), getPort());
    }

    public void clearQHCompany() {
        this.qhCompany = null;
    }

    /**
     * Example: with two domains and index 3 the check fails and domain 0 is used; with no company,
     * the first RD domain is always used.
     */
    private String getHost() {
        String host = null;
        if (qhCompany == null) {
            host = TradeDomainConfig.getDomains(QHCompany.RD).get(0).url;
        } else {
            List<TradeDomain> domains = TradeDomainConfig.getDomains(qhCompany);
            if (currentServerIndex >= 0 && currentServerIndex < domains.size()) {
                host = domains.get(currentServerIndex).url;
            } else {
                host = domains.get(0).url;
            }
        }
        Log.d(TAG, "--- getHost: " + host);
        return host;
    }

    /**
     * Uses the same selection as getHost, so host and port always come from the same domain entry.
     */
    private int getPort() {
        int port = -1;
        if (qhCompany == null) {
            port = TradeDomainConfig.getDomains(QHCompany.RD).get(0).port;
        } else {
            List<TradeDomain> domains = TradeDomainConfig.getDomains(qhCompany);
            if (currentServerIndex >= 0 && currentServerIndex < domains.size()) {
                port = domains.get(currentServerIndex).port;
            } else {
                port = domains.get(0).port;
            }
        }
        Log.d(TAG, "--- getPort: " + port);
        return port;
    }

    void post(Runnable runnable) {
        // Runs synchronously on the caller's thread; nothing is queued.
        runnable.run();
    }

    /**
     * Double-checked locking so only one proxy is created even if several threads call at once.
     */
    public static TradeProxy getInstance() {
        if (tradeProxy == null) {
            synchronized (TradeProxy.class) {
                if (tradeProxy == null) {
                    tradeProxy = new TradeProxy();
                }
            }
        }
        return tradeProxy;
    }

    /**
     * Sets a 5 s connect timeout, 15 s send timeout, 3 resends, auto-auth on and auto-reconnect
     * off; once isInit is true, repeat calls only log.
     */
    public synchronized void initProxy(Context context, boolean isDebug) {
        if (!isInit) {
            isInit = true;
            TradeHelper.setIsDebug(isDebug);
            this.context = context;
            socketConnection.setConnectTimeout(5 * 1000);
            socketConnection.setIsAutoAuth(true);
            socketConnection.setIsAutoReconnect(false);
            socketConnection.setSendTimeout(TIME_OUT);
            socketConnection.setResendTimes(3);
            socketConnection.setFactory(new TradePacketFactory(context));

            socketConnection.setServer(getHost(), getPort());
            initListener();
            tradeHandler.startThread();
            YinTechLog.i(TAG, "--TradeProxy init");
        } else {
            YinTechLog.i(TAG, "--TradeProxy already init");
        }
    }

    /**
     * 强制初始化
     */
    public synchronized void initProxy(Context context, boolean isDebug, boolean forceInit) {
        // Runs regardless of isInit and of forceInit's value, but neither sets isInit nor calls
        // initListener, so packet and login listeners exist only if the two-argument form has run.
        TradeHelper.setIsDebug(isDebug);
        this.context = context;
        socketConnection.setConnectTimeout(5 * 1000);
        socketConnection.setIsAutoAuth(true);
        socketConnection.setIsAutoReconnect(false);
        socketConnection.setSendTimeout(TIME_OUT);
        socketConnection.setResendTimes(3);
        socketConnection.setFactory(new TradePacketFactory(context));

        socketConnection.setServer(getHost(), getPort());
        tradeHandler.startThread();
        YinTechLog.i(TAG, "--TradeProxy force init");
    }

    private void initListener() {
        // Both listeners are built once and kept in fields, so a later initialisation after
        // release adds the same instances again rather than new ones.
        if (packetListener == null) {
            packetListener = new PacketListener() {

                @Override
                public boolean shouldProcess(Packet packet) {
                    // Heartbeats are filtered out so the handler sees only trade replies.
                    return !packet.isHeartBeatPacket();
                }

                @Override
                public void processReceiverPacket(Packet packet, SocketConnection connection) {
                    if (tradeHandler != null) {
                        tradeHandler.response((TradePacket) packet);
                    }
                }

                @Override
                public void processSendFailPacket(Packet packet, SocketConnection connection) {
                    if (tradeHandler != null) {
                        tradeHandler.responseSendFailed((TradePacket) packet);
                    }
                }
            };
        }
        if (loginListener == null) {
            loginListener = new LoginListener() {
                @Override
                public void onProcess(Result result, boolean isAutoLogin) {
                    // On success the connection is marked authed; for manual logins token, account
                    // and password are saved and the expiry flag cleared, and both paths set login
                    // type 1. Kicked-off asks the listener to relogin, close-bid logs out with the
                    // server message, and any other state clears the stored token only for manual
                    // logins, so a failed auto-login keeps it.
                    if (result.state == StatusCode.SUCCESS.getId()) {
                        socketConnection.setAuthed(true);
                        if (!isAutoLogin) {
                            TradeHelper.saveLoginToken(context, ((LoginResult) result).token);
                            TradeHelper.saveLoginAccount(context, loginAccount);
                            TradeHelper.setTradePassword(tradePassword);

                            saveTokenIsExpired(false);
                        }
                        onLoginSuccess();
                    } else if (result.state == StatusCode.KICKED_OFF.getId()) {
                        if (loginStateListener != null) {
                            loginStateListener.relogin();
                        }
                    } else if (result.state == StatusCode.CLOSE_BID.getId()) {
                        if (loginStateListener != null) {
                            loginStateListener.logout(result.msg);
                        }
                    } else {
                        if (!isAutoLogin) {
                            TradeHelper.clearLoginInfo(context);
                        }
                    }
                }

                @Override
                public void onFailure() {

                }
            };
        }
        // The login listener is added before the packet listener.
        addPacketListener(loginListener);
        addPacketListener(packetListener);
    }

    public void setAuthed(boolean isAuthed) {
        if (socketConnection != null) {
            socketConnection.setAuthed(isAuthed);
        }
    }

    private void onLoginSuccess() {
        TradeHelper.setLoginType(context, 1);
    }

    /**
     * Logged in means the connection is authed, which the login listener or setAuthed sets.
     */
    public boolean isLogin() {
        return socketConnection != null && socketConnection.isAuthed();
    }

    public void connect() {
        connect(false);
    }

    String getLoginAccount() {
        return TradeHelper.getLoginAccount(context);
    }

    String getLoginToken() {
        return TradeHelper.getLoginToken(context);
    }

    void clearLoginToken() {
        TradeHelper.clearLoginToken(context);
    }

    void saveTokenIsExpired(boolean isExpired) {
        TradeHelper.saveTokenIsExpired(context, isExpired);
    }

    /**
     * Connecting runs on a new thread so the caller, possibly the UI thread, does not block.
     */
    public void connect(final boolean isForce) {
        if (socketConnection == null) {
            YinTechLog.i(TAG, "socketConnection is null");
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
     * Disconnect and handler-thread shutdown run on a background thread; isInit stays true, so
     * only the three-argument initProxy starts the handler thread again.
     */
    public void disconnect() {
        if (socketConnection != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    socketConnection.disconnect();
                    tradeHandler.killThread();//退出时回收线程
                }
            }).start();
        }
    }

    public boolean isConnected() {
        return tradeProxy.socketConnection != null && tradeProxy.socketConnection.isConnected();
    }

    /**
     * Exceptions are printed rather than thrown so isInit is always reset, letting the next
     * two-argument initProxy redo the full setup including listeners.
     */
    public void release() {
        YinTechLog.i(TAG, "--trade proxy release");
        try {
            socketConnection.release();
            tradeHandler.killThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isInit = false;
    }

    public void setServer(String iaddr, int port) {
        socketConnection.setServer(iaddr, port);
    }

    void sendRequest(final TradePacket packet, final CallBack callBack, final Context context) {
        sendRequest(packet, callBack);
        // The toast appears only for order-creating commands from an Activity context and is
        // posted to the UI thread, since sendRequest may be called from another thread.
        if (context != null && context instanceof Activity &&
                (packet.header.wCmd == Command.HANDLE_ORDER.getId() ||
                        packet.header.wCmd == Command.QH_CREATE_ORDER.getId() ||
                        packet.header.wCmd == Command.QH_CREATE_CONDITIONAL_ORDER.getId())) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "请求已提交", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    void sendRequest(final TradePacket packet, final CallBack callBack) {
        // When disconnected, only login, relogin, verification-code and reset-password commands
        // force a connect on a new thread and then send; every other command fails at once with
        // SOCKET_CLOSED.
        if (isConnected()) {
            tradeHandler.sendPacket(packet, callBack);
        } else {
            if (packet.header.wCmd == Command.LOGIN.getId() || packet.header.wCmd == Command.LOGIN_AGAIN.getId()
                    || packet.header.wCmd == Command.GET_VARIF_CODE.getId() || packet.header.wCmd == Command.RESET_PASSWORD.getId()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (socketConnection.connect(true)) {
                            tradeHandler.sendPacket(packet, callBack);
                        } else {//连接失败处理
                            if (callBack != null) {
                                callBack.error(ErrorCode.SOCKET_CLOSED, "请求失败");
                            }
                        }
                    }
                }).start();
            } else {
                if (callBack != null) {
                    callBack.error(ErrorCode.SOCKET_CLOSED, "请求失败");//如果当前连接处于关闭状态,外部需要手动连接
                }
            }
        }
        // Runs on every path, including the immediate error paths and after the background
        // connect-and-send thread has started.
        if (callBack instanceof TradeCallback) {
            TradeCallback tradeCallback = (TradeCallback) callBack;
            tradeCallback.setPacketId(packet.getPacketId());
        }
    }

    void removeCallBack(String packetId) {
        if (tradeHandler != null) {
            tradeHandler.removeCallBack(packetId);
        }
    }

    public void addPacketListener(PacketListener pl) {
        socketConnection.addPacketListener(pl);
    }

    public void removePacketListener(PacketListener pl) {
        socketConnection.removePacketListener(pl);
    }

    public void addConnectionListener(ConnectionListener cl) {
        socketConnection.addConnectionListener(cl);
    }

    public void removeConnectionListener(ConnectionListener cl) {
        socketConnection.removeConnectionListener(cl);
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setReloginListener(LoginStateListener listener) {
        this.loginStateListener = listener;
    }

    public interface LoginStateListener {
        void relogin();
        void logout(String reason);
    }

    public static class ReloginEvent {
    }

}
