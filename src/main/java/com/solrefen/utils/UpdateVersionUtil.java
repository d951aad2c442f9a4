/*
 * Checks for and installs app updates. checkUpdate sends a get_config request with this object as
 * the callback. requestSuccess passes the config to DBUtil.saveConfigData and compares the server
 * version with the installed one. When the server version is newer, a dialog is shown whose
 * positive button calls download. download either installs a file already saved for that version,
 * or streams the package on a background thread into the cache directory. Back on the UI thread it
 * records the file's path and version and starts the system installer through FileProvider.
 */
package com.solrefen.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixravel.net.BaseResponse;
import com.ixravel.net.HttpRequest;
import com.ixravel.net.RequestHelper;
import com.ixravel.net.RequestParams;
import com.ixravel.util.Func;
import com.ixravel.util.LogUtil;
import com.solrefen.R;
import com.solrefen.api.CommonUrl;
import com.solrefen.bean.ConfigEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 检查更新：向接口取 ConfigEntry，服务器版本比安装的版本新时提示更新（is_forced 为 "1" 时不能取消），
 * 下载安装包后交给系统安装。
 */
public class UpdateVersionUtil implements HttpRequest {
    /**
     * Serves as the request context, the dialog host, and the target of runOnUiThread.
     */
    private Activity mActivity;
    /**
     * 1 为用户手动检查，已是最新版本时要提示
     */
    private int mType;

    private UpdateVersionUtil(Activity activity) {
        mActivity = activity;
    }

    public static UpdateVersionUtil getInstance(Activity activity) {
        // Returns a new object on every call, so each check keeps its own mType and activity.
        return new UpdateVersionUtil(activity);
    }

    public void checkUpdate(int type) {
        // Stored here and read later in requestSuccess, once the response arrives.
        mType = type;
        RequestParams params = new RequestParams();
        params.put("action", "get_config");
        params.setUrlType(CommonUrl.INTERFACE);
        params.setResponseClass(ConfigEntry.class);
        RequestHelper.getInstance().requestData(mActivity, this, params);
    }

    @Override
    public void requestSuccess(String taskId, BaseResponse response) {
        ConfigEntry.DataEntity data = ((ConfigEntry) response).getData();
        DBUtil.saveConfigData(mActivity, data);
        ConfigEntry.DataEntity.UpdateProfileEntity profile = data.getUpdate_profile();
        // The installed version comes from the R.string.version resource, not from package info.
        if (isNewer(profile.getApp_version(), mActivity.getString(R.string.version))) {
            showUpdateDialog(profile);
        } else if (mType == 1) {
            Func.toast(mActivity, "已是最新版本");
        }
    }

    @Override
    public void requestError(String taskId, String code, BaseResponse response) {
    }

    @Override
    public void requestException(String taskId, String code, BaseResponse response) {
    }

    /**
     * 按点分的数字逐段比较，如 2.10 比 2.9 新，2.2.0 与 2.2 相同
     */
    private static boolean isNewer(String serverVersion, String installedVersion) {
        String[] server = serverVersion.split("\\.");
        String[] installed = installedVersion.split("\\.");
        for (int i = 0; i < Math.max(server.length, installed.length); i++) {
            int s = i < server.length ? toInt(server[i]) : 0;
            int c = i < installed.length ? toInt(installed[i]) : 0;
            if (s != c) {
                return s > c;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final ConfigEntry.DataEntity.UpdateProfileEntity profile) {
        // Writing the constant first means a null is_forced simply counts as not forced.
        boolean forced = "1".equals(profile.getIs_forced());
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity)
                .title("发现新版本 " + profile.getApp_version())
                .content(profile.getMessage())
                .positiveText("立即更新")
                .cancelable(!forced)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        download(profile);
                    }
                });
        // A forced update gets no negative button and cannot be cancelled, so updating is the only
        // way out of the dialog.
        if (!forced) {
            builder.negativeText("以后再说").negativeColor(mActivity.getResources().getColor(R.color.color_66));
        }
        builder.show();
    }

    /**
     * 同一版本已下载过就直接安装，否则下载到缓存目录并记下路径和版本
     */
    private void download(final ConfigEntry.DataEntity.UpdateProfileEntity profile) {
        final String version = profile.getApp_version();
        File downloaded = new File(DBUtil.getDownLoadFilePath(mActivity));
        // A saved file is reused only if the recorded version matches and the file still exists.
        if (version.equals(DBUtil.getDownLoadVersion(mActivity)) && downloaded.isFile()) {
            install(downloaded);
            return;
        }
        // The version is part of the file name, so packages for different versions do not
        // overwrite each other.
        final File file = new File(new File(mActivity.getCacheDir(), "download"), "solrefen_" + version + ".apk");
        // The indeterminate progress dialog cannot be cancelled and stays up until the worker
        // thread reports back.
        final MaterialDialog progress = new MaterialDialog.Builder(mActivity)
                .content("正在下载新版本...")
                .progress(true, 0)
                .cancelable(false)
                .show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                InputStream in = null;
                OutputStream out = null;
                try {
                    // The result of mkdirs is not checked. If the directory is missing,
                    // FileOutputStream throws an IOException, which is caught below.
                    file.getParentFile().mkdirs();
                    in = new URL(profile.getDownload_address()).openStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    // Reached only after the whole stream has been copied. A failure part-way
                    // leaves done false, so the partial file is never recorded or installed.
                    done = true;
                } catch (IOException e) {
                    LogUtil.e("UpdateVersionUtil", e.toString());
                } finally {
                    FileUtil.closeQuietly(in);
                    FileUtil.closeQuietly(out);
                }
                // Copied into a final local so the inner Runnable can read it.
                final boolean success = done;
                // Dismissing the dialog, showing the toast and starting the installer all have to
                // happen on the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (success) {
                            // The path and version are saved only after a complete download, which
                            // is what the reuse check above depends on.
                            DBUtil.saveDownLoadFilePath(mActivity, file.getAbsolutePath());
                            DBUtil.saveDownLoadVersion(mActivity, version);
                            install(file);
                        } else {
                            Func.toast(mActivity, "下载失败，请检查网络");
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File file) {
        // getUriForFile needs a FileProvider with this authority whose configured paths include
        // the cache "download" folder; otherwise it throws.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts it in its
        // own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
