/*
 * Keeps index permission entries in a static map grouped by sid and lineType, and answers whether
 * an index is present for a pair and which permission value applies. setIndexPermissions builds a
 * new map and replaces the old one whole, the deprecated setIndexPermission appends to the current
 * map, and resetIndexPermission empties it. Lookups on an unknown pair get an empty list, so they
 * report no index and permission 0.
 */
package com.nortevio.chart.config;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexPermissionHelper {
    private static final String TAG = "IndexPermissionHelper";

    private static Map<String, List<CustomIndexPermission>> indexPermissions = new HashMap<>();

    public static List<CustomIndexPermission> getIndexPermissions(String sid, String lineType) {
        String key = getKey(sid, lineType);
        if (indexPermissions.containsKey(key)) {
            // Returns the stored list itself, so a caller that changes it changes what later
            // lookups see.
            return indexPermissions.get(key);
        }

        // Collections.emptyList() is immutable, so adding to the result throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    private static String getKey(String sid, String lineType) {
        // For example, sid "A1" and lineType "day" give "A1:day"; a null part becomes the text
        // "null".
        return sid + ":" + lineType;
    }

    @Deprecated
    static void setIndexPermission(CustomIndexPermission indexPermission) {
        String key = getKey(indexPermission.sid, indexPermission.lineType);
        if (!indexPermissions.containsKey(key)) {
            indexPermissions.put(key, new ArrayList<CustomIndexPermission>());
        }
        indexPermissions.get(key).add(indexPermission);
    }

    public static void setIndexPermissions(List<CustomIndexPermission> indexPermissionList) {
        Log.d(TAG, "===setIndexPermission===");
        Map<String, List<CustomIndexPermission>> permissionsMap = new HashMap<>();
        String key;
        for (CustomIndexPermission indexPermission : indexPermissionList) {
            key = getKey(indexPermission.sid, indexPermission.lineType);
            if (!permissionsMap.containsKey(key)) {
                permissionsMap.put(key, new ArrayList<CustomIndexPermission>());
            }
            permissionsMap.get(key).add(indexPermission);
        }

        // Any sid and lineType pair missing from the new list loses its old entries.
        indexPermissions = permissionsMap;
    }

    public static void resetIndexPermission() {
        indexPermissions.clear();
    }

    public static int queryPermissionOfUser(String sid, String lineType, String indexName) {
        int permissionOfUser = 0;
        List<CustomIndexPermission> indexPermissions = getIndexPermissions(sid, lineType);

        if (indexPermissions == null || indexPermissions.size() == 0) {
            return permissionOfUser;
        }

        for (CustomIndexPermission indexPermission : indexPermissions) {
            if (indexPermission.hasIndex && indexPermission.indexType.equals(indexName)) {
                // There is no break, so when several entries match, the last one in the list
                // decides the result.
                permissionOfUser = indexPermission.permissionOfUser;
            }
        }

        return permissionOfUser;
    }

    public static boolean hasIndex(String sid, String lineType, String indexName) {
        List<CustomIndexPermission> indexPermissions = getIndexPermissions(sid, lineType);
        if (indexPermissions.isEmpty()) {
            return false;
        }
        for (CustomIndexPermission indexPermission : indexPermissions) {
            if (indexPermission.hasIndex && indexPermission.indexType.equals(indexName)) {
                return true;
            }
        }
        return false;
    }
}
