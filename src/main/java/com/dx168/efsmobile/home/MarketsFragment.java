/*
 * Lists home market items in a RecyclerView and switches a ProgressWidget between progress, error,
 * empty and content states. onViewCreated wires the adapter, attaches the fragment to a
 * HundredsTopViewPresenter as its HundredsEventView, and starts a load. The presenter answers
 * through LoadHomeImportantEvents and the show callbacks, which read the adapter's item count, so
 * the adapter must exist before the first load. View creation runs through the analytics aspect
 * into onCreateView_aroundBody0. onDestroyView undoes the presenter link and the ButterKnife
 * binding.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.ImportantEvent;
import com.nortevio.data.e.Server;
import com.nortevio.tools.AppUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.home.adapter.MarketsAdapter;
import com.dx168.efsmobile.home.presenter.HundredsTopViewPresenter;
import com.dx168.efsmobile.home.view.HundredsEventView;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import ru.vang.progressswitcher.ProgressWidget;

/**
 * Market information list: the column articles from HomeApi.getHomeMarkets, the first one large.
 */
public class MarketsFragment extends BaseFragment implements HundredsEventView {
    /**
     * Set once by ajc$preClinit when the class loads, and used by every onCreateView call to build
     * its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @InjectView(R.id.recycler_view)
    RecyclerView fcRecycleView;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;

    private MarketsAdapter adapter;
    private HundredsTopViewPresenter presenter;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MarketsFragment.java", MarketsFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.MarketsFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 48);
    }

    // Actual onCreateView body, run through the fragment aspect's around advice
    static final View onCreateView_aroundBody0(MarketsFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_markets, container, false);
        // Injecting against the inflated view fills fcRecycleView and progressWidget, which
        // onViewCreated uses straight after.
        ButterKnife.inject(ajc$this, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new MarketsFragment$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fcRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MarketsAdapter(getActivity());
        fcRecycleView.setAdapter(adapter);
        // The tv_refresh view inside the progress widget reruns loadData, the same request as the
        // first load.
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(v -> loadData());

        // A new presenter is made for each view, after the adapter, so callbacks from the first
        // load can already read the item count.
        presenter = new HundredsTopViewPresenter();
        presenter.setView(this);
        presenter.onCreated();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Tears down in reverse order of onViewCreated: the presenter is stopped and detached
        // (setView(null) undoes setView(this)), then the injected views are cleared.
        super.onDestroyView();
        presenter.onDestroy();
        presenter.setView(null);
        ButterKnife.reset(this);
    }

    private void loadData() {
        UserHelper userHelper = UserHelper.getInstance(getActivity());
        // A guest counts as user type 0. A logged-in user sends the stored user's type, so type 2
        // is sent as the string "2".
        int userType = userHelper.isLogin() ? userHelper.getUser().getUserType() : 0;
        presenter.laodHomeMarkets(Server.YG.serverId, String.valueOf(userType), AppUtil.getAppApplicationId(getActivity()));
    }

    @Override
    public void LoadHomeImportantEvents(List<ImportantEvent> importantEvents) {
        // A null list is ignored and what is shown stays; any other list goes to the adapter.
        if (importantEvents != null) {
            adapter.refresh(importantEvents);
        }
    }

    @Override
    public void showHomeLoading() {
        // Progress covers only an empty list, so on a reload the items already shown stay visible.
        if (adapter.getItemCount() == 0) {
            progressWidget.showProgress();
        }
    }

    @Override
    public void showHomeError() {
        // When items are still shown, an error leaves the old content in place instead of hiding
        // it behind the error view.
        if (adapter.getItemCount() == 0) {
            progressWidget.showError();
        } else {
            progressWidget.showContent();
        }
    }

    @Override
    public void showHomeContent() {
        // A finished load with zero items shows the empty view rather than a blank list.
        if (adapter.getItemCount() == 0) {
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because T is erased, the unchecked cast lets any Throwable, checked or not, leave
        // unchanged. Callers write throw rethrow$(...) only so the compiler sees the branch end.
        throw (T) thrown;
    }
}
