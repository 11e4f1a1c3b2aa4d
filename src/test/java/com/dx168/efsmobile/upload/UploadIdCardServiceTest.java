/*
 * Uploads an ID-card photo through UploadIdCardService and checks what the backend stored. The
 * upload helper writes the bytes to a cache file and builds the service from a navigation JSON
 * carrying the type and channel details. It then polls the main looper until the listener writes
 * into result. The listener records success, an error message and the last progress total.
 */
package com.dx168.efsmobile.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dx168.efsmobile.webview.Navigation;
import com.dx168.efsmobile.webview.NavigationPlace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.StandIns;
import standin.rest.OpenAccountRoutes;

/** Uploading an ID-card photo for account opening (Ion multipart) to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadIdCardServiceTest {

    private Application app;
    /**
     * Empty until a listener callback writes, which ends upload's polling; it is reset before each
     * upload.
     */
    private final StringBuilder result = new StringBuilder();
    private long progressTotal;

    private final UploadIdCardService.UploadListener listener = new UploadIdCardService.UploadListener() {
        @Override
        public void onSuccess(NavigationPlace type, UploadResult uploadResult) {
            result.append("ok ").append(type).append(' ').append(uploadResult.uniqueName);
        }

        @Override
        public void onError(NavigationPlace type, String errorMessage) {
            result.append("error ").append(errorMessage);
        }

        @Override
        public void onProgress(long downLoad, long total) {
            progressTotal = total;
        }
    };

    @Before
    public void startStandIns() {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
    }

    private String upload(int type, byte[] content) throws Exception {
        File photo = new File(app.getCacheDir(), "card" + type + ".jpg");
        Files.write(photo.toPath(), content);
        // The type selects the photo; detail supplies channel, tgSportId and tgRefId, and tgRefId
        // is later found in the stored info.
        UploadIdCardService service = new UploadIdCardService(Navigation.fromJson(
                "{\"type\":" + type + ",\"detail\":{\"channel\":\"yg\",\"tgSportId\":\"sport7\",\"tgRefId\":\"ref9\"}}"));
        service.setListener(listener);
        result.setLength(0);
        service.upload(app, photo.getPath());
        // Up to 500 rounds of 20 ms, about 10 seconds, stopping as soon as the listener has
        // written.
        for (int i = 0; i < 500 && result.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.toString();
    }

    @Test
    public void frontPhotoIsStoredWithItsProgress() throws Exception {
        byte[] jpeg = new byte[4096];
        jpeg[0] = (byte) 0xff;
        jpeg[1] = (byte) 0xd8;
        String answer = upload(201, jpeg);
        // Type 201 is reported as IdCardFront, and the unique name begins with the channel.
        assertTrue(answer, answer.startsWith("ok IdCardFront yg_certPhoto1_"));
        String uniqueName = answer.substring("ok IdCardFront ".length());
        assertArrayEquals(jpeg, OpenAccountRoutes.idCardFile(StandIns.store(), uniqueName));
        assertEquals("ref9", OpenAccountRoutes.idCardInfo(StandIns.store(), uniqueName).get("tgRefId").getAsString());
        // The reported total covers at least the photo's bytes.
        assertTrue(progressTotal >= jpeg.length);
    }

    @Test
    public void notAPictureOrNoFileIsRefused() throws Exception {
        // Content that is not an image is refused with the format error message.
        assertEquals("error 请上传JPG或PNG格式的身份证照片", upload(202, "not a photo".getBytes("UTF-8")));
        UploadIdCardService service = new UploadIdCardService(Navigation.fromJson(
                "{\"type\":202,\"detail\":{\"channel\":\"yg\",\"tgSportId\":\"s\",\"tgRefId\":\"r\"}}"));
        service.setListener(listener);
        result.setLength(0);
        service.upload(app, new File(app.getCacheDir(), "missing.jpg").getPath());
        // Checked right after upload without running the looper, so the missing-file error must be
        // reported before upload returns.
        assertEquals("error 文件不存在", result.toString());
    }
}
