/*
 * Holds pending request callbacks keyed by packet id and sends packets over one socket connection.
 * Six query commands go into a queue. A background thread drains that queue one packet at a time,
 * sending the next only after the previous one's response or failure clears sendingPacket. All
 * other commands are sent at once. Replies are matched to callbacks by exact id, with a fallback
 * key search for ids containing 30017 to 30028. clear reports failure to every pending callback.
 */
package com.dx168.trade;

import com.nortevio.socketConnection.network.SocketConnection;
import com.nortevio.tools.YinTechLog;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 用于保存回调的一个类
 */
class TradeHandler {
    private static final String TAG = "TradeHandler";

    /**
     * Pending callbacks keyed by packet id, written from caller threads and read in response paths.
     */
    private Map<String, CallBack> tradeRequestMap = Collections.synchronizedMap(new HashMap<String, CallBack>());
    private SocketConnection socketConnection;
    //发送队列
    private Queue<TradePacket> packetQueue;
    //正在发送的请求；一个请求得到响应，才能发另一个请求
    private TradePacket sendingPacket;

    /**
     * The worker checks this flag on each pass. killThread sets it and interrupts the thread, so a
     * worker asleep in Thread.sleep exits through the InterruptedException caught at 216.
     */
    private boolean stopThread = false;
    private Thread keepAliveThread;

    /**
     * Each pass sleeps first and then sends at most one packet. For example, with three queries
     * queued, the first goes out on the next tick. The second goes only on the first tick after
     * that query's response clears sendingPacket, so queued sends are at least 1.1 s apart.
     */
    private Runnable workRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (!stopThread) {
                    //检查有没有正在发送，并检查有没需要发送的队列 中间间隔时间1.1S
                    Thread.sleep(1100);
                    // The null check keeps only one queued query in flight. If neither response
                    // nor responseSendFailed arrives, the queue waits until killThread clears the
                    // slot.
                    if (sendingPacket == null && packetQueue != null) {
                        TradePacket p = packetQueue.poll();
                        if (p != null) {
                            //取出来开始发送
                            sendingPacket = p;
                            socketConnection.sendPacket(p);
                            YinTechLog.d(TAG, "keepAliveThread run: " + p.header.wCmd);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The queue exists from construction on, but no worker runs until startThread is called or a
     * query is queued while connected.
     */
    TradeHandler(SocketConnection socketConnection) {
        this.socketConnection = socketConnection;
        this.packetQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * 结束线程
     */
    public void killThread() {
        if (keepAliveThread != null) {
            try {
                stopThread = true;
                keepAliveThread.interrupt();
                YinTechLog.d(TAG, "keepAliveThread killed! ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The in-flight slot is cleared so a restarted worker does not wait for a reply to a
        // packet sent before the stop. Queued packets stay in the queue.
        sendingPacket = null;
    }

    /**
     * 启动线程
     */
    public void startThread() {
        // The flag is reset before the new Thread is created; otherwise a thread started after
        // killThread would leave its loop at once.
        stopThread = false;
        keepAliveThread = new Thread(workRunnable);
        try {
            keepAliveThread.start();
            YinTechLog.d(TAG, "keepAliveThread start! ");
        } catch (Exception e) {
            YinTechLog.d(TAG, "startThread error =  " + e.toString());
        }
    }

    /**
     * 保存请求的回调
     *
     * @param packet
     * @param callBack
     */
    private void putCallBack(TradePacket packet, CallBack callBack) {
        tradeRequestMap.put(packet.getPacketId(), callBack);
    }

    /**
     * 移除单个Id的callback
     *
     * @param packetId
     */
    void removeCallBack(String packetId) {
        tradeRequestMap.remove(packetId);
    }

    /**
     * 发送请求（根据请求指令 进行普通发送还是队列发送）
     */
    void sendPacket(TradePacket tradePacket, CallBack callBack) {
        // With a null callback nothing is stored, so any reply to the packet is not passed to a
        // callback.
        if (callBack != null) {
            putCallBack(tradePacket, callBack);
        }

        // Only these six query commands are queued and serialized.
        if (tradePacket.header.wCmd == Command.QUERY_FUND_NEW.getId()
                //订单
                || tradePacket.header.wCmd == Command.QUERY_ORDER.getId()
                //成交
                || tradePacket.header.wCmd == Command.QUERY_TRADE_LIST.getId()
                //查询银行信息
                || tradePacket.header.wCmd == Command.QUERY_BANK_INFO.getId()
                //查询转账信息
                || tradePacket.header.wCmd == Command.QUERY_TRANSFER_RECORD.getId()
                //查询持仓
                || tradePacket.header.wCmd == Command.QH_QUERY_HOLDING_LIST.getId()) {
            //查询信息 queue队列发送
            if (packetQueue != null) {
                packetQueue.offer(tradePacket);
            } else {
                packetQueue = new ConcurrentLinkedQueue<>();
                packetQueue.offer(tradePacket);
            }

            // The worker is started only when the socket is connected and no live worker exists.
            // While disconnected, queries just pile up in the queue.
            if (socketConnection != null && socketConnection.isConnected() && (keepAliveThread == null || !keepAliveThread.isAlive())) {
                //保证线程已启动 保证队列发送
                YinTechLog.d(TAG, "keepAliveThread down! ");
                startThread();
            }
        } else {
            //其余命令、正常发送报文
            socketConnection.sendPacket(tradePacket);
        }
    }

    /**
     * 得到response
     *
     * @param tradePacket
     */
    void response(TradePacket tradePacket) {
        // Direct lookup by exact packet id; the contract-query block below is used only when it finds nothing.
        CallBack callBack = tradeRequestMap.get(tradePacket.getPacketId());

        // When set, this holds the stored key found by the fallback search, so it can be removed
        // too.
        String querCode = null;
        // The fallback runs only when the exact id has no callback and the reply id contains one
        // of the contract-query codes.
        if (callBack == null && (tradePacket.getPacketId().contains("30017")
                || tradePacket.getPacketId().contains("30018")
                || tradePacket.getPacketId().contains("30019")
                || tradePacket.getPacketId().contains("30020")
                || tradePacket.getPacketId().contains("30021")
                || tradePacket.getPacketId().contains("30022")
                || tradePacket.getPacketId().contains("30023")
                || tradePacket.getPacketId().contains("30024")
                || tradePacket.getPacketId().contains("30025")
                || tradePacket.getPacketId().contains("30026")
                || tradePacket.getPacketId().contains("30027")
                || tradePacket.getPacketId().contains("30028"))) {

            // Iterating the key set of a synchronized map needs a lock on the map itself to avoid
            // concurrent modification.
            synchronized (tradeRequestMap) {
            // querCode keeps the last key that shares a code with the reply, and callBack is
            // looked up again on every pass. With keys like a30019 and b30019, the one iterated
            // last wins, and HashMap order is unspecified. If nothing matches, get(null) leaves
            // callBack null.
            for (String key : tradeRequestMap.keySet()) {
                //合约查询、直接遍历结果
                if (key.contains("30017") && tradePacket.getPacketId().contains("30017")) {
                    querCode = key;
                } else if (key.contains("30018") && tradePacket.getPacketId().contains("30018")) {
                    querCode = key;
                } else if (key.contains("30019") && tradePacket.getPacketId().contains("30019")) {
                    querCode = key;
                } else if (key.contains("30020") && tradePacket.getPacketId().contains("30020")) {
                    querCode = key;
                } else if (key.contains("30021") && tradePacket.getPacketId().contains("30021")) {
                    querCode = key;
                } else if (key.contains("30022") && tradePacket.getPacketId().contains("30022")) {
                    querCode = key;
                } else if (key.contains("30023") && tradePacket.getPacketId().contains("30023")) {
                    querCode = key;
                } else if (key.contains("30024") && tradePacket.getPacketId().contains("30024")) {
                    querCode = key;
                } else if (key.contains("30025") && tradePacket.getPacketId().contains("30025")) {
                    querCode = key;
                } else if (key.contains("30026") && tradePacket.getPacketId().contains("30026")) {
                    querCode = key;
                } else if (key.contains("30027") && tradePacket.getPacketId().contains("30027")) {
                    querCode = key;
                } else if (key.contains("30028") && tradePacket.getPacketId().contains("30028")) {
                    querCode = key;
                }

                callBack = tradeRequestMap.get(querCode);
            }
            }
        }

        // Both the reply's own id and the fallback key are removed before the callback runs, so a
        // later reply cannot reach the same callback.
        if (callBack != null) {
            //移除单个请求
            removeCallBack(tradePacket.getPacketId());

            if (querCode != null) {
                removeCallBack(querCode);
            }

            //回调通知结果
            callBack.onCallBack(tradePacket);
        }

        //置空sendingPacket;只校验cmd
        if (sendingPacket != null && sendingPacket.header.wCmd == tradePacket.header.wCmd) {
            // Only the command is compared, so any reply with the same wCmd unblocks the queue,
            // whatever its packet id.
            sendingPacket = null;
            YinTechLog.d(TAG, "成功， sendingPacket 置空");
        }
    }

    /**
     * 得到错误response
     *
     * @param tradePacket
     */
    void responseSendFailed(TradePacket tradePacket) {
        //取出对应报文的回调 进行错误回调
        CallBack callBack = tradeRequestMap.get(tradePacket.getPacketId());
        // The callback is removed before the error call, so each request fails at most once.
        // isExpired picks TIME_OUT over OTHER.
        if (callBack != null) {
            removeCallBack(tradePacket.getPacketId());
            if (tradePacket.isExpired()) {
                YinTechLog.d(TAG, "请求超时 " + tradePacket.toString());
                callBack.error(ErrorCode.TIME_OUT, "请求超时");
            } else {
                YinTechLog.d(TAG, "请求失败 " + tradePacket.toString());
                callBack.error(ErrorCode.OTHER, "请求失败");
            }
        }

        // A failed send also frees the in-flight slot, so the worker moves on to the next queued
        // query.
        if (sendingPacket != null && sendingPacket.header.wCmd == tradePacket.header.wCmd) {
            //失败也置空sendingPacket
            sendingPacket = null;
            YinTechLog.d(TAG, "失败，sendingPacket 置空 " + tradePacket.toString());
        }
    }

    /**
     * 遍历错误回调并删除所有回调
     */
    void clear() {
        //遍历 对每个对相应进行callback error；
        Set<String> keys = tradeRequestMap.keySet();
        // Every pending callback gets an OTHER error before the map is emptied at 432.
        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                CallBack callBack = tradeRequestMap.get(key);
                if (callBack != null) {
                    callBack.error(ErrorCode.OTHER, "请求失败");
                }
            }
        }

        tradeRequestMap.clear();
    }
}
