package com.dx168.efsmobile.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dx168.efsmobile.discover.calendar.CalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** Sharing a screenshot of the current screen through the system's share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenShotTest {

    @Test
    public void screenshotGoesToTheShareSheet() {
        StandIns.start();
        Activity screen = Robolectric.buildActivity(CalendarActivity.class).setup().visible().get();
        ShareScreenShot.Share(screen);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
