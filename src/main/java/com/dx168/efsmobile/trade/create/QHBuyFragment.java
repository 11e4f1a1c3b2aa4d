/*
 * Buy-direction order screen that listens on the shared event bus: it registers after its view is
 * created and unregisters in onDestroyView. onCreateView hands a closure to the analytics aspect,
 * which runs onCreateView_aroundBody0 to build the view and register on the bus. CategoryEvents
 * with index 0 switch the displayed instrument, applied at once when initFlag is set and otherwise
 * kept in instCodeSq. Fund-refresh events update the price texts, and delegate callbacks call
 * endPost.
 */
package com.dx168.efsmobile.trade.create;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.event.TradeEvent;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.squareup.otto.Subscribe;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class QHBuyFragment extends CreateQHOrderFragment {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("QHBuyFragment.java", QHBuyFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.create.QHBuyFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 31);
    }

    @Override
    public int getDirection() {
        // Direction 0 identifies this screen; onTradeJump ignores CategoryEvents whose index
        // differs.
        return 0;
    }

    static final View onCreateView_aroundBody0(QHBuyFragment ajc$this, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        // A static body cannot use super, so it goes through super$onCreateView; bus registration
        // happens only after the parent has built the view.
        View view = ajc$this.super$onCreateView(inflater, container, savedInstanceState);
        BusProvider.getInstance().register(ajc$this);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // 页面埋点切面，实际逻辑在 onCreateView_aroundBody0
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            // The aspect receives the closure, and when it proceeds, QHBuyFragment$AjcClosure1.run
            // calls onCreateView_aroundBody0 with the state array.
            return (View) aspectj.fragmentOnCreateViewMethod(new QHBuyFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView_aroundBody0, so a destroyed view no longer receives
        // bus events.
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onRefreshFund(Event.TradeRefreshFundEvent event) {
        updatePriceTvs();
    }

    @Subscribe
    public void onTradeJump(Event.CategoryEvent event) {
        if (event.index == getDirection()) {
            try {
                InstCodeSQ mInstCodeSQ = queryInstCode(event.id);
                // When initFlag is false, the looked-up code is only stored in instCodeSq and the
                // views are left untouched.
                if (initFlag) {
                    categoryNameTv.setText(mInstCodeSQ.InstNm);
                    initPriceTvs();
                    updateSubscribeQuote(mInstCodeSQ);
                } else {
                    instCodeSq = mInstCodeSQ;
                }
            } catch (Exception e) {
                // Failures from the lookup or the view updates are printed and do not propagate
                // out of the handler.
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onDelegateCallback(TradeEvent.DelegateCallbackEvent callbackEvent) {
        endPost();
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private bridge that gives the static body access to CreateQHOrderFragment's onCreateView.
     */
    private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
