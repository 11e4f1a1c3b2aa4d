// Backend stand-in (the real server cannot be had here): the account-opening file upload that
// UploadIdCardService sends with Ion (multipart: uploadName certPhoto1|certPhoto2, tgSportId,
// tgRefId and the picture as "attachment"). Stored pictures stay in the Store, keyed by the
// unique name the answer hands back.
package standin.rest;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import standin.rest.RestServer.Req;

public class OpenAccountRoutes {

    private final Store store;

    OpenAccountRoutes(RestServer server, Store store) {
        this.store = store;
        server.route("POST", "web/api/yg/2/{channel}/upload/file.json", this::uploadFile);
    }

    /** The picture stored under an answered uniqueName, or null. */
    public static byte[] idCardFile(Store store, String uniqueName) {
        synchronized (store) {
            return store.files.get("idcard/" + uniqueName);
        }
    }

    /** The form fields stored with an answered uniqueName (channel, uploadName, tgSportId, tgRefId), or null. */
    public static JsonObject idCardInfo(Store store, String uniqueName) {
        synchronized (store) {
            return store.attachments.get("idcard/" + uniqueName);
        }
    }

    private static JsonObject result(String code, String errorMsg, String uniqueName) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errorMsg", errorMsg);
        o.addProperty("uniqueName", uniqueName);
        return o;
    }

    private static boolean isPicture(byte[] b) {
        boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        boolean png = b.length > 8 && new String(b, 1, 3, StandardCharsets.ISO_8859_1).equals("PNG");
        return jpeg || png;
    }

    private Object uploadFile(Req r) {
        String uploadName = r.str("uploadName", "");
        if (!uploadName.equals("certPhoto1") && !uploadName.equals("certPhoto2")) {
            return result("0", "未知的上传类型: " + uploadName, "");
        }
        if (r.str("tgSportId", "").isEmpty() || r.str("tgRefId", "").isEmpty()) {
            return result("0", "缺少开户流程编号", "");
        }
        byte[] picture = r.files.get("attachment");
        if (picture == null || picture.length == 0) {
            return result("0", "上传文件为空", "");
        }
        if (!isPicture(picture)) {
            return result("0", "请上传JPG或PNG格式的身份证照片", "");
        }
        String uniqueName = r.vars.get("channel") + "_" + uploadName + "_" + (++store.nextId) + (picture[0] == (byte) 0xff ? ".jpg" : ".png");
        JsonObject info = new JsonObject();
        info.addProperty("channel", r.vars.get("channel"));
        info.addProperty("uploadName", uploadName);
        info.addProperty("tgSportId", r.str("tgSportId"));
        info.addProperty("tgRefId", r.str("tgRefId"));
        info.addProperty("size", picture.length);
        store.attachments.put("idcard/" + uniqueName, info);
        store.files.put("idcard/" + uniqueName, picture);
        RestServer.log("id card " + uploadName + " stored as " + uniqueName);
        return result("1", "", uniqueName);
    }
}
