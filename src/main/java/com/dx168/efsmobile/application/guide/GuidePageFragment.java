/*
 * Builds one page of the first-run guide as a full-screen ImageView chosen by the position in its
 * arguments. Only the last page gets a click handler, which opens MainActivity and finishes the
 * hosting activity. onCreateView does not build the view directly: it packs its arguments and an
 * AspectJ join point into a closure and hands them to FragmentAspectj's around advice, and the
 * view that returns becomes the page. onCreateView_aroundBody0 holds the page-building steps. The
 * static initializer prepares the join-point description before any onCreateView call.
 */
package com.dx168.efsmobile.application.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * One full-screen page of the first-run guide; a tap on the last page enters the main screen.
 */
public class GuidePageFragment extends Fragment {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final String KEY_POSITION = "position";

    /**
     * One background per page, so valid positions are 0 to 4 and the last page is index 4. Adding
     * an entry moves the click handler to the new last index.
     */
    private static final int[] GUIDE_BGS = {
            R.drawable.bg_guide_1, R.drawable.bg_guide_2,
            R.drawable.bg_guide_3, R.drawable.bg_guide_4,
            R.drawable.bg_guide_5};

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GuidePageFragment.java", GuidePageFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.application.guide.GuidePageFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 40);
    }

    public static Fragment build(int position) {
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    static final View onCreateView_aroundBody0(GuidePageFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        // getArguments() is null unless the fragment came from build(). A position outside 0 to
        // GUIDE_BGS.length - 1 throws on the array index.
        int position = fragment.getArguments().getInt(KEY_POSITION);
        ImageView view = new ImageView(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(GUIDE_BGS[position]);
        if (position == GUIDE_BGS.length - 1) {
            view.setOnClickListener(GuidePageFragment$$Lambda$1.lambdaFactory$());
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new GuidePageFragment$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Last page tapped: open the main screen and close the guide's activity.
     */
    static void _lambda$onCreateView$0(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent(context, MainActivity.class));
        // The cast is guarded because a view's context can be a wrapper rather than the activity;
        // in that case nothing is finished.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
