/*
 * Pins down behaviour of the shared helpers that screens depend on: decimal arithmetic and
 * formatting of amounts, relative time labels, storing the logged-in user, and parcelling of a
 * notification message.
 */
package com.nortevio.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the shared libraries that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void amountsAreWorkedOutInDecimalAndShownInChineseUnits() {
        // A delta of 0 demands exact equality with the double literal, so any binary rounding left
        // in a result fails.
        assertEquals(102.0, BigDecimalUtil.add(1, 100, 2), 0);
        assertEquals(0.3, BigDecimalUtil.sub(0.5, 0.2), 0);
        assertEquals("2.50", BigDecimalUtil.format(2.5, 2));
        // 123456789 is expected in units of 亿 (a hundred million) with two decimals, and 15000 in
        // units of 万 (ten thousand), giving 1.50.
        assertEquals("1.23亿", BigDecimalUtil.formatBigDecimalAmount(123456789));
        assertEquals("1.50万", BigDecimalUtil.formatBigDecimalAmount(15000));
    }

    @Test
    public void timesAreShownRelativeToNow() {
        // The labels are worked out against the clock, so every offset is taken from this single
        // reading of now.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.formatTime(now - 10_000));
        assertEquals("5分钟前", DateUtil.formatTime(now - 5 * 60_000));
        assertTrue(DateUtil.formatToGeneral(now).startsWith("今天 "));
    }

    @Test
    public void theLoggedInUserIsStoredAndReadBackUntilLogout() {
        UserHelper helper = UserHelper.getInstance(RuntimeEnvironment.getApplication());
        UserInfo user = new Gson().fromJson("{\"token\":\"t-1\",\"nickname\":\"张伟\",\"phone\":\"13800000001\"}", UserInfo.class);
        helper.saveUserInfo(user);
        assertTrue(helper.hasUserInfo());
        assertEquals("张伟", helper.getUserInfo().getNickname());
        assertEquals("t-1", helper.getToken());
        // logout must clear what saveUserInfo stored, so hasUserInfo turns false afterwards.
        helper.logout();
        assertFalse(helper.hasUserInfo());
    }

    @Test
    public void aNotificationMessageSurvivesAParcel() {
        NotificationMessage message = new NotificationMessage();
        message.title = "金价提醒";
        message.type = NotificationType.WARNING_REMIND;
        message.sid = "101";
        message.contentId = 7;
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // writeToParcel leaves the position after the data; rewinding to 0 lets createFromParcel
        // read from the start. The creator must read the fields in the order they were written.
        parcel.setDataPosition(0);
        NotificationMessage read = NotificationMessage.CREATOR.createFromParcel(parcel);
        assertEquals("金价提醒", read.title);
        assertEquals(NotificationType.WARNING_REMIND, read.type);
        assertEquals("101", read.sid);
        assertEquals(7, read.contentId);
    }
}
