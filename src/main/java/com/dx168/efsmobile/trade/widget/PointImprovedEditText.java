/*
 * Records every TextWatcher added through addTextChangedListener in the watchers list, and
 * removeTextChangedListener keeps that list in step. clearTextChangedListeners can therefore take
 * all of them off in one call. The list is created on the first add and set back to null after a
 * clear.
 */
package com.dx168.efsmobile.trade.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Input for the improvement points of a stop order. It remembers the text watchers added to it,
 * so a recycled list row can drop the watchers of its previous item with
 * clearTextChangedListeners.
 */
public class PointImprovedEditText extends EditText {

    /**
     * Null until the first watcher is added, and again after a clear; a watcher added twice is
     * held twice.
     */
    private ArrayList<TextWatcher> watchers;

    public PointImprovedEditText(Context context) {
        super(context);
    }

    public PointImprovedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointImprovedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (watchers == null) {
            watchers = new ArrayList<>();
        }
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null) {
            watchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (watchers != null) {
            for (TextWatcher watcher : watchers) {
                // Calls super so the loop does not remove from the list it is iterating over; the
                // list is cleared afterwards.
                super.removeTextChangedListener(watcher);
            }
            watchers.clear();
            watchers = null;
        }
    }
}
