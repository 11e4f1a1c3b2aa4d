/*
 * Saves and restores the activity's instCodeSQ in a Bundle under the key "instCodeSQ". Restoring
 * from a null bundle does nothing, so on first creation the field keeps whatever value it already
 * has.
 */
package com.dx168.efsmobile.quote;

import android.os.Bundle;

import com.nortevio.data.customequote.InstCodeSQ;

final class QuoteDetailActivityState {
    private QuoteDetailActivityState() {
    }

    static void saveInstanceState(QuoteDetailActivity target, Bundle outState) {
        outState.putParcelable("instCodeSQ", target.instCodeSQ);
    }

    static void restoreInstanceState(QuoteDetailActivity target, Bundle savedState) {
        if (savedState != null) {
            target.instCodeSQ = (InstCodeSQ) savedState.getParcelable("instCodeSQ");
        }
    }
}
