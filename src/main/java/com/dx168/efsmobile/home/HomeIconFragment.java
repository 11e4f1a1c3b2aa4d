/*
 * Shows a grid of home icons. onCreateView hands a closure to the analytics aspect, which runs
 * onCreateViewBody; that body inflates the layout and binds a HomeRecyclerView to a
 * HomeTopRecycleAdapter and a HomeGridLayoutManager. It reads the item list and span set earlier
 * through setItems and setColumn.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.home.adapter.HomeTopRecycleAdapter;
import com.dx168.efsmobile.home.entity.HomeRecycleItem;
import com.dx168.efsmobile.home.manager.HomeGridLayoutManager;
import com.dx168.efsmobile.home.widget.HomeRecyclerView;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeIconFragment extends BaseFragment {
    /**
     * Built once in the static initializer and reused for every join point made in onCreateView.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private HomeRecyclerView rcIcons;
    private List<HomeRecycleItem> homeRecycleItems;
    /**
     * Grid span count: 4 unless setColumn is given a positive value.
     */
    private int columnSpan=4;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeIconFragment.java", HomeIconFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.HomeIconFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 32);
    }

    /**
     * Called from the closure's run. columnSpan and homeRecycleItems are read only here, so
     * calling setColumn or setItems after this leaves the current grid unchanged.
     */
    static final View onCreateViewBody(HomeIconFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        View v = inflater.inflate(R.layout.fragment_home_icon, container, false);
        fragment.rcIcons = (HomeRecyclerView) v.findViewById(R.id.rc_icons);

        HomeGridLayoutManager manager=new HomeGridLayoutManager(fragment.getActivity(),fragment.columnSpan);
        manager.setScrollEnabled(true);

        HomeTopRecycleAdapter mHomeRecycleAdapter = new HomeTopRecycleAdapter(fragment.getActivity(), fragment.homeRecycleItems);
        fragment.rcIcons.setAdapter(mHomeRecycleAdapter);
        fragment.rcIcons.setLayoutManager(manager);
        return v;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Packs the fragment, arguments and join point into the state array in the order the
            // closure's run casts them back: fragment, inflater, container, bundle, join point.
            JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            // the analytics aspect wraps the real view creation
            return (View) aspectj.fragmentOnCreateViewMethod(new HomeIconFragmentOnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    public void setItems(List<HomeRecycleItem> items) {
        this.homeRecycleItems = items;
    }

    /**
     * Non-positive input keeps the current span: setColumn(0) leaves 4, and setColumn(3) sets 3.
     */
    public void setColumn(int column){
       this.columnSpan=column>0?column:columnSpan;
    }

    /**
     * Casting to the type parameter lets any Throwable, checked or not, be thrown without
     * wrapping. The RuntimeException return type only lets onCreateView write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
