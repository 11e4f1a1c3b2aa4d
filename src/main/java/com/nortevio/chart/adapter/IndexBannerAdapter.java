/*
 * Tracks the selected index and line type for a chart and turns the user's state into a banner
 * permission type and a map of drawable resources for that banner. getPermissionType checks, in
 * order, per-index access from the loaded CustomIndexPermission list, visitor status and phone
 * binding, then maps the index code to a type. For GOLDEN_STAIR it also compares the user's
 * permission with the current line level. getIndexBannerResMap builds on that result, and
 * registered IndexBannerObserver instances are told to refresh whenever setCurrentIndex,
 * setOnLineTypeChanged or notifyIndexChanged runs.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Observable;
import android.text.TextUtils;
import android.util.Log;

import com.nortevio.chart.R;
import com.nortevio.chart.config.CustomIndexPermission;
import com.nortevio.chart.config.IndexPermissionHelper;
import com.nortevio.chart.config.UserPermission;
import com.nortevio.chart.widget.lineTypeNew.LineTypeTabContainer;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexBannerAdapter {
    /**
     * Keys of the map from getIndexBannerResMap, for the first action button, the second action
     * button and the banner background; each maps to a drawable resource id.
     */
    public static final String KEY_ACTION1_RES = "action1_res";
    public static final String KEY_ACTION2_RES = "action2_res";
    public static final String KEY_BACKGROUND_RES = "background_res";

    private static final List<String> INDEXES = Lists.newArrayList("TJ", "QK");

    private String currentIndex;
    private String lineType;
    private IndexBannerObservable observable = new IndexBannerObservable();

    private Context context;

    /**
     * Permission entries for the current sid and line type, replaced by setOnLineTypeChanged;
     * while null, queryPermissionOfUser treats the user's permission as 0.
     */
    List<CustomIndexPermission> indexPermissions;

    public IndexBannerAdapter(Context context) {
        this.context = context;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public String getLineType() {
        return lineType;
    }

    /**
     * Changes only the index and keeps indexPermissions from the last setOnLineTypeChanged call,
     * then notifies observers.
     */
    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
        notifyIndexChanged();
    }

    /**
     * Returns null when no banner applies: permission NONE, an empty index, or an index other than
     * TJ, QK, QKT, BY and GOLDEN_STAIR. For example, a signed-in user with a bound phone and no
     * access to "QK" gets QK_PERMISSION and a map holding the contact-staff button as action 1 and
     * the how-to-use button as action 2.
     */
    public Map<String, Integer> getIndexBannerResMap() {
        Map<String, Integer> bannerResMap = null;

        IndexBannerPermissionType permissionType = getPermissionType();
        if (permissionType == IndexBannerPermissionType.NONE || TextUtils.isEmpty(currentIndex)) {
            return bannerResMap;
        } else {
            bannerResMap = new HashMap<>();
        }

        // Only GOLDEN_STAIR gets a background, chosen by line level and orientation; a level other
        // than "1" to "3" leaves the background unset.
        switch (currentIndex) {
            case "TJ":
            case "QK":
            case "QKT":
            case "BY":
                break;
            case "GOLDEN_STAIR": {
                String level = LineTypeTabContainer.getCurrentLineLevel();
                switch (level) {
                    case "1":
                        bannerResMap.put(KEY_BACKGROUND_RES, isPortrait() ? R.drawable.bg_golden_banner_jc_port : R.drawable.bg_golden_banner_jc_land);
                        break;
                    case "2":
                        bannerResMap.put(KEY_BACKGROUND_RES, isPortrait() ? R.drawable.bg_golden_banner_gj_port : R.drawable.bg_golden_banner_gj_land);
                        break;
                    case "3":
                        bannerResMap.put(KEY_BACKGROUND_RES, isPortrait() ? R.drawable.bg_golden_banner_zx_port : R.drawable.bg_golden_banner_zx_land);
                        break;
                }
                break;
            }
            default:
                return null;
        }

        // LOGIN and the HJJT types put no first action, while the how-to-use second action goes
        // into every map that is returned.
        switch (permissionType) {
            case BIND_PHONE:
                bannerResMap.put(KEY_ACTION1_RES, R.drawable.btn_phone);
                break;
            case OPEN_ACCOUNT:
                bannerResMap.put(KEY_ACTION1_RES, R.drawable.btn_openacc_new);
                break;
            case APPLY_ALL_TJ_PERMISSION:
            case QK_PERMISSION:
            case QKT_PERMISSION:
            case BY_PERMISSION:
                bannerResMap.put(KEY_ACTION1_RES, R.drawable.btn_connect_staff_new_large);
                break;
        }
        bannerResMap.put(KEY_ACTION2_RES, R.drawable.btn_how_to_use);
        return bannerResMap;
    }

    /**
     * Order matters: access to any index except GOLDEN_STAIR ends the check with NONE before login
     * or phone state is looked at, while GOLDEN_STAIR always goes on to the visitor, phone and
     * level checks.
     */
    public IndexBannerPermissionType getPermissionType() {
        IndexBannerPermissionType result;
        if (isAccessToUser() && !"GOLDEN_STAIR".equals(currentIndex)) {
            result = IndexBannerPermissionType.NONE;
        } else if (isVisitor()) {
            result = IndexBannerPermissionType.LOGIN;
        } else if (!isBindPhone()) {
            result = IndexBannerPermissionType.BIND_PHONE;
        } else if (TextUtils.isEmpty(currentIndex)) {
            result = IndexBannerPermissionType.NONE;
        } else {
            switch (currentIndex) {
                case "TJ":
                    result = IndexBannerPermissionType.APPLY_ALL_TJ_PERMISSION;
                    break;
                case "QK":
                    result = IndexBannerPermissionType.QK_PERMISSION;
                    break;
                case "QKT":
                    result = IndexBannerPermissionType.QKT_PERMISSION;
                    break;
                case "BY":
                    result = IndexBannerPermissionType.BY_PERMISSION;
                    break;
                case "GOLDEN_STAIR":
                    // Each level needs a higher permission value: level "1" needs more than 0, "2"
                    // more than 1 and "3" more than 2. A permission of 2 gives NONE at level "2"
                    // but HJJT_PERMISSION_PRO at level "3".
                    int permissionOfUser = queryPermissionOfUser();
                    try {
                        String level = LineTypeTabContainer.getCurrentLineLevel();
                        // A null level makes this string switch throw NullPointerException, which
                        // the catch below turns into NONE.
                        switch (level) {
                            case "1":
                                if (permissionOfUser <= 0) {
                                    result = IndexBannerPermissionType.HJJT_PERMISSION_STANDARD;
                                } else {
                                    result = IndexBannerPermissionType.NONE;
                                }
                                break;
                            case "2":
                                if (permissionOfUser <= 1) {
                                    result = IndexBannerPermissionType.HJJT_PERMISSION_ADVANCED;
                                } else {
                                    result = IndexBannerPermissionType.NONE;
                                }
                                break;
                            case "3":
                                if (permissionOfUser <= 2) {
                                    result = IndexBannerPermissionType.HJJT_PERMISSION_PRO;
                                } else {
                                    result = IndexBannerPermissionType.NONE;
                                }
                                break;
                            default:
                                result = IndexBannerPermissionType.NONE;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = IndexBannerPermissionType.NONE;
                    }
                    break;
                default:
                    result = IndexBannerPermissionType.NONE;
            }
        }
        return result;
    }

    /**
     * 获取CustomIndexPermission的权限类型-permissionOfUser
     */
    private int queryPermissionOfUser() {
        // The first entry with hasIndex set and indexType equal to currentIndex wins; no match, a
        // null list or an empty list gives 0.
        if (indexPermissions != null && indexPermissions.size() > 0) {
            for (CustomIndexPermission indexPermission : indexPermissions) {
                Log.i("wzTest", "indexPermissions:" + indexPermission.permissionOfUser);
                if (indexPermission.hasIndex && indexPermission.indexType.equals(currentIndex)) {
                    return indexPermission.permissionOfUser;
                }
            }
        }
        return 0;
    }

    /**
     * 判断该权限是否可用
     */
    private boolean isAccessToUser() {
        // Access means a permission value of 1 or more for the current index.
        int permissionOfUser = queryPermissionOfUser();
        return permissionOfUser >= 1;
    }

    /**
     * A missing UserPermission instance, userType 0 or an empty token each count as a visitor.
     */
    private static boolean isVisitor() {
        UserPermission userPermission = UserPermission.getInstance();
        return userPermission == null
                || userPermission.userType == 0
                || TextUtils.isEmpty(userPermission.token);
    }

    private boolean isBindPhone() {
        // The visitor check also covers a null instance before hasPhone is read.
        return !isVisitor() && UserPermission.getInstance().hasPhone;
    }

    /**
     * True for userType 3 and above.
     */
    private boolean isActiveUser() {
        return UserPermission.getInstance().userType >= 3;
    }

    public void notifyIndexChanged() {
        observable.notifyChanged();
    }

    /**
     * Loads the permissions before setting the fields and notifying, so observers that call
     * getPermissionType see the list for the new sid and line type.
     */
    public void setOnLineTypeChanged(String sid, String lineType, String currentIndex) {
        indexPermissions = IndexPermissionHelper.getIndexPermissions(sid, lineType);
        this.lineType = lineType;
        this.currentIndex = currentIndex;
        notifyIndexChanged();
    }


    public void registerObserver(IndexBannerObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(IndexBannerObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Read on each call, so the background follows the orientation at the moment the map is built.
     */
    protected boolean isPortrait() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The default onChanged does nothing; subclasses override it to refresh the banner.
     */
    public static abstract class IndexBannerObserver {
        public void onChanged() {
            // Do nothing
        }
    }

    private static class IndexBannerObservable extends Observable<IndexBannerObserver> {
        public void notifyChanged() {
            // Locks the observer list inherited from Observable and walks it backwards, so a
            // callback that unregisters its own observer does not make the loop skip another one.
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onChanged();
                }
            }
        }
    }

    public enum IndexBannerPermissionType {
        QK_PERMISSION,
        BY_PERMISSION,
        QKT_PERMISSION,
        APPLY_ALL_TJ_PERMISSION,
        HJJT_PERMISSION_STANDARD,
        HJJT_PERMISSION_ADVANCED,
        HJJT_PERMISSION_PRO,
        BIND_PHONE,
        OPEN_ACCOUNT,
        LOGIN,
        NONE
    }
}
