/*
 * Keeps config files in the app's private files directory in step with versions reported by a
 * server. getLocalConfig reads the stored key-to-version map, and getNeedUpdateConfigKeys joins
 * the keys whose server version is higher into a dot-separated string. updateConfigFile writes
 * each received JSON object to "<key>.json" plus a "backup_<key>.json" copy, and
 * updateConfigVersionFile stores a new version map in the shape convertArrayToString produces. The
 * static readers parse those files with Gson, and getLocalConfigInfo turns to the backup copy when
 * the main file holds malformed JSON.
 */
package com.dx168.efsmobile.config;

import android.content.Context;
import android.util.Log;

import com.nortevio.data.ConfigVersionResult;
import com.nortevio.tools.FileUtils;
import com.dx168.efsmobile.config.entity.GlobalSetting;
import com.dx168.efsmobile.config.entity.LoginbkgUrl;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Holds no instance state; the instance methods and the static readers share only the file-name
 * constants below and the context's files directory.
 */
@NBSInstrumented
public class LocalConfigHelper {

    public static final String TAG = LocalConfigHelper.class.getSimpleName();
    /**
     * A single JSON object mapping each config key to its version string, read by getLocalConfig
     * and overwritten by updateConfigVersionFile.
     */
    public static final String CONFIG_VERSION_FILE_NAME = "config_version.config";
    public static final String FILE_MARKETS = "efs_codelist.json";
    public static final String FILE_GLOBAL_SETTING = "globalSetting.json";
    public static final String FILE_EFS_CONFIG_URL = "efs_config_url.json";


    public static final String SUFFEX_JSON = ".json";
    public static final String SUFFEX_CONFIG = ".config";
    /**
     * Joined with REGULAR_DROP_LINE ahead of the file name to name backup copies, e.g. key
     * "globalSetting" gives "backup_globalSetting.json".
     */
    public static final String SUFFEX_BACKUP = "backup";
    public static final String REGULAR_DROP_LINE = "_";


    /**
     * get local Config
     *
     * @param context
     * @return
     */
    public Map<String, String> getLocalConfig(Context context) {
        File filesDir = context.getFilesDir();

        File[] files = filesDir.listFiles();
        FileReader reader;
        BufferedReader br = null;
        Map<String, String> configVersions = null;
        // Scans the files directory for the version file; when it is absent configVersions stays
        // null, which getNeedUpdateConfigKeys treats as having no local versions at all.
        for (File file : files) {
            if (file.isFile() && file.getName().equals(CONFIG_VERSION_FILE_NAME)) {
                try {
                    reader = new FileReader(file);
                    int len = 0;
                    StringBuffer sbff = new StringBuffer();

                    char[] bytes = new char[1024];
                    // Reads in 1024-char chunks and appends only the len chars actually read, so a
                    // short final chunk adds no stale characters.
                    while ((len = reader.read(bytes)) != -1) {
                        String buff = new String(bytes, 0, len);
                        sbff.append(buff);
                    }
                    Gson gson = new Gson();
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    Log.d(TAG, "getLocalConfig>>>" + sbff.toString().trim());
                    // Parses into a flat map from key to version string; on malformed JSON the
                    // exception is printed and null is returned.
                    configVersions = gson.fromJson(sbff.toString().trim(), type);
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();

                        } catch (IOException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                }

            }
        }
        return configVersions;
    }

    /**
     * get need Update config keys
     * contrast server keys and local keys
     *
     * @param context
     * @param serverConfigVersions
     * @return
     */
    public String getNeedUpdateConfigKeys(Context context, ArrayList<ConfigVersionResult.ConfigVersion> serverConfigVersions) {
        Map<String, String> localConfigVersions = getLocalConfig(context);

        ArrayList<String> needUpdateKeys = getNeedUpdateConfigKeys(serverConfigVersions, localConfigVersions);

        // Example: server list [("a","2"),("b","1")] against local {"a":"1","b":"1"} gives ["a"],
        // returned as "a"; with no version file both keys are returned as "a.b".
        return initKeys(needUpdateKeys);
    }

    /**
     * get need Update config keys
     * contrast server keys and local keys
     *
     * @param serverConfigVersions
     * @param localConfigVersions
     * @return
     */
    public ArrayList<String> getNeedUpdateConfigKeys(ArrayList<ConfigVersionResult.ConfigVersion> serverConfigVersions, Map<String, String> localConfigVersions) {
        ArrayList<String> result = new ArrayList<String>();

        for (int i = 0; i < serverConfigVersions.size(); i++) {
            ConfigVersionResult.ConfigVersion serverConfigResult = serverConfigVersions.get(i);
            String key = serverConfigResult.key;
            String version = serverConfigResult.version;
            Log.d(TAG, "server key :: " + key + ">>>>version ::: " + version);
            // With no local version map (a fresh install), every server key needs its file.
            if (localConfigVersions == null) {
                Log.d(TAG, "localConfigVersions is empty");
                result.add(key);
            } else {
                Log.d(TAG, "localConfigVersions is not empty");
                Log.d(TAG, "localVersion::" + localConfigVersions.get(key));
                Log.d(TAG, "serverVersion::" + version);

                // A key missing from the local map gives null here, which compareVersion counts as
                // version 0, so a new key with any positive server version is fetched.
                boolean isNeedUpdate = compareVersion(version, localConfigVersions.get(key));
                //server version is newer than the local one
                if (isNeedUpdate) {
                    Log.d(TAG, " localConfigVersions not contains the key >>> " + key + " add to update Configkeys");
                    result.add(key);
                }
            }

        }

        return result;
    }

    /**
     * Returns true only when the server version, parsed as an int, is strictly greater than the
     * local one; a value that is null or not an integer counts as 0. Example: "5" vs "3" is true,
     * "3" vs "3" is false, "abc" vs "1" is false.
     */
    public boolean compareVersion(String serverVersion, String localVersion) {
        int serverVcode = 0, localVcode = 0;
        try {
            serverVcode = Integer.valueOf(serverVersion);
        } catch (NumberFormatException e) {
            Log.d(TAG, "serverVersion is not a int weight");
        }
        try {
            localVcode = Integer.valueOf(localVersion);
        } catch (NumberFormatException e) {
            Log.d(TAG, "localVersion is not a int weight");
        }

        if (serverVcode > localVcode) {
            return true;
        }
        return false;
    }

    /**
     * Join the keys to one String separated by dots
     *
     * @param keys
     * @return
     */
    public String initKeys(ArrayList<String> keys) {
        // Example: ["a","b","c"] gives "a.b.c"; an empty list gives "".
        StringBuffer sbff = new StringBuffer();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i == 0) {
                sbff.append(key);
            } else {
                sbff.append("." + key);
            }
        }
        return sbff.toString();
    }

    /**
     * update local Json file
     *
     * @param context
     * @param configInfos
     * @return
     */
    public boolean updateConfigFile(Context context, Map<String, JSONObject> configInfos) {
        String path = context.getFilesDir().getPath();

        // Each map key names both target files, so a key must be a plain name that stays inside
        // the files directory once joined to the path.
        Set<String> keys = configInfos.keySet();

        for (String key : keys) {
            JSONObject object = configInfos.get(key);

            // For a non-null value this goes through the instrumentation helper's toString,
            // producing the object's JSON text that is written to the main file.
            String content = !(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) object);
            Log.i(TAG, "content: " + content);

            // Gson serializes the JSONObject by its fields rather than as JSON text, so the result
            // carries an outer wrapper around the actual map.
            String contentBackup = new Gson().toJson(configInfos.get(key));
            Log.i(TAG, "JSONObject: get: " + contentBackup);
            // strip the leading {"nameValuePairs": wrapper and the closing brace
            contentBackup = contentBackup.substring(18, contentBackup.length()-1);
            Log.i(TAG, "contentBackup: " + contentBackup);

            String filePath = path + File.separator + key + SUFFEX_JSON;
            String filePathBackup = path + File.separator + SUFFEX_BACKUP + REGULAR_DROP_LINE + key + SUFFEX_JSON;

            // Both paths are checked before either is written; a key such as "../x" resolves
            // outside the files directory and aborts the whole update with false, while files
            // already written for earlier keys in the loop stay on disk.
            if (!isInsideDir(context.getFilesDir(), filePath) || !isInsideDir(context.getFilesDir(), filePathBackup)) {
                Log.e(TAG, "updateConfigFile>>> invalid config key: " + key);
                return false;
            }

            boolean isSuccess = FileUtils.writeFile(filePath, content, false);
            // Only the main file's write decides the result; a failed backup write is just logged.
            boolean isBackUpSuccess = FileUtils.writeFile(filePathBackup, contentBackup, false);

            Log.d(TAG, "updateConfigFile>>>" + filePath + ">>>" + isSuccess);

            Log.d(TAG, "updateConfigFile>>>" + filePathBackup + ">>>" + isBackUpSuccess);

            if (!isSuccess) {
                return false;
            }

        }
        return true;
    }

    /**
     * Compares canonical paths so ".." segments and symbolic links are resolved first. Appending
     * the separator makes a sibling such as "files2" fail against base "files", and a target equal
     * to the directory itself also fails. Any IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(File baseDir, String filePath) {
        try {
            String base = baseDir.getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Convert the ConfigVersionResult.ConfigVersion list to a JSON object string
     *
     * @param versions
     * @return
     */
    public String convertArrayToString(ArrayList<ConfigVersionResult.ConfigVersion> versions) {
        // Builds {"key":"version",...}, the same flat shape getLocalConfig parses back; a
        // duplicated key keeps the last version added. Example: [("a","2"),("b","1")] gives
        // {"a":"2","b":"1"}.
        JsonObject versionObject = new JsonObject();
        for (ConfigVersionResult.ConfigVersion configVersion : versions) {
            String key = configVersion.key;
            String version = configVersion.version;

            versionObject.addProperty(key, version);
        }
        return versionObject.toString();
    }

    /**
     * update the local config_version.config file
     *
     * @param context
     * @param versionContent
     */
    public boolean updateConfigVersionFile(Context context, String versionContent) {
        String path = context.getFilesDir().getPath();

        // This is the file getLocalConfig reads, so after this write the next comparison uses
        // these versions.
        String filePath = path + File.separator + CONFIG_VERSION_FILE_NAME;

        boolean isSuccess = FileUtils.writeFile(filePath, versionContent, false);

        Log.d(TAG, "updateConfigVersionFile>>>" + isSuccess);

        return isSuccess;
    }

    @Deprecated
    public static GlobalSetting getGlobalSetting(Context context) {
        FileReader fr = null;
        BufferedReader br = null;
        GlobalSetting globalSetting = null;
        try {
            String filename = context.getFilesDir() + File.separator + FILE_GLOBAL_SETTING;
            File f = new File(filename);
            fr = new FileReader(f);
            char[] buffer = new char[1024];
            fr.read(buffer);
            Gson gson = new Gson();
            Type type = new TypeToken<GlobalSetting>() {
            }.getType();
            globalSetting = gson.fromJson(String.valueOf(buffer).trim(), type);
            fr.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException je) {
            je.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        // Returns null when the file is missing or holds malformed JSON.
        return globalSetting;
    }

    public static LoginbkgUrl getLoginBkgUrl(Context context) {
        FileReader fr = null;
        BufferedReader br = null;
        LoginbkgUrl loginbkgUrl = null;
        try {
            String filename = context.getFilesDir() + File.separator + FILE_EFS_CONFIG_URL;
            File f = new File(filename);
            fr = new FileReader(f);
            char[] buffer = new char[1024];
            int len;
            StringBuffer sbff = new StringBuffer();
            while ((len = fr.read(buffer)) != -1) {
                sbff.append(buffer, 0, len);
            }
            Gson gson = new Gson();
            Type type = new TypeToken<LoginbkgUrl>() {
            }.getType();
            // Unlike getGlobalSetting this reads the whole file before parsing; a missing file or
            // bad JSON leaves the result null.
            loginbkgUrl = gson.fromJson(sbff.toString().trim(), type);
            fr.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException je) {
            je.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        return loginbkgUrl;
    }

    /**
     * fileName includes its suffix, e.g. "globalSetting.json", which also locates
     * "backup_globalSetting.json", the copy updateConfigFile writes for key "globalSetting".
     */
    public static <T> T getLocalConfigInfo(Context context, TypeToken<T> tClass, String fileName) {
        FileReader fr = null;
        BufferedReader br = null;
        T t = null;
        try {
            String filename = context.getFilesDir() + File.separator + fileName;
            File f = new File(filename);
            fr = new FileReader(f);

            char[] buffer = new char[1024];
            int len = 0;
            StringBuffer sbff = new StringBuffer();

            while ((len = fr.read(buffer)) != -1) {
                String buff = new String(buffer, 0, len);
                sbff.append(buff);
            }

            Gson gson = new Gson();
            Log.d(TAG, "getLocalConfigInfo>>>" + sbff.toString().trim());
            t = gson.fromJson(sbff.toString().trim(), tClass.getType());
            fr.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException je) {
            // Only a parse failure tries the backup copy; an IOException such as a missing main
            // file returns null without looking at the backup.
            t = getBackupLocalConfigInfo(context, tClass, fileName);
            je.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        return t;
    }

    public static <T> T getBackupLocalConfigInfo(Context context, TypeToken<T> tClass, String fileName) {
        FileReader fr = null;
        BufferedReader br = null;
        T t = null;
        try {
            // Uses the same naming as updateConfigFile's backup path, so fileName must carry the
            // ".json" suffix to match.
            String filename = context.getFilesDir() + File.separator + SUFFEX_BACKUP + REGULAR_DROP_LINE + fileName;
            File f = new File(filename);
            fr = new FileReader(f);

            char[] buffer = new char[1024];
            int len = 0;
            StringBuffer sbff = new StringBuffer();

            while ((len = fr.read(buffer)) != -1) {
                String buff = new String(buffer, 0, len);
                sbff.append(buff);
            }

            Gson gson = new Gson();
            Log.d(TAG, "getBackupLocalConfigInfo>>>" + sbff.toString().trim());
            t = gson.fromJson(sbff.toString().trim(), tClass.getType());
            fr.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException je) {
            je.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        return t;
    }
}
