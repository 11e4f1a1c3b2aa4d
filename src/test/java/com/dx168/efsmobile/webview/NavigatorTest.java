/*
 * Checks that each ytx:navigate command a web page sends through the NativeBridge JavaScript
 * interface leads to the right native screen, message, bus event, broadcast or callback. openPage
 * logs the user out and opens WebViewActivity on a page served by StandIns.rest. navigate calls
 * the bridge's invoke by reflection, runs the main looper and returns the next started intent,
 * which target reduces to a class name or an action. The bus subscribers collect events into
 * events only while the test object is registered.
 */
package com.dx168.efsmobile.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.me.BindPhoneActivity;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.quote.QuoteDetailActivity;
import com.dx168.efsmobile.trade.transfer.TransferActivity;
import com.dx168.trade.model.e.QHCompany;
import com.nortevio.image.file.selector.ImageFileActivity;
import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandIns;
import standin.rest.OpenAccountRoutes;

/** A web page's "ytx:navigate" commands, routed by Navigator from the app's web screen to native screens. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    /**
     * Filled by the two subscribers while this test object is registered on the bus.
     */
    private final List<Object> events = new ArrayList<>();
    private WebViewActivity page;

    @Subscribe
    public void onHJJT(com.dx168.efsmobile.quote.Event.HJJTApplyPermissionEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onJumpToHome(com.dx168.efsmobile.me.Event.JumpToHomeEvent event) {
        events.add(event);
    }

    @Before
    public void openPage() {
        StandIns.start();
        // a visitor: chat and account opening ask for a login first
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).logout();
        String url = "http://127.0.0.1:" + StandIns.rest.port() + "/page/activity/open.html";
        // The page address points at StandIns.rest on the loopback address; setup runs the
        // activity up to resumed.
        page = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.buildIntent(RuntimeEnvironment.getApplication(), url, "开户有礼")).setup().get();
    }

    /** The page calls ytx:navigate; returns the screen the app then opened (or null). */
    private Intent navigate(String json) throws Exception {
        return navigate(json, "");
    }

    /** The same, with the id of the page's callback for the answer. */
    private Intent navigate(String json, String callbackId) throws Exception {
        BridgeWebView webView = page.webView;
        // The bridge object is reached through the shadow web view and invoked by reflection, as
        // the page's script would call it.
        Object bridge = shadowOf(webView).getJavascriptInterface("NativeBridge");
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, "ytx:navigate", json, callbackId);
        // Commands are handled through the main looper, so it is run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // This consumes the intent, so each call sees only what its own command started; it is
        // null when nothing was started.
        return shadowOf(page).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Implicit intents such as view and chooser have no component, so their action is returned
        // instead.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void everyCommandReachesItsScreen() throws Exception {
        // Types 103, 104 and 5004 open login, phone binding and transfer.
        assertEquals(LoginActivity.class.getName(), target(navigate("{\"type\":103}")));
        assertEquals(BindPhoneActivity.class.getName(), target(navigate("{\"type\":104}")));
        assertEquals(TransferActivity.class.getName(), target(navigate("{\"type\":5004}")));
        Intent quote = navigate("{\"type\":102,\"detail\":{\"quoteId\":\"SHFE.rb\"}}");
        assertEquals(QuoteDetailActivity.class.getName(), target(quote));
        assertEquals("SHFE.rb", quote.getStringExtra("category_id"));
        // Type 105 opens login with a flag asking for a result.
        assertTrue(navigate("{\"type\":105}").getBooleanExtra("login_with_result", false));
        assertEquals("OpenAccount", navigate("{\"type\":5}").getStringExtra("Count_TAG"));
        Intent live = navigate("{\"type\":8}");
        assertEquals("直播大厅", live.getStringExtra("title"));
        assertEquals("http://127.0.0.1/a", navigate("{\"type\":15,\"url\":\"http://127.0.0.1/a\"}").getStringExtra("url"));
        // For type 2 an empty top-level url falls back to detail.url.
        assertEquals("http://127.0.0.1/b", navigate("{\"type\":2,\"url\":\"\",\"detail\":{\"url\":\"http://127.0.0.1/b\"}}").getStringExtra("url"));
        Intent download = navigate("{\"type\":10,\"url\":\"http://127.0.0.1/app.apk\"}");
        assertEquals(Intent.ACTION_VIEW, target(download));
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());
        // Each share type opens a chooser whose wrapped intent carries the description, a space
        // and the link as its text.
        for (int type : new int[]{14, 16, 17, 18}) {
            Intent share = navigate("{\"type\":" + type + ",\"title\":\"t\",\"desc\":\"d\",\"url\":\"http://127.0.0.1/s\",\"link\":\"http://127.0.0.1/s\"}");
            assertEquals(Intent.ACTION_CHOOSER, target(share));
            assertEquals("d http://127.0.0.1/s", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        }

        // an empty link, an unknown company: a message instead of a screen
        navigate("{\"type\":15,\"url\":\"\"}");
        assertEquals("跳转失败，链接为空", ShadowToast.getTextOfLatestToast());
        navigate("{\"type\":6,\"accountType\":-1}");
        assertEquals("失败：accountType找不到", ShadowToast.getTextOfLatestToast());

        // bus commands, the share data and the update check stay on this screen
        BusProvider.getInstance().register(this);
        navigate("{\"type\":9}");
        navigate("{\"type\":20002}");
        BusProvider.getInstance().unregister(this);
        assertEquals(2, events.size());
        navigate("{\"type\":20,\"title\":\"t\",\"desc\":\"d\",\"link\":\"http://127.0.0.1/s\"}");
        // Type 20 only stores share data; a fresh menu then shows the share item first.
        Menu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        assertEquals("分享", menu.getItem(0).getTitle().toString());
        // the update check tells of the stand-in's newer release, with what it brings
        navigate("{\"type\":1000}");
        // Polls up to 200 rounds of 20 ms for the update dialog, since the version check goes over
        // the network.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("发现新版本 V3.5.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3.5.0: 新增条件单；修复已知问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());

        // an account company's page replaces this one; leaving the account SDK tells it and closes
        Intent company = navigate("{\"type\":6,\"accountType\":" + QHCompany.RD.getAccountType() + "}");
        assertEquals(WebViewActivity.class.getName(), target(company));
        assertTrue(page.isFinishing());
        navigate("{\"type\":998}");
        navigate("{\"type\":999}");
        // Types 998 and then 999 each send a broadcast, so the last two carry type_quit and then
        // type_done.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("type_done", broadcasts.get(broadcasts.size() - 1).getStringExtra("handle_type"));
        assertEquals("type_quit", broadcasts.get(broadcasts.size() - 2).getStringExtra("handle_type"));
    }

    @Test
    public void idCardPhotoIsPickedUploadedAndThePageToldTheResult() throws Exception {
        BridgeWebView webView = page.webView;
        // Reports the page as loaded to the web view client before the command, as a real load
        // would.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // The callback id js_cb_1 is how the answer is found later in the evaluated JavaScript.
        navigate("{\"type\":201,\"detail\":{\"channel\":\"yg\",\"tgSportId\":\"s1\",\"tgRefId\":\"r1\"}}", "js_cb_1");
        // The command shows a popup; its select-picture entry starts the image picker.
        MeSteps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_selectPic));
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageFileActivity.class.getName(), target(pick));
        File photo = new File(page.getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 200x120 JPEG is written so the upload carries a decodable image.
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the picker's result back with the photo path, which starts the upload.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(ImageFileActivity.RESULT_PATH, photo.getPath()));

        String js = "";
        // Polls for about 10 seconds at most, until the last evaluated script mentions the
        // callback id.
        for (int i = 0; i < 500 && !js.contains("js_cb_1"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(webView).getLastEvaluatedJavascript();
        }
        // The script's argument lies between its first '(' and last ')'; it is JSON whose
        // responseData is itself a JSON string.
        JSONObject answer = new JSONObject(new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getString("responseData"));
        assertTrue(answer.getBoolean("success"));
        // The url in the answer names the stored file, whose bytes must equal the photo written.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), OpenAccountRoutes.idCardFile(StandIns.store(), answer.getString("url")));
    }
}
