/*
 * Background service that owns the trade socket proxy and turns its callbacks into bus events
 * posted on the main thread. onCreate sets up the shared TradeProxy and registers the connection,
 * market-status and order-status listeners. Each onStartCommand reinitializes the proxy and
 * connects when it is not connected and login is not required. onDestroy detaches the order
 * listener and releases the proxy. Every bus post goes through handler so that subscribers always
 * receive events on the main thread.
 */
package com.dx168.efsmobile.trade;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.nortevio.socketConnection.listener.ConnectionListener;
import com.nortevio.socketConnection.network.SocketConnection;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.YinTechLog;
import com.dx168.efsmobile.trade.listener.TradeOrderStatusChangedListener;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.listener.TradeStatusListener;
import com.dx168.trade.model.MarketStatus;
import com.dx168.trade.model.StatusCode;

public class TradeService extends Service implements TradeOrderStatusChangedListener.OnOrderChangedListener {

    private static final String TAG = "TradeService";
    /**
     * Created when Android constructs the service, which happens on the main thread, so every
     * runnable posted here runs there.
     */
    private Handler handler = new Handler();
    /**
     * Remembers the last reported connection state so that repeated connected or closed callbacks
     * post one event per change. For example, the sequence connected, connected, closed posts true
     * once and then false once.
     */
    private boolean connectFlag = false;

    private ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void connected(SocketConnection socketConnection) {
            if (!connectFlag) {
                connectFlag = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new Event.TradeServeStatusChanged(true));
                    }
                });
            }
        }

        @Override
        public void reconnectingIn(int i) {

        }

        @Override
        public void connectionClosed() {
            if (connectFlag) {
                connectFlag = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new Event.TradeServeStatusChanged(false));
                    }
                });
            }
        }

        @Override
        public void connectionError(Exception e) {
        }
    };

    private TradeStatusListener tradeStatusListener = new TradeStatusListener() {
        @Override
        public void onProcess(final MarketStatus status) {
            if (null != status && status.status != null) {
                YinTechLog.d(TAG, "MarketStatus = " + status.status.toString());
            } else {
                YinTechLog.d(TAG, "MarketStatus = null");
            }
            // Only a status whose state equals the SUCCESS code is saved and broadcast. A null
            // status or any other state is only logged.
            if (status != null && status.state == StatusCode.SUCCESS.getId()) {
                // 保存开市收市时间
                TradeHelper.saveMarketStatus(getApplicationContext(), status);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new Event.TradeMarketStatusChanged(status));
                    }
                });
            }
        }

        @Override
        public void onFailure() {

        }
    };

    private TradeProxy tradeProxy;
    private TradeOrderStatusChangedListener notificationListener;

    public TradeService() {
    }

    @Override
    public void onOrderChanged(final Event.TradeOrderStatusChanged tradeOrderStatusChanged) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(tradeOrderStatusChanged);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order changes come back to this service through onOrderChanged.
        notificationListener = new TradeOrderStatusChangedListener(this);
        tradeProxy = TradeProxy.getInstance();
        // The second argument is false here and again in onStartCommand, where the proxy is
        // reinitialized on every start.
        tradeProxy.initProxy(getApplicationContext(), false);
        tradeProxy.addConnectionListener(connectionListener);
        tradeProxy.addPacketListener(tradeStatusListener);
        tradeProxy.addPacketListener(notificationListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (tradeProxy != null) {
            tradeProxy.initProxy(getApplicationContext(), false);
            // Connects only when not already connected and the saved trade state does not require
            // sending the user to login first.
            if (!tradeProxy.isConnected() && isShouldCheckConnect()) {
                tradeProxy.connect();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private boolean isShouldCheckConnect() {
        return !TradeHelper.isShouldGoToLogin(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tradeProxy != null) {
            // notificationListener is assigned in onCreate together with tradeProxy, so the null
            // check on tradeProxy covers it as well.
            notificationListener.removeListener();
            tradeProxy.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
