/*
 * Lists the configured quote domains in a divided vertical list. onCreateView runs its body
 * through the analytics around advice, which inflates the layout, binds the recycler and registers
 * with the event bus. onViewCreated then builds the list and fills it once from
 * QuoteDomainConfig.getDomains. onDestroyView unregisters from the bus, balancing the registration
 * made during view creation.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.home.adapter.QuoteChangeAdapter;
import com.dx168.efsmobile.home.adapter.RecyclerViewDivider;
import com.prisalio.gbs.quote.QuoteDomainConfig;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class QuoteChangeFrament extends BaseFragment {

    private static final String TAG = QuoteChangeFrament.class.getSimpleName();

    /**
     * Describes onCreateView for the analytics advice and is filled in the static initializer
     * before any join point is built.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @InjectView(R.id.rv_qh_list)
    RecyclerView qhListView;

    /**
     * Created in initViews, so it is null until the view exists.
     */
    private QuoteChangeAdapter adapter;

    static {
        ajc$preClinit();
    }

    // Join point description used by the analytics aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("QuoteChangeFrament.java", QuoteChangeFrament.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.QuoteChangeFrament",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 60);
    }

    // Actual onCreateView body, run through the aspect's around closure
    static final View onCreateView_aroundBody0(QuoteChangeFrament ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_list_not_query, container, false);
        // Binds qhListView, which initViews needs.
        ButterKnife.inject(ajc$this, view);
        // Registered each time a view is created and unregistered in onDestroyView, so the two
        // stay paired per view.
        BusProvider.getInstance().register(ajc$this);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The order must match the casts in QuoteChangeFrament$AjcClosure1.run.
            Object[] os = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new QuoteChangeFrament$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Lets any throwable from the advice pass through unwrapped.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadData, which calls refresh on the adapter created here.
        initViews();
        loadData();
    }

    private void loadData() {
        // Fills the list once per created view; nothing here reloads it later.
        adapter.refresh(QuoteDomainConfig.getDomains());
    }

    private void initViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // Adds a divider drawn with new_home_list_divider between rows.
        qhListView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                0, R.drawable.new_home_list_divider));
        qhListView.setLayoutManager(mLayoutManager);
        adapter = new QuoteChangeAdapter(getActivity());
        qhListView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged, checked or not.
        throw (T) thrown;
    }

}
