/*
 * Rotates item views in a ViewSwitcher on a fixed period, while subclasses supply the views, the
 * item count and the binding of data to a view. start binds the current item once, then, for two
 * or more items, runs a Timer whose ticks are posted to the Handler, so advancing and binding
 * happen on the thread that built the view. currentPosition is the shared cursor and wraps from
 * the last item back to 0. stop cancels the timer, and it also runs when the view leaves its
 * window.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import com.dx168.efsmobile.R;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseSwitcher  extends ViewSwitcher{
    /**
     * Bound to the looper of the constructing thread, normally the UI thread, so the posted
     * runnables touch views there.
     */
    private Handler handler = new Handler();
    private int currentPosition;
    private Timer timer;
    /**
     * Milliseconds; used both as the first delay and as the period between steps.
     */
    private int pieceTime = 5000;

    private boolean isFirstStart = true;

    public BaseSwitcher(Context context) {
        this(context, null);
    }

    public BaseSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return onCreateItemView();
            }
        });


        setAnimation();

    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public abstract View onCreateItemView();
    public abstract int getCount();
    public abstract void onBindItemView(View view, int position);



    public final int getCurrentPosition() {
        return currentPosition;
    }

    public int getDelayTime() {
        return pieceTime;
    }

    public int getPieceTime() {
        return pieceTime;
    }


    public void setAnimation() {
        this.setInAnimation(getContext(), R.anim.widget_scroll_in);
        this.setOutAnimation(getContext(), R.anim.widget_scroll_out);
    }

    public final void start() {
        stop();
        // Binds the first item only once per instance and only if currentPosition is a valid
        // index, so a restart does not show the same item again.
        if (isFirstStart && this.getCount() > currentPosition) {
            isFirstStart = false;
            setText(currentPosition);
        }
        if (this.getCount() >= 2) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The count can drop while the timer runs; an empty list stops the
                            // timer instead of binding.
                            if(getCount()==0){
                                stop();
                            }else {
                                // Wraps around: with 3 items the positions go 0, 1, 2, 0.
                                if (currentPosition >= getCount() - 1) {
                                    currentPosition = 0;
                                } else {
                                    ++currentPosition;
                                }
                                setText(currentPosition);
                            }
                        }
                    });
                }
            }, getDelayTime(), getPieceTime());
        }
    }

    public final void stop() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }

    }

    /**
     * Binds the hidden view, then showNext plays the in and out animations that bring it on
     * screen.
     */
    public final void setText(int position) {
        View view = this.getNextView();
        if (view != null) {
            onBindItemView(view, position);
        }
        this.showNext();
    }
}
