/*
 * Turns trade order notifications into toasts and a callback, with a delay and a throttle.
 * onProcess starts a 1.5-second timer unless one was started within the last 10 seconds and has
 * not yet fired. Each new start cancels the pending timer, so only the latest command and result
 * are reported. When the timer runs, it clears the pending flag, maps the command to a message and
 * calls postFeedback. On success, postFeedback toasts the message and notifies the registered
 * OnOrderChangedListener; otherwise it toasts the server's message.
 */
package com.dx168.efsmobile.trade.listener;

import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.Event;
import com.dx168.trade.listener.NotificationListener;
import com.dx168.trade.model.Result;
import com.dx168.trade.network.Command;

import java.util.Timer;
import java.util.TimerTask;

public class TradeOrderStatusChangedListener extends NotificationListener {
    private Timer timer;
    /**
     * True from scheduling until the timer task runs. Together with lastTime, it decides whether a
     * new notification is dropped.
     */
    private boolean orderChangedFlag;
    private long lastTime;
    OnOrderChangedListener onOrderChangedListener;

    public TradeOrderStatusChangedListener(OnOrderChangedListener listener) {
        this.onOrderChangedListener = listener;
    }


    /**
     * After this, feedback still shows a toast but no longer reaches the callback. A timer that is
     * already pending keeps running.
     */
    public void removeListener() {
        onOrderChangedListener = null;
    }

    @Override
    public final void onProcess(final Command command, final Result result) {
        //短时间内发能多次同一交易推送,每隔10s提示一次
        long currentTime = System.currentTimeMillis();
        // Example: a notification at t=0 schedules a timer and sets lastTime=0. A second one at
        // t=1000 arrives while the flag is still true and is dropped. Once the timer fires at
        // about t=1500, the flag is false, so a third one at t=3000 starts a new timer. The
        // lastTime > currentTime test restarts the cycle if the clock moved backwards.
        if (!orderChangedFlag || lastTime < 0 || lastTime > currentTime || lastTime < currentTime - 10000) {
            startNotification(command, result);
            lastTime = currentTime;
        }
    }

    @Override
    public void onFailure() {

    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startNotification(final Command command, final Result result) {
        // Cancels any pending task before replacing the timer, so at most one feedback is waiting
        // at a time.
        stop();
        timer = new Timer();
        orderChangedFlag = true;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread after the 1500 ms delay. Clearing the flag here
                // lets the next notification through even inside the 10-second window.
                orderChangedFlag = false;
                // Commands not listed fall to default and produce neither a toast nor a callback.
                switch (command) {
                    case NOTIFICATION_BID_COMMIT_FEEDBACK: {
                        postFeedback(result, "开仓成交成功");
                    }
                    break;
                    case NOTIFICATION_LIMIT_SUCCEED_FEEDBACK:
                        postFeedback(result, "限价单成交");
                        break;
                    case NOTIFICATION_LIMIT_DELEGATE_FEEDBACK:
                        postFeedback(result, "限价单委托成功");
                        break;
                    case NOTIFICATION_LIQUITATION_COMMIT_FEEDBACK:
                        postFeedback(result, "平仓成交成功");
                        break;
                    case NOTIFICATION_LIMIT_LIQUITATION_FEEDBACK:
                        postFeedback(result, "限价单平仓委托成功");
                        break;
                    case NOTIFICATION_RESET_LIMIT_FEEDBACK:
                        postFeedback(result, "撤销限价单成功");
                        break;
                    default:
                        break;
                }
            }
        }, 1500);
    }


    public void postFeedback(Result result, String msg) {
        // States 0 and 99999 both count as success. Any other state shows the server's msg and
        // skips the callback.
        if (result.state == 99999 || result.state == 0) {
            ToastUtil.getInstance().showToast(msg);
            if (onOrderChangedListener != null) {
                onOrderChangedListener.onOrderChanged(new Event.TradeOrderStatusChanged(msg));
            }
        } else {
            ToastUtil.getInstance().showToast(result.msg);
        }
    }

    public interface OnOrderChangedListener {
        void onOrderChanged(Event.TradeOrderStatusChanged orderStatus);
    }
}
