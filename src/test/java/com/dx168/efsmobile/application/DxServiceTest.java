/*
 * Checks that a created DxService answers OperationTypeEvent posts on the BusProvider bus with
 * loads that Util then reads back. As a guest, the test posts all three operation bits and waits
 * for the activities and dynamic list, and it expects no last bid. It then logs in and posts only
 * the last-bid bit. The service is destroyed in finally, so a wait that times out still tears it
 * down.
 */
package com.dx168.efsmobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.utils.Util;
import com.nortevio.tools.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** DxService's three loads, asked for by the event SplashActivity posts on its way to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DxServiceTest {

    /**
     * Each operation id is ORed into one mask, so a single event asks for all three loads.
     */
    private static final int ALL = DxService.OperationType.LOAD_PUBLISHED_ACTIVITIES.getId()
            | DxService.OperationType.LOAD_DYMANIC_LIST.getId()
            | DxService.OperationType.LOAD_LAST_BID.getId();

    @Test
    public void activitiesAndDynamicsLoadForEveryoneTheLastBidOnlyOnceLoggedIn() throws Exception {
        MeSteps.fresh();
        Application app = RuntimeEnvironment.getApplication();
        // Only create() is run, and the event is posted after it returns.
        ServiceController<DxService> service = Robolectric.buildService(DxService.class).create();
        try {
            BusProvider.getInstance().post(new DxService.OperationTypeEvent(ALL));
            // until polls until both values are non-null, and it fails naming "the loads" if they
            // never arrive.
            MeSteps.until(() -> Util.getPublishedActivities(app) != null && Util.getDynamicList(app) != null, "the loads");
            assertEquals(2, Util.getPublishedActivities(app).size());
            assertNull(Util.getLastBid(app)); // a guest gets no last bid

            MeSteps.loggedIn("13800000001", "abc123");
            // Only the last-bid bit is sent this time, so the test checks that this load alone
            // fills Util.getLastBid once a user is logged in.
            BusProvider.getInstance().post(new DxService.OperationTypeEvent(DxService.OperationType.LOAD_LAST_BID.getId()));
            MeSteps.until(() -> Util.getLastBid(app) != null, "the last bid");
        } finally {
            service.destroy();
        }
    }
}
