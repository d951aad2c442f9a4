/*
 * Persists small pieces of app state in private SharedPreferences, most values in a file whose
 * name matches the entry inside it. Object values are turned into Java serialization bytes and
 * then a Base64 string, so saving and loading the same key round-trips a Serializable object.
 * Primitive and string values use the typed getters and setters directly. Writes use apply, so
 * they take effect in memory at once and reach disk in the background. The object helpers look up
 * preferences through the application instance, so their Context arguments are not used.
 */
package com.solrefen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.solrefen.SolreFenApplication;
import com.solrefen.bean.ConfigEntry;
import com.solrefen.bean.LoginEntry;
import com.ixravel.util.LogUtil;
import com.ixravel.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;

public class DBUtil {

    /**
     * Serializes bean into a Base64 string stored under key in the file also named key; a null
     * bean removes that entry instead. If serialization throws an IOException, such as
     * NotSerializableException for a member that is not Serializable, the error is logged and the
     * previously stored value stays unchanged.
     */
    private static void saveBeanToPreferences(String key, Object bean) {
        SharedPreferences pre = SolreFenApplication.getApplicationInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
        String base64 = "";
        if (bean != null) {
            ByteArrayOutputStream baos = null;
            ObjectOutputStream oos = null;
            try {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                oos.writeObject(bean);
                // DEFAULT inserts line breaks. The decoder in getBeanFromPreferences uses the same
                // flag and accepts them.
                base64 = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
                SharedPreferences.Editor editor = pre.edit();
                editor.putString(key, base64);
                editor.apply();
                LogUtil.i("DBUtil", "save pre key == " + key + " || bean == " + bean.getClass().getSimpleName());
            } catch (IOException e) {
                LogUtil.e("DBUtil", e.toString());
            } finally {
                // Both streams are released in finally, so a failed write does not leave them
                // open.
                FileUtil.closeQuietly(oos);
                FileUtil.closeQuietly(baos);
            }
        } else {
            LogUtil.i("DBUtil", "save pre key == " + key + " || bean == null");
            SharedPreferences.Editor editor = pre.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    /**
     * Uses the same encoding as the two-argument form, but the file is named by key while the
     * entry inside it is named by mapKey, so several beans can share one file. The log line
     * reports only the file name, and a null bean removes only the mapKey entry.
     */
    private static void saveBeanToPreferences(String key, String mapKey, Object bean) {
        SharedPreferences pre = SolreFenApplication.getApplicationInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
        String base64 = "";
        if (bean != null) {
            ByteArrayOutputStream baos = null;
            ObjectOutputStream oos = null;
            try {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                oos.writeObject(bean);
                base64 = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
                SharedPreferences.Editor editor = pre.edit();
                editor.putString(mapKey, base64);
                editor.apply();
                LogUtil.i("DBUtil", "save pre key == " + key + " || bean == " + bean.getClass().getSimpleName());
            } catch (IOException e) {
                LogUtil.e("DBUtil", e.toString());
            } finally {
                FileUtil.closeQuietly(oos);
                FileUtil.closeQuietly(baos);
            }
        } else {
            LogUtil.i("DBUtil", "save pre key == " + key + " || bean == null");
            SharedPreferences.Editor editor = pre.edit();
            editor.remove(mapKey);
            editor.apply();
        }
    }

    /**
     * Reverses saveBeanToPreferences(key, bean): it reads the entry named key from the file named
     * key, Base64-decodes it and deserializes it. A missing or empty entry yields null without
     * decoding. A decode or deserialization failure is logged and also yields null. Entries
     * written under a separate mapKey are not read here.
     */
    private static Object getBeanFromPreferences(String key) {
        SharedPreferences pre = SolreFenApplication.getApplicationInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
        String base64 = pre.getString(key, "");
        Object bean = null;
        if (StringUtil.isNotEmpty(base64)) {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {
                byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
                bais = new ByteArrayInputStream(base64Bytes);
                ois = new ObjectInputStream(bais);
                bean = ois.readObject();
            } catch (Exception e) {
                LogUtil.e("DBUtil", e.toString());
            } finally {
                FileUtil.closeQuietly(ois);
                FileUtil.closeQuietly(bais);
            }
        }
        if (bean == null) {
            LogUtil.i("DBUtil", "get pre key == " + key + " || bean == null");
        } else {
            LogUtil.i("DBUtil", "get pre key == " + key + " || bean == " + bean.getClass().getSimpleName());
        }
        return bean;
    }

    /**
     * Returns null when nothing is stored or reading fails. The cast checks only that the object
     * is a List; element types are not verified until elements are used.
     */
    public static List<LoginEntry.DataEntity.SuppliersMsgEntity> getSuppliersData(Context context) {
        return (List<LoginEntry.DataEntity.SuppliersMsgEntity>) getBeanFromPreferences("SuppliersData");
    }

    /**
     * Passing null clears the stored list.
     */
    public static void saveSuppliersData(Context context, List<LoginEntry.DataEntity.SuppliersMsgEntity> list) {
        saveBeanToPreferences("SuppliersData", list);
    }


    /**
     * Returns null when no config has been saved or it cannot be deserialized, so callers must
     * handle null.
     */
    public static ConfigEntry.DataEntity getConfigData(Context mContext) {
        return (ConfigEntry.DataEntity) getBeanFromPreferences("configData");
    }

    public static void saveConfigData(Context context, ConfigEntry.DataEntity mData) {
        saveBeanToPreferences("configData", mData);
    }

    /**
     * getTime returns 0 until this has been called.
     */
    public static void saveTime(long time, Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences("time_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putLong("time_update", time);
        mEditor.apply();
    }

    public static long getTime(Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences("time_update", Context.MODE_PRIVATE);
        return mPreferences.getLong("time_update", 0);
    }

    /**
     * 是否需要升级
     */
    public static void saveShouldUpdate(Context context, boolean isUpdate) {
        SharedPreferences mPreferences = context.getSharedPreferences("should_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putBoolean("should_update", isUpdate);
        mEditor.apply();
    }

    /**
     * 服务器时间
     */
    public static long getNowNetTime(Context context) {
        // Adds the stored offset to the client clock in whole seconds; for example, 1000 plus an
        // offset of 30 gives 1030. With no stored offset the result is just the client time.
        long nowClientTime = System.currentTimeMillis() / 1000;
        long nowServerTime = getTimeError(context) + nowClientTime;//客户端与服务器时间差保持一致
        return nowServerTime;
    }

    /**
     * Reads the offset as a long, defaulting to 0, and narrows it to int. getLong throws
     * ClassCastException if the entry was stored with another type.
     */
    public static int getTimeError(Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences("time_error", Context.MODE_PRIVATE);
        return (int) mPreferences.getLong("time_error", 0);
    }
    /**
     * getApkName returns an empty string when no name has been saved.
     */
    public static void saveApkName(Context mContext, String fileName) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("file_path", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString("file_path", fileName);
        mEditor.apply();
    }

    public static String getApkName(Context mContext) {
        SharedPreferences mPreferences = mContext.getSharedPreferences("file_path", Context.MODE_PRIVATE);
        return mPreferences.getString("file_path", "");
    }
    /**
     * getDownLoadVersion returns an empty string until a version is saved.
     */
    public static void saveDownLoadVersion(Context context,String  versionName) {
        SharedPreferences sp = context.getSharedPreferences("down_load_version_v", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("down_load_version_v", versionName);
        mEditor.apply();
    }

    public static String getDownLoadVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("down_load_version_v", Context.MODE_PRIVATE);
        return sp.getString("down_load_version_v", "");
    }

    public static void saveDownLoadFilePath(Context context,String  path) {
        SharedPreferences sp = context.getSharedPreferences("down_load_file_path", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("down_load_file_path", path);
        mEditor.apply();
    }

    public static String getDownLoadFilePath(Context context) {
        SharedPreferences sp = context.getSharedPreferences("down_load_file_path", Context.MODE_PRIVATE);
        return sp.getString("down_load_file_path", "");
    }
    /**
     * putString with a null msg removes the entry, as SharedPreferences treats a null value as
     * removal.
     */
    public static void saveWelcome(Context context, String msg) {
        SharedPreferences sp = context.getSharedPreferences("isWelcome", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("isWelcome", msg);
        mEditor.apply();
    }

    /**
     * Integer keys and String values are Serializable, so the map round-trips; a null map deletes
     * the entry.
     */
    public static void saveNotiMsg(HashMap<Integer,String> list) {
        saveBeanToPreferences("noti_msg", list);
    }

    /**
     * Never returns null. A missing, empty or unreadable entry yields a new empty HashMap, which
     * is not stored until it is passed to saveNotiMsg.
     */
    public static HashMap<Integer,String> getNotiMsg(Context context) {
        HashMap<Integer,String> list = (HashMap<Integer,String>)getBeanFromPreferences("noti_msg");
        if (list == null) {
            list = new HashMap<>();
        }
        return list;
    }
}
