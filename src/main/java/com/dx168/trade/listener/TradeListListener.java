/*
 * Gathers a list reply that may arrive over several packets for one command into a list of T
 * results, then delivers it on the Android main thread. Each accepted packet is parsed with the
 * class given to the constructor and added to datas until a page reports isLast. A 15-second
 * timer, restarted by every packet, ends the wait. On timeout, whatever has been gathered is
 * delivered, or a failure if nothing has. For example, if page A arrives without isLast and page B
 * with it, onSuccess gets [A, B]. If B never comes, the timer fires 15 s after A and onSuccess
 * gets [A]. handleSuccess, handleEmpty and handleFailure each post one callback and then reset, so
 * the next request starts clean.
 */
package com.dx168.trade.listener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.network.Packet;
import com.nortevio.socketConnection.network.SocketConnection;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.Result;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Packet拦截器，拦截实体为 <T extends Result>
 */
@NBSInstrumented
public abstract class TradeListListener<T extends Result> implements PacketListener {

    /**
     * The wait in milliseconds, counted from the latest packet rather than from the first one.
     */
    private static final int TIME_OUT = 15 * 1000;
    private static final String TAG = TradeListListener.class.getSimpleName();

    /**
     * 此对象作为拦截对象实体，必须写在子类，否则Gson无法解析
     */
    private Class<T> tClass;
    /**
     * Pages gathered so far for the current request. It is cleared by reset and reused.
     */
    private ArrayList<T> datas;
    /**
     * One Timer per wait. It is cancelled and replaced on each packet, and cancelled and nulled by
     * reset.
     */
    private Timer timer;
    /**
     * Posts every callback onto the main looper, whatever thread the packet or the timer fired on.
     */
    private Handler mainHandler;
    /**
     * Protected, so a subclass that passes null to the constructor must assign it before
     * shouldProcess runs.
     */
    protected Command interceptCommand;

    /**
     * Private, so every instance must supply a command and a result class.
     */
    private TradeListListener() {
    }

    public TradeListListener(Command command, Class<T> tClass) {
        if (command != null) {
            interceptCommand = command;
        }
        this.tClass = tClass;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.datas = new ArrayList<>();
    }

    @Override
    public boolean shouldProcess(Packet packet) {
        TradePacket tradePacket = (TradePacket) packet;
        return tradePacket.header.wCmd == interceptCommand.getId();
    }

    @Override
    public void processReceiverPacket(final Packet packet, SocketConnection socketConnection) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        Log.d(TAG, "initTimer: " + interceptCommand + "_" + packet.getPacketId());
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.w(TAG, "-------TIME_OUT: " + interceptCommand + "_" + packet.getPacketId());
                // Runs on the Timer's thread. Partial data counts as success, and no data counts
                // as a timeout failure.
                if (datas == null || datas.isEmpty()) {
                    handleFailure("请求超时");
                } else {
                    handleSuccess();
                }
            }
        }, TIME_OUT);
        T listResult;
        try {
            TradePacket tradePacket = (TradePacket) packet;
            listResult = TradeGsonHelper.getGson().fromJson(tradePacket.jsonContent, tClass);
            // A null parse result returns quietly. The pending timer then decides the outcome.
            if (listResult == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error after pages have been gathered is dropped, and the timer later
            // delivers those pages.
            if (datas == null || datas.isEmpty()) {
                handleFailure("数据解析异常");
            }
            return;
        }
        // The isEmpty check comes before isSuccess, so an empty page ends the request with onEmpty
        // even if its status would be a failure.
        if (listResult.isEmpty()) {
            handleEmpty();
        } else if (!listResult.isSuccess()) {
            handleFailure(listResult.msg);
        } else {
            datas.add(listResult);
            // A successful page is kept. Only the page flagged isLast ends the request before the
            // timeout.
            if (listResult.isLast()) {
                Log.e(TAG, "processReceiverPacket holding is last>>> ");
                handleSuccess();
            }
        }
    }

    @Override
    public void processSendFailPacket(Packet packet, SocketConnection socketConnection) {
        // A send failure reports an empty message and clears any pages already gathered.
        handleFailure("");
    }

    /**
     * Called after each callback is posted, so a late packet or the timer cannot deliver the same
     * pages twice.
     */
    private synchronized void reset() {
        if (datas != null) {
            datas.clear();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private synchronized void handleSuccess() {
        // doOnSuccess may replace the list. A null result becomes a failure, and an empty one
        // becomes onEmpty.
        if (datas != null) {
            datas = doOnSuccess(datas);
        }
        if (datas == null) {
            handleFailure("");
        } else if (datas.isEmpty()) {
            handleEmpty();
        } else {
            // The copy is needed because reset clears datas right after the post, before the
            // Runnable runs.
            final ArrayList<T> copyDatas = new ArrayList<>(datas);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(copyDatas);
                }
            });
            reset();
        }
    }

    private synchronized void handleEmpty() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onEmpty();

            }
        });
        reset();
    }

    /**
     * The methods are synchronized because they can be reached from both the packet thread and the
     * timer thread.
     */
    private synchronized void handleFailure(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(msg);

            }
        });
        reset();
    }

    /**
     * 数据合并时可在此处统一处理，例如排序
     *
     * @param listResult 在此返回null或者Empty()都会回调到onFailure()、onEmpty()
     */
    protected ArrayList<T> doOnSuccess(ArrayList<T> listResult) {
        return listResult;
    }

    protected abstract void onFailure(String msg);

    protected abstract void onEmpty();

    protected abstract void onSuccess(ArrayList<T> result);

}
