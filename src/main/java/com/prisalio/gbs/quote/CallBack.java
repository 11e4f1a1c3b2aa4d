/*
 * Base for request callbacks: QuoteHandler passes the matching reply packet to onCallBack, and
 * subclasses receive results through onSuccess and onError. success and error call these through
 * QuoteProxy.post, which runs the task at once on the calling thread.
 */
package com.prisalio.gbs.quote;

import android.text.TextUtils;
import android.util.Log;

import com.prisalio.gbs.quote.model.ErrorCode;
import com.prisalio.gbs.quote.network.Command;
import com.prisalio.gbs.quote.network.QuotePacket;

public abstract class CallBack<T> {

    private final static String TAG = "CallBack";

    /**
     * Logs non-empty content other than "{}" under its command type, then returns null.
     */
    private Object parsePacket(final QuotePacket packet) {
        if(!TextUtils.isEmpty(packet.jsonContent) && !"{}".equals(packet.jsonContent)){
            switch (Command.fromId(packet.header.wCmd)) {
                case SUBSCRIBE_QUOTE: {
                    Log.d("CallBack", "     |---SUBSCRIBE_QUOTE:" + packet.jsonContent);
                    break;
                }
                default: {
                    Log.d("CallBack", "     |---default:" + packet.jsonContent);
                    break;
                }
            }
        }
        return null;
    }

    public final void onCallBack(final QuotePacket packet) {
        Log.d(TAG, "     |---onCallBack:");
        // Any exception from parsing is printed here, so it does not propagate back into the
        // handler that dispatched the packet.
        try {
            parsePacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void success(final T t) {
        QuoteProxy.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onSuccess(t);
            }
        });
    }

    final void error(final ErrorCode errorCode, final String msg) {
        QuoteProxy.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // An OTHER error is swallowed here, so onError sees only other codes such as
                // TIME_OUT or SOCKET_CLOSED.
                if (errorCode != ErrorCode.OTHER) {
                    onError(errorCode, msg);
                }
            }
        });
    }

    public abstract void onSuccess(T t);

    public abstract void onError(ErrorCode errorCode, String msg);
}
