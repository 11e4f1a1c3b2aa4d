/*
 * Shows one image in a fragment: the view is inflated from fragment_image and, when the
 * ARG_IMAGE_URL argument is non-empty, Glide loads that address into iv_image. View creation goes
 * through an analytics aspect. onCreateView builds a join point from the static part prepared at
 * class load, packs the fragment and its arguments into a closure, and lets FragmentAspectj run
 * it, which reaches onCreateViewBody. Anything thrown along that chain leaves through rethrow
 * unchanged.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A single picture, loaded from the address given in the ARG_IMAGE_URL argument.
 */
public class ImageFragment extends BaseFragment {
    public static final String ARG_IMAGE_URL = "image_url";

    /**
     * Built once by the static initializer and shared by every instance; onCreateView needs it set
     * before it can make its join point.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ImageFragment.java", ImageFragment.class);
        // Describes the public onCreateView(LayoutInflater, ViewGroup, Bundle) returning View, so
        // the aspect sees each call as an execution of that method.
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.home.ImageFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 30);
    }

    /**
     * Real view creation, reached only through ImageFragmentOnCreateViewClosure.
     */
    static final View onCreateViewBody(ImageFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        // No arguments bundle and a missing key both give null, and the empty check below then
        // starts no request, so the ImageView keeps whatever the layout gives it.
        String url = fragment.getArguments() == null ? null : fragment.getArguments().getString(ARG_IMAGE_URL);
        if (!TextUtils.isEmpty(url)) {
            // Passing the fragment ties Glide's request to the fragment's lifecycle.
            Glide.with(fragment).load(url).into(imageView);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The order is fragment, inflater, container, saved state, join point, which is the
            // parameter order of onCreateViewBody.
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new ImageFragmentOnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
