/*
 * Embeds WebviewFragment in a bare FragmentActivity and checks two things. It must load its
 * address with the user's token appended as a query parameter. A ytx:navigate command of type 103
 * sent through the NativeBridge interface must start LoginActivity.
 */
package com.dx168.efsmobile.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.dx168.efsmobile.me.LoginActivity;
import com.nortevio.tools.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import standin.StandIns;

/** The embeddable web page: loads its address with the user's token and routes the page's navigate commands. */
@RunWith(RobolectricTestRunner.class)
public class WebviewFragmentTest {

    @Test
    public void pageWithTokenRoutesNavigate() throws Exception {
        StandIns.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = "http://127.0.0.1:" + StandIns.rest.port() + "/page/activity/contest.html";
        WebviewFragment fragment = WebviewFragment.newInstance(url);
        // commitNow adds the fragment synchronously, so its web view has already loaded when the
        // next line reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(url + "?token=" + UserHelper.getInstance(host).getToken(), shadowOf(fragment.webView).getLastLoadedUrl());

        // invoke is called by reflection as the page's script would call it, then the main looper
        // runs so the command is handled before the started intent is read.
        Object bridge = shadowOf(fragment.webView).getJavascriptInterface("NativeBridge");
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, "ytx:navigate", "{\"type\":103}", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
