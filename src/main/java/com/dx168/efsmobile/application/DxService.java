/*
 * Runs in the background to open notification pages, refresh cached trade and activity data on
 * request, and watch for the app staying in the background. Start commands that carry a
 * NotificationMessage open a WebViewActivity page. OperationTypeEvent posts on the Otto bus choose
 * one or more loaders through a bitmask, and each loader stores its result through Util before
 * announcing it with a bus event. A polling thread started in onCreate times each background
 * period and asks for the gesture lock when a period exceeds UserHelper.GESTURE_DURATION. It keeps
 * polling until onDestroy sets the stop flag.
 */
package com.dx168.efsmobile.application;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.nortevio.data.Bid;
import com.nortevio.data.DXActivities;
import com.nortevio.data.TradePlanResult;
import com.nortevio.data.e.Server;
import com.nortevio.data.yg.User;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationType;
import com.nortevio.tools.AppUtil;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.me.gesturelock.LockUtil;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.dx168.efsmobile.webview.model.Share;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;

public class DxService extends Service {

    /**
     * Read by the polling thread on every pass; once onDestroy sets it, the loop exits after its
     * current sleep.
     */
    private boolean stop = false;

    /**
     * Created while the service is constructed, which Android does on the main thread, so
     * everything posted here, including every bus event this service sends, is delivered on the
     * main thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration has to happen before any OperationTypeEvent is posted, or that event is not
        // delivered to this service.
        BusProvider.getInstance().register(this);
        // A Thread can be started only once, which fits because onCreate runs once per service
        // instance.
        checkAppStatus.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any bindService call reaches this exception, so the service works only through start
        // commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The extra key is the simple class name, so the sender has to put the message under
            // the same key.
            NotificationMessage message = intent.getParcelableExtra(NotificationMessage.class.getSimpleName());
            if (message != null) {
                // The extra is cleared from this Intent object once read, so a later read of the
                // same object finds no message.
                intent.removeExtra(NotificationMessage.class.getSimpleName());
                // Only these two types open a page; any other type is read and dropped.
                switch (message.type) {
                    case NEWS_MOVE:
                    case ACTIVITY_INFORMATION:
                        loadImportMessageById(message);
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop = true;
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onOperationTypeEvent(final OperationTypeEvent event) {
        // Otto delivers on the poster's thread; posting here moves the loaders and their subscribe
        // calls onto the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each flag is tested on its own, so one event can start several loaders; for
                // example, type 5 (1 | 4) runs loadPublishedActivities and loadLastBid but skips
                // loadDynamicList.
                if ((event.type & OperationType.LOAD_PUBLISHED_ACTIVITIES.getId()) != 0) {
                    loadPublishedActivities();
                }

                if ((event.type & OperationType.LOAD_DYMANIC_LIST.getId()) != 0) {
                    loadDynamicList();
                }

                if ((event.type & OperationType.LOAD_LAST_BID.getId()) != 0) {
                    loadLastBid();
                }
            }
        });
    }

    /**
     * Chooses the page in priority order: shareUrl, then url, then an article URL built from an
     * id. In each case the share text is desc, or shareTitle when desc is empty. Only the url
     * branch passes a page title; the other two pass "".
     */
    private void loadImportMessageById(NotificationMessage message) {
        if(!TextUtils.isEmpty(message.shareUrl)) {
            String shareText = !TextUtils.isEmpty(message.desc) ? message.desc : message.shareTitle;
            Share share = new Share(message.shareTitle,shareText,message.shareUrl);
            Intent intent = WebViewActivity.buildIntent(this, message.shareUrl,"",share);
            // A Service is not an Activity context, and Android requires FLAG_ACTIVITY_NEW_TASK to
            // start an activity from one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else if (!TextUtils.isEmpty(message.url)) {
            String shareText = !TextUtils.isEmpty(message.desc) ? message.desc : message.shareTitle;
            Share share = new Share(message.shareTitle,shareText,message.url);
            Intent intent = WebViewActivity.buildIntent(this, message.url, message.shareTitle,share);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            int id = 0;
            // NEWS_MOVE articles are addressed by contentId. Every other type reaching here
            // (ACTIVITY_INFORMATION from onStartCommand) uses detailId.
            if(message.type == NotificationType.NEWS_MOVE){
                id = message.contentId;
            }else{
                id = message.detailId;
            }
            String articleUrl = WebViewActivity.buildArticleUrl(this, id);
            String shareText = !TextUtils.isEmpty(message.desc) ? message.desc : message.shareTitle;
            Share share = new Share(message.shareTitle,shareText, articleUrl);
            Intent intent = WebViewActivity.buildIntent(this, articleUrl, "", share);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    // Requests the gesture lock once the app has stayed in the background longer than the gesture duration
    private Thread checkAppStatus = new Thread(){
        // Zero means no background period is being timed. Otherwise it holds the time when the
        // current period was first seen.
        long backTime = 0;
        long tempTime;
        long frontTime;
        public void run() {
            super.run();
            while(!stop){
                try {
                    if(AppUtil.isAppBackground(getApplicationContext())){
                        // The first background tick only records the start time; elapsed time is
                        // checked from the next tick on.
                        if(backTime == 0) {
                            backTime = System.currentTimeMillis();
                        }else{
                            tempTime = System.currentTimeMillis();
                            long result = tempTime - backTime;
                            // The lock is requested while the app is still in the background.
                            // backTime then goes back to 0, so the next tick starts a new period,
                            // and a long stay in the background repeats the request roughly once
                            // per GESTURE_DURATION plus one tick.
                            if(result > UserHelper.GESTURE_DURATION) {
                                User user = UserHelper.getInstance(getApplicationContext()).getUser();
                                // Requires a logged-in user whose trade account has a gesture
                                // password turned on.
                                if(user != null && LockUtil.getPwdStatus(getApplicationContext(), user.getTradeAccount())){
                                    UserHelper.needShowGesture = true;
                                    // The flag is set on this polling thread, but the event goes
                                    // through the handler so subscribers receive it on the main
                                    // thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            BusProvider.getInstance().post(new Event.ShowGestureEvent());
                                        }
                                    });
                                }
                                backTime = 0;
                            }
                        }
                    }else{
                        // Returning to the foreground closes any open period. It is measured once
                        // here and then cleared whether or not it was long enough.
                        frontTime = System.currentTimeMillis();
                        if(backTime>0){
                            long result = frontTime-backTime;
                            if(result > UserHelper.GESTURE_DURATION) {
                                User user = UserHelper.getInstance(getApplicationContext()).getUser();
                                if(user != null && LockUtil.getPwdStatus(getApplicationContext(), user.getTradeAccount())) {
                                    UserHelper.needShowGesture = true;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            BusProvider.getInstance().post(new Event.ShowGestureEvent());
                                        }
                                    });
                                }
                            }
                            // Without this reset, every later foreground tick would measure the
                            // same old period again.
                            backTime = 0;
                        }
                    }
                    // Polling every 500 ms means a period is measured to within about half a
                    // second.
                    sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop continues, and only the stop flag ends
                    // it.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Skipped for guests. The fetched bid overwrites the stored one only when none is stored or
     * the ids differ. For example, stored id 7 and fetched id 7 cause no write, while fetched id 8
     * replaces it. Errors are ignored.
     */
    private void loadLastBid() {
        if (!UserHelper.getInstance(this).isLogin()) {
            return;
        }
        ApiFactory.getTradePlanApi().getLastBid()
                .subscribe(new Observer<TradePlanResult.Result<Bid>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TradePlanResult.Result<Bid> bidResult) {
                        if (bidResult.isSuccess() && bidResult.data != null) {
                            Bid bid = Util.getLastBid(DxService.this);
                            if (bid == null || bid.id != bidResult.data.id) {
                                Util.saveLastBid(DxService.this, bidResult.data);
                            }
                        }
                    }
                });
    }

    private void loadDynamicList() {
        // Zero means no load time has been recorded yet.
        long lastLoadTime = Util.getLastLoadDynamicListTime(this);
        long currentTime = System.currentTimeMillis();
        // 1000 * 60 * 15 = 900000 ms. A gap of 600000 ms skips the request, a gap of 960000 ms
        // loads, and a recorded time of 0 always loads.
        if (lastLoadTime == 0L || currentTime - lastLoadTime > 1000 * 60 * 15) {
            ApiFactory.getTradePlanApi().getDynamicList()
                    .subscribe(new Observer<TradePlanResult.List2Result<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TradePlanResult.List2Result<String> stringList2Result) {
                            if (stringList2Result.isSuccess()) {
                                // The list is stored before the event is posted, so any listener
                                // that reads the stored list gets the new data.
                                Util.saveDynamicList(DxService.this, stringList2Result.data);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BusProvider.getInstance().post(new PublishedDynamicListEvent());
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Asks the mobile service API for published activities. It sends the YG server id, the user
     * type and token from UserHelper, the application id and the fixed value "156". Unlike the
     * other loaders, it does not check for login first.
     */
    private void loadPublishedActivities() {
        Observer<DXActivities> observer = new Observer<DXActivities>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DXActivities dxActivities) {
                // This loader stores whatever arrives without a success check, unlike loadLastBid
                // and loadDynamicList.
                Util.savePublishedActivities(DxService.this, dxActivities.articles);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new PublishedActivitiesEvent());
                    }
                });
            }
        };

        ApiFactory.getMobileServiceApi().getPublishedActivities(
                Server.YG.serverId,
                UserHelper.getInstance(getApplicationContext()).getUserInfo().getUserType(),
                UserHelper.getInstance(getApplicationContext()).getToken(),
                AppUtil.getAppApplicationId(getApplicationContext()),
                "156"
        ).subscribe(observer);
    }

    /**
     * type is a bitwise OR of OperationType ids and selects which loaders to run.
     */
    public static class OperationTypeEvent {
        public OperationTypeEvent(int type) {
            this.type = type;
        }

        public int type;
    }

    /**
     * Carries no payload; the data is in the storage written just before it is posted.
     */
    public static class PublishedActivitiesEvent {
    }

    /**
     * Posted after a successful dynamic-list save. Like PublishedActivitiesEvent, it carries no
     * data.
     */
    public static class PublishedDynamicListEvent {
    }

    /**
     * Each id is a distinct single bit (1, 2, 4), so ids combine with | into one
     * OperationTypeEvent; for example, LOAD_DYMANIC_LIST | LOAD_LAST_BID = 6.
     */
    public enum OperationType {
        LOAD_PUBLISHED_ACTIVITIES(1 << 0),
        LOAD_DYMANIC_LIST(1 << 1),
        LOAD_LAST_BID(1 << 2);

        OperationType(int id) {
            this.id = id;
        }

        private int id;

        public int getId() {
            return id;
        }
    }
}
