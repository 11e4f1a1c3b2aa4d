/*
 * Decides when the home pop-up is shown. loadLaunchActivity fetches the pop-window message on an
 * IO thread and handles it on the main thread: it stores the message in SharedPreferences with a
 * show count of 0, starts a Glide preload of the first article's popup image and calls launch.
 * Both the fetch and the image callback call launch. It posts LaunchActivityMessageEvent only when
 * a registered fragment is visible, the data is fresh, the count is below 1 and the image has
 * loaded. launch then clears the fresh-data flag, so each fetch gives at most one show.
 */
package com.dx168.efsmobile.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nortevio.data.ArticlesBean;
import com.nortevio.data.HomePopWindowMessageBean;
import com.nortevio.data.TopMessage;
import com.nortevio.data.e.Server;
import com.nortevio.data.e.TopMessageType;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class LaunchActivityHandler {

    /**
     * A private preferences file named after the package, opened once in getInstance.
     */
    private SharedPreferences sharedPreferences;

    private static LaunchActivityHandler launchActivityHandler;
    /**
     * Carries the fetched pop-window message to the bus subscriber that shows the pop-up.
     */
    public static class LaunchActivityMessageEvent {
        public LaunchActivityMessageEvent(
                HomePopWindowMessageBean homeWindowMessageBean) {
            this.homeMessage = homeWindowMessageBean;
        }

        public HomePopWindowMessageBean homeMessage;
    }

    public static class LaunchActivityEvent {
        public LaunchActivityEvent(TopMessage topMessage) {
            this.topMessage = topMessage;
        }

        public TopMessage topMessage;
    }

    private static final String TAG = "LaunchHandler";

    /**
     * Bound to the looper of whichever thread first calls getInstance; launch's delayed post runs
     * there.
     */
    private Handler handler = new Handler();

    private Fragment fragment;

    private Context context;

    private LaunchActivityHandler() {
    }

    /**
     * Double-checked locking creates one shared instance. Only the first caller's context is
     * stored, and the contexts passed by later calls are ignored.
     */
    public static LaunchActivityHandler getInstance(Context context) {
        if (launchActivityHandler == null) {
            synchronized (LaunchActivityHandler.class) {
                if (launchActivityHandler == null) {
                    launchActivityHandler = new LaunchActivityHandler();
                    launchActivityHandler.context = context;
                    launchActivityHandler.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                }
            }
        }
        return launchActivityHandler;
    }

    /**
     * launch does nothing unless a fragment is registered and not hidden, so unregister turns
     * pop-ups off.
     */
    public void register(Fragment fragment) {
        this.fragment = fragment;
    }

    public void unregister() {
        this.fragment = null;
    }



    public void launch() {
        boolean result = isShouldShowLaunchActivity();
        if (result) {
            // The flag is cleared and the count raised before the delayed post. A second launch
            // call, such as the image callback arriving after the fetch, then finds the checks
            // failing and does not show again.
            flag = false;
            markLaunchActivity();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(new LaunchActivityMessageEvent(mHomePopMessageBean));
                }
            }, 10);
        }
    }

    /**
     * The most recently fetched message. launch checks it and sends it in the event.
     */
    public HomePopWindowMessageBean mHomePopMessageBean;

    public void loadLaunchActivity(){
        String deviceId = TelephoneUtil.getEncodedDeviceId(context);
        String packetName = context.getPackageName();
        UserInfo userInfo = UserHelper.getInstance(context).getUserInfo();
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // onNext on the main thread, where launch and the handler are used.
        ApiFactory.getActivityApi().getHomePopWindow(userInfo.getUserType()
                ,Server.YG.serverId,true,packetName,deviceId,userInfo.getToken())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<HomePopWindowMessageBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HomePopWindowMessageBean homeWindowMessageBean) {
                mHomePopMessageBean = homeWindowMessageBean;
                // save resets the stored show count to 0 before flag and launch, so a new message
                // can be shown even after an earlier one was.
                save(homeWindowMessageBean);
                flag = true;
                preLoadImage(homeWindowMessageBean);
                launch();
            }
        });
    }

    private Target mTarget;

    /**
     * True from a successful fetch until the single show that fetch allows.
     */
    private boolean flag = false;

    /**
     * Preloads only when the first article's type is not NONE and it has a non-empty popupImg.
     * DiskCacheStrategy.SOURCE keeps the downloaded image on disk. On success the callback marks
     * the image ready and calls launch again. On failure launch keeps declining, and each later
     * launch call restarts the preload.
     */
    private void preLoadImage(HomePopWindowMessageBean homePopWindowMessageBean) {
        if (homePopWindowMessageBean.getArticles() != null && homePopWindowMessageBean.getArticles().size() > 0
                && ((ArticlesBean) homePopWindowMessageBean.getArticles().get(0)).getMessageType() != TopMessageType.NONE.getId()) {
            String imagePath = ((ArticlesBean) homePopWindowMessageBean.getArticles().get(0)).getPopupImg();
            if (!TextUtils.isEmpty(imagePath)) {
                mTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        isPreLoadedImage = false;
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        isPreLoadedImage = true;
                        launch();
                    }
                };
                Glide.with(context.getApplicationContext())
                        .load(imagePath)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mTarget);
            }
        }
    }

    /**
     * Set only by the Glide callbacks: true after a load succeeds, false after one fails.
     */
    private boolean isPreLoadedImage = false;

    /**
     * Messages without articles are not stored, and the previous message and its count are left as
     * they were. commit writes synchronously before returning.
     */
    private void save(HomePopWindowMessageBean homePopWindowMessage) {
        if (homePopWindowMessage != null && homePopWindowMessage.getArticles() != null && homePopWindowMessage.getArticles().size() > 0) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            editor.putString("launch_activity", NBSGsonInstrumentation.toJson(gson, homePopWindowMessage));
            editor.putInt("launch_activity_times", 0);
            editor.commit();
        }
    }

    private int getLaunchTimes() {
        // A missing key reads as 0, meaning not yet shown.
        return sharedPreferences.getInt("launch_activity_times", 0);
    }

    private TopMessage get() {
        // A missing or empty entry gives null; otherwise the stored JSON is parsed as a
        // TopMessage.
        String str = sharedPreferences.getString("launch_activity", "");
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            Gson gson = new Gson();
            return (TopMessage) NBSGsonInstrumentation.fromJson(gson, str, TopMessage.class);
        }
    }

    private boolean isShouldShowLaunchActivity() {
        // Example: fragment visible, flag true, count 0 and first article type not NONE, but image
        // not loaded. The preload starts and false is returned, and the Glide success callback
        // calls launch again.
        if (fragment != null && !fragment.isHidden()) {
            boolean result = flag
                    && getLaunchTimes() < 1
                    && mHomePopMessageBean != null
                    && mHomePopMessageBean.getArticles() != null
                    && mHomePopMessageBean.getArticles().size() > 0
                    && mHomePopMessageBean.getArticles().get(0) != null
                    && ((ArticlesBean) mHomePopMessageBean.getArticles().get(0)).getMessageType() != TopMessageType.NONE.getId();
            if (result) {
                if (!isPreLoadedImage) {
                    preLoadImage(mHomePopMessageBean);
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void markLaunchActivity() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // With the launch limit of below 1, the first mark sets the count to 1 and blocks further
        // shows until save or clearLaunchActivity resets it.
        editor.putInt("launch_activity_times", getLaunchTimes() + 1);
        editor.commit();
    }

    public void clearLaunchActivity() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removing both keys makes getLaunchTimes read 0 and get return null.
        editor.remove("launch_activity");
        editor.remove("launch_activity_times");
        editor.commit();
    }

}
