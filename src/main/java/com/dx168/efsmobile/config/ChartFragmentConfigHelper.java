/*
 * Pushes app state into the chart module's static ChartConfig and UserPermission: the service
 * domains, the logged-in user's identity and token, and the extra index permissions of the shown
 * instrument. setUpOnCreate sets the domains, resets the index parameters and loads the user.
 * setUpOnStart only reloads the user. setUpIndexPermissionConfig replaces the permission list for
 * the shown instrument. Everything is kept in the chart module's statics, so the latest call wins
 * for every screen.
 */
package com.dx168.efsmobile.config;

import android.app.Activity;
import android.text.TextUtils;

import com.nortevio.chart.config.ChartConfig;
import com.nortevio.chart.config.CustomIndexPermission;
import com.nortevio.chart.config.UserPermission;
import com.nortevio.chart.model.LineType;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.tools.UserHelper;
import com.dx168.chart.IndexPermission;
import com.belromex.library.provider.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the chart module what it needs from the app: where its REST services are, who the user is,
 * and which extra indexes each instrument offers.
 */
public class ChartFragmentConfigHelper {

    /**
     * Extra indexes of a main contract linked to its real contract: the golden stair on the
     * 60-minute line.
     */
    private static final List<IndexPermission> LINKED_MAIN_CONTRACT_INDEXES = Lists.newArrayList(
            new IndexPermission(LineType.jt60m.value, "GOLDEN_STAIR", true)
    );

    /**
     * Golden stair levels run from 1 (standard) to 3 (pro).
     */
    private static final int MAX_PERMISSION_OF_USER = 3;

    /**
     * The chart's K-line, golden stair and long/short services are served by the quote web server,
     * the same one as the instrument list (it changes with the chosen quote server).
     */
    public static void setUpDomain() {
        // Read anew on each call, so a changed quote server reaches the chart the next time this
        // runs.
        String domain = ServerDomain.get(ServerDomainType.INST_CODE);
        ChartConfig.setQuoteDomain(domain);
        ChartConfig.setGoldenStairDomain(domain);
        ChartConfig.setLspDomain(domain);
    }

    /**
     * A new detail screen starts from the default index parameters.
     */
    public static void setUpOnCreate(Activity activity, String sid) {
        setUpDomain();
        ChartConfig.restIndexConfig();
        setUpUserPermission(activity);
    }

    /**
     * The user may have logged in or out while the screen was away.
     */
    public static void setUpOnStart(Activity activity, InstCodeSQ instCodeSQ) {
        setUpUserPermission(activity);
    }

    /**
     * The chart reads the permissions by the shown instrument's id; instCodeSQWithHJJT is the real
     * contract of a main contract, null for any other instrument.
     */
    public static void setUpIndexPermissionConfig(Activity activity, InstCodeSQ instCodeSQ, InstCodeSQ instCodeSQWithHJJT) {
        List<CustomIndexPermission> indexPermissions = new ArrayList<>();
        // For any other instrument the list stays empty. Setting it still clears permissions left
        // over from the previous instrument.
        if (instCodeSQWithHJJT != null) {
            int permissionOfUser = getPermissionOfUser(activity);
            for (IndexPermission indexPermission : LINKED_MAIN_CONTRACT_INDEXES) {
                CustomIndexPermission customIndexPermission = new CustomIndexPermission();
                // Keyed by instCodeSQ.Ei turned into text; instCodeSQ must be non-null whenever
                // instCodeSQWithHJJT is.
                customIndexPermission.sid = instCodeSQ.Ei + "";
                customIndexPermission.lineType = indexPermission.lineType;
                customIndexPermission.indexType = indexPermission.indexName;
                customIndexPermission.hasIndex = indexPermission.hasIndex;
                customIndexPermission.permissionOfUser = permissionOfUser;
                indexPermissions.add(customIndexPermission);
            }
        }
        ChartConfig.setIndexPermissions(indexPermissions);
    }

    private static void setUpUserPermission(Activity activity) {
        UserHelper userHelper = UserHelper.getInstance(activity);
        UserInfo userInfo = userHelper.getUserInfo();
        ChartConfig.setUserPermission(userInfo.getUsername(), userInfo.getServerId(), userInfo.getUserType(), userHelper.hasPhone());
        // The token is stored in the UserPermission singleton separately from the other user
        // fields and is passed on as it is, even when empty.
        UserPermission.getInstance().token = userHelper.getToken();
    }

    /**
     * A guest has no level; a logged-in user gets one level per account step (registered 1, account
     * opened 2, activated 3).
     */
    private static int getPermissionOfUser(Activity activity) {
        UserHelper userHelper = UserHelper.getInstance(activity);
        if (TextUtils.isEmpty(userHelper.getToken())) {
            return 0;
        }
        // Clamps the user type to 0 to 3: type 2 gives 2, type 5 gives 3 and a negative type gives
        // 0.
        return Math.max(0, Math.min(userHelper.getUserInfo().getUserType(), MAX_PERMISSION_OF_USER));
    }
}
