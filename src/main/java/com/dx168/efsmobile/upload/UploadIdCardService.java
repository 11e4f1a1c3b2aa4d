/*
 * Uploads an identity-card photo as a multipart request through Ion and reports progress, success
 * or failure to a weakly held listener. The constructor reads the card side (type) and the channel
 * and referral fields from a Navigation. upload builds the URL from the open-account server domain
 * and the channel, then parses the JSON reply with Gson into an UploadResult. Every outcome passes
 * through onSuccess, onError or onProgress, which drop the event if no listener is set or it has
 * been collected. cancelTask stops the pending request held in future.
 */
package com.dx168.efsmobile.upload;

import android.content.Context;
import android.util.Log;

import com.dx168.efsmobile.webview.Navigation;
import com.dx168.efsmobile.webview.NavigationPlace;
import com.google.gson.Gson;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.future.ResponseFuture;
import com.belromex.library.provider.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadIdCardService {

    private static final String TAG = "UploadIdentityCard";

    private NavigationPlace type;
    private String channel; //渠道名
    private String tgSportId;
    private String tgRefId;

    /**
     * Held weakly so the service does not keep a screen alive. The listener must be referenced
     * elsewhere, or its events are silently dropped.
     */
    private WeakReference<UploadListener> listener;
    private Future future;

    public UploadIdCardService(Navigation navigation) {
        type = navigation.type;
        JSONObject data = navigation.data;
        // The three keys are read in order. If one is missing, the JSONException is printed and
        // that field and every field after it stay null.
        try {
            channel = data.getString("channel");
            tgSportId = data.getString("tgSportId");
            tgRefId = data.getString("tgRefId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setListener(UploadListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * After this, events are dropped while the request keeps running, unless cancelTask is also
     * called.
     */
    public void removeListener() {
        this.listener = null;
    }

    /**
     * Does nothing until upload has set future, and nothing once that future is already cancelled.
     */
    public void cancelTask() {
        if (future != null && !future.isCancelled()) {
            future.cancel();
        }
    }

    public void upload(Context context, String path) {
        final File file = new File(path);
        if (!file.exists()) {
            onError("文件不存在");
            return;
        }

        // Any type other than IdCardFront, including null, uploads as certPhoto2.
        String uploadName = "certPhoto1"; //正面
        if (type != NavigationPlace.IdCardFront) //反面
            uploadName = "certPhoto2";

        String domain = ServerDomain.get(ServerDomainType.OPEN_ACCOUNT_SERVER);
        String url = domain + "/web/api/yg/2/{channel}/upload/file.json";
        // For example, channel "abc" gives domain + "/web/api/yg/2/abc/upload/file.json".
        url = url.replace("{channel}", channel);

        ResponseFuture<String> asString = Ion.with(context).load(url)
                .setLogging(TAG, Log.DEBUG)
                .setTimeout(120 * 1000)
                .uploadProgress(new ProgressCallback() {
                    @Override
                    public void onProgress(long downloaded, long total) {
                        UploadIdCardService.this.onProgress(downloaded, total);
                    }
                })
                .setMultipartParameter("uploadName", uploadName)
                .setMultipartParameter("tgSportId", tgSportId)
                .setMultipartParameter("tgRefId", tgRefId)
                .setMultipartFile("attachment", file)
                .asString();

        // Keeping the Future returned by setCallback lets cancelTask cancel this upload. A new
        // upload overwrites it.
        future = asString.setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // Transport and timeout errors take this branch and report a fixed generic
                // message. Rejections from the server report the server's errorMsg below instead.
                if (e != null) {
                    Log.e(TAG, "upload identity card error", e);

                    onError("系统异常");
                } else {
                    Gson gson = new Gson();
                    UploadResult uploadResult = gson.fromJson(result, UploadResult.class);
                    // The upload counts as a success only when code equals SUCCESS_CODE. Any other
                    // code, including FAILED_CODE, is passed on as an error carrying errorMsg.
                    if (uploadResult.code.equals(UploadResult.SUCCESS_CODE)) { //上传成功
                        onSuccess(uploadResult);
                    } else { //上传失败
                        onError(uploadResult.errorMsg);
                    }
                }
            }
        });
    }

    private void onSuccess(UploadResult result) {
        if (listener != null && listener.get() != null) {
            listener.get().onSuccess(type, result);
        }
    }

    private void onError(String errorMessage) {
        if (listener != null && listener.get() != null) {
            listener.get().onError(type, errorMessage);
        }
    }

    private void onProgress(long downLoad, long total) {
        if (listener != null && listener.get() != null) {
            listener.get().onProgress(downLoad, total);
        }
    }

    public interface UploadListener {

        void onSuccess(NavigationPlace type, UploadResult result);

        void onError(NavigationPlace type, String errorMessage);

        void onProgress(long downLoad, long total);
    }
}
