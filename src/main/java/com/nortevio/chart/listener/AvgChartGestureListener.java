/*
 * Forwards ChartView gestures to registered observers and to an optional Handler. Showing a
 * highlight reaches only the observers. A double click reaches only the Handler. Hiding a
 * highlight reaches both. Each Handler message is sent only after setHandler has supplied a
 * non-null Handler, so the listener also works with observers alone.
 */
package com.nortevio.chart.listener;

import android.database.Observable;
import android.os.Handler;
import android.view.MotionEvent;

import com.nortevio.chart.view.ChartView;

public class AvgChartGestureListener implements ChartView.ChartGestureListener {

    private final GestureObservable observable;
    private Handler handler;

    public AvgChartGestureListener() {
        observable = new GestureObservable();
    }

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    @Override
    public void showHighlight(MotionEvent event) {
        observable.showHighlight(event);
    }

    @Override
    public void onDoubleClick() {
        // The message codes are fixed values, so whoever handles them must use the same numbers.
        if(handler != null){
            handler.sendEmptyMessage(201);
        }
    }

    @Override
    public void hideHighlight() {
        observable.hideHighlight();
        if(handler != null){
            handler.sendEmptyMessage(202);
        }
    }

    public void registerObserver(GestureObserver o) {
        observable.registerObserver(o);
    }

    public void unregisterObserver(GestureObserver o) {
        observable.unregisterObserver(o);
    }

    public interface GestureObserver {
         void showHighlight(MotionEvent object);
         void hideHighlight();
    }


    public final class GestureObservable extends Observable<GestureObserver> {

        public void showHighlight(MotionEvent event){
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).showHighlight(event);
            }
        }

        public void hideHighlight(){
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }

        /**
         * Returns quietly for a null observer or one that was never registered, instead of
         * throwing as the base Observable does.
         */
        @Override
        public void unregisterObserver(GestureObserver observer) {
            if (observer == null) {
                return;
            }
            synchronized(mObservers) {
                int index = mObservers.indexOf(observer);
                if (index != -1) {
                    mObservers.remove(index);
                }
            }
        }

    }
}
