/*
 * Gives the host app static setters for chart settings. None of them keeps state here: each
 * forwards to IndexPermissionHelper, IndexConfigHelper or ServiceAdapter, or writes into the
 * shared UserPermission instance, so later reads go through those classes.
 */
package com.nortevio.chart.config;

import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.service.ServiceAdapter;

import java.util.List;

public class ChartConfig {

    /**
     * Replaces every stored permission with the given list rather than adding to it.
     */
    public static void setIndexPermissions(List<CustomIndexPermission> indexPermissions) {
        IndexPermissionHelper.setIndexPermissions(indexPermissions);
    }

    public static void setIndexConfig(CustomIndexConfig indexConfig) {
        IndexConfigHelper.setIndexConfig(indexConfig);
    }

    public static void restIndexConfig(){
        IndexConfigHelper.restIndexConfig();
    }

    /**
     * Applies the configs one by one in list order, through the same path as setIndexConfig; a
     * null list throws NullPointerException at the loop.
     */
    public static void setIndexConfigs(List<CustomIndexConfig> indexConfigs) {
        for (CustomIndexConfig indexConfig : indexConfigs) {
            IndexConfigHelper.setIndexConfig(indexConfig);
        }
    }

    public static void setUserPermission(String username, int serverId, int userType, boolean hasPhone) {
        // Writes into the one shared instance; token is not touched and keeps its earlier value.
        UserPermission userPermission = UserPermission.getInstance();
        userPermission.username = username;
        userPermission.serverId = serverId;
        userPermission.userType = userType;
        userPermission.hasPhone = hasPhone;
    }

    public static void setQuoteDomain(String quoteDomain) {
        ServiceAdapter.setQuoteDomain(quoteDomain);
    }

    public static void setGoldenStairDomain(String quoteDomain) {
        ServiceAdapter.setGoldenStairDomain(quoteDomain);
    }

    public static void setLspDomain(String lspDomain){
        ServiceAdapter.setLspDomain(lspDomain);
    }

    public static void setCustomCommonIndexConfig(List<CustomCommonIndexConfig> defaultIndexConfigs) {
        // A null list is ignored, and an entry whose indexType gets no config from IndexFactory is
        // skipped without error.
        if (defaultIndexConfigs != null) {
            for (CustomCommonIndexConfig defaultIndex : defaultIndexConfigs) {
                IndexConfig indexConfig = IndexFactory.getIndexConfig(defaultIndex.indexType);
                if (indexConfig != null) {
                    indexConfig.setDefaultIndexValues(defaultIndex.value);
                }
            }
        }
    }

}
