/*
 * Reports gold transfer notifications. For NOTIFICATION_TRANSFER_GOLD, it toasts a success text
 * when the state is 0 or 99999, and otherwise the text that Feedback.query returns for the state.
 * It then forwards a new TransferGoldChangeEvent with the raw result to the callback, whether or
 * not the state was a success. Failures go to the callback's onFail.
 */
package com.dx168.efsmobile.trade.listener;

import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.util.Feedback;
import com.dx168.trade.listener.NotificationListener;
import com.dx168.trade.model.Result;
import com.dx168.trade.network.Command;

public class TransferSateChangedListener extends NotificationListener {
    private OnTransferStateChangedListener onTransferStateChangedListener;

    /**
     * After this, later results only show a toast and failures are silent.
     */
    public void removeListener() {
        this.onTransferStateChangedListener = null;
    }

    public TransferSateChangedListener(OnTransferStateChangedListener listener) {
        this.onTransferStateChangedListener = listener;
    }

    @Override
    public void onProcess(final Command command, final Result result) {
        // Every other command is ignored, with no toast and no callback.
        switch (command) {
            case NOTIFICATION_TRANSFER_GOLD:
                if (result.state == 0 || result.state == 99999)
                    ToastUtil.getInstance().showToast("操作成功");
                else
                    ToastUtil.getInstance().showToast(Feedback.query(result.state));
                if (onTransferStateChangedListener != null) {
                    onTransferStateChangedListener.onSuccess(new Event.TransferGoldChangeEvent(), result);
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        if (onTransferStateChangedListener != null) {
            onTransferStateChangedListener.onFail();
        }
    }


    public interface OnTransferStateChangedListener {
        void onSuccess(Event.TransferGoldChangeEvent transferGoldChangeEvent, Result result);

        void onFail();
    }
}
