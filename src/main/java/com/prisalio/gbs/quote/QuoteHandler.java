/*
 * Matches replies to requests. sendPacket stores the callback under the packet's id before handing
 * the packet to the socket. response or responseSendFailed later removes that entry and notifies
 * the callback, so each registration gets at most one notification. Entries that never get a reply
 * stay in the map until clear empties it.
 */
package com.prisalio.gbs.quote;

import android.util.Log;

import com.prisalio.gbs.quote.model.ErrorCode;
import com.prisalio.gbs.quote.network.QuotePacket;
import com.prisalio.gbs.quote.network.SocketConnection;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class QuoteHandler {

    private final static String TAG = "QuoteHandler";

    private SocketConnection socketConnection;

    /**
     * Pending callbacks keyed by packet id; a second request with the same id replaces the earlier
     * callback.
     */
    private Map<String, CallBack> tradeRequestMap = new HashMap<String, CallBack>();

    QuoteHandler(final SocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    private void putCallBack(QuotePacket packet, CallBack callBack) {
        tradeRequestMap.put(packet.getPacketId(), callBack);
    }

    void removeCallBack(final String id) {
        tradeRequestMap.remove(id);
    }

    /**
     * The callback is stored before the send, so a reply that arrives right after the send can
     * still find it. With a null callback the packet is sent but nothing is registered, so its
     * reply is dropped.
     */
    void sendPacket(QuotePacket packet, CallBack callBack) {
        if (callBack != null) {
            putCallBack(packet, callBack);
        }
        socketConnection.sendPacket(packet);
    }

    void response(QuotePacket packet) {
        // 有的返回包使用请求包的id
        CallBack back = tradeRequestMap.get(packet.getPacketId());
        String packageId = null;
        CallBack callBack = back != null ? back : tradeRequestMap.get(packageId);
        // The packet id is tried first; the fallback key is null, so it finds only a callback stored under a null id.
        if (callBack != null) {
            // Removing the entry before dispatch makes the callback one-shot: a later packet with
            // the same id finds nothing.
            removeCallBack(packet.getPacketId());
            if (packageId != null) {
                removeCallBack(packageId);
            }
            callBack.onCallBack(packet);
        }
    }

    /**
     * After a failed send, the callback is removed and told of the failure: TIME_OUT for an
     * expired packet, OTHER otherwise.
     */
    void responseSendFailed(QuotePacket packet) {
        CallBack callBack = tradeRequestMap.get(packet.getPacketId());
        if (callBack != null) {
            removeCallBack(packet.getPacketId());
            if (packet.isExpired()) {
                Log.d(TAG, packet.toString());
                callBack.error(ErrorCode.TIME_OUT, "请求超时");
            } else {
                Log.d(TAG, packet.toString());
                // CallBack.error drops OTHER, so only the timeout branch reaches the subscriber's
                // onError.
                callBack.error(ErrorCode.OTHER, "请求失败");
            }
        }
    }

    void clear() {
        Set<String> ks = tradeRequestMap.keySet();
        if (ks != null && !ks.isEmpty()) {
            for (String k : ks) {
                CallBack callBack = tradeRequestMap.get(k);
            }
        }
        tradeRequestMap.clear();
    }

}
