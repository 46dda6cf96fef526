/*
 * Stand-in for com.azhon.appupdate (the AppUpdate library, 3.x API): offers a newer version of
 * the app and downloads it. download() compares the given version code with the installed one;
 * when the given one is higher it shows a dialog with the version name, size and description
 * (otherwise it says the app is up to date, if asked to). Its confirm button downloads the apk URL
 * through OkHttp on OkHttp's background thread into the app's cache folder under the apk name,
 * showing the progress on the button; a failure leaves the dialog open to try again. Cancel
 * (absent for a forced upgrade) stops the download. release() closes the dialog, stops any
 * download and lets the next getInstance start afresh.
 */
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    private static final String TAG = "AppUpdate";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static DownloadManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Context mContext;
    private String mApkName;
    private String mApkUrl;
    private String mApkDescription;
    private String mApkSize;
    private String mApkVersionName;
    private int mApkVersionCode = Integer.MIN_VALUE;
    private int mSmallIcon;
    private boolean mShowNewerToast;
    private UpdateConfiguration mConfiguration = new UpdateConfiguration();

    /**
     * The dialog on screen and the download under way (both touched on the main thread only).
     */
    private AlertDialog mDialog;
    private Call mCall;

    private DownloadManager() {
    }

    /**
     * One manager until release(); it works with the context given last, which shows the dialog
     * and so has to be an activity.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        sInstance.mContext = context;
        return sInstance;
    }

    public DownloadManager setApkName(String apkName) {
        mApkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        mApkDescription = apkDescription;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        mApkSize = apkSize;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        mApkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        mApkVersionCode = apkVersionCode;
        return this;
    }

    /**
     * The icon shown in the dialog's title.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        mSmallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        mShowNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        mConfiguration = configuration;
        return this;
    }

    /**
     * Offers the update when the given version code is above the installed one. Called on the
     * main thread. While a dialog is already showing, it is kept and nothing else happens.
     */
    public void download() {
        if (mApkVersionCode <= installedVersionCode()) {
            if (mShowNewerToast) {
                Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        showDialog();
    }

    public void release() {
        cancelDownload();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mContext = null;
        synchronized (DownloadManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    private long installedVersionCode() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showDialog() {
        boolean forced = mConfiguration != null && mConfiguration.isForcedUpgrade();
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(mApkSize)) {
            message.append("新版本大小：").append(mApkSize);
        }
        if (!TextUtils.isEmpty(mApkDescription)) {
            if (message.length() > 0) {
                message.append("\n\n");
            }
            message.append(mApkDescription);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(TextUtils.isEmpty(mApkVersionName) ? "发现新版本" : "发现新版本 " + mApkVersionName)
                .setMessage(message)
                .setCancelable(!forced)
                // The click listener is set after show(), so that a click does not close the
                // dialog.
                .setPositiveButton("立即更新", null);
        if (mSmallIcon != 0) {
            builder.setIcon(mSmallIcon);
        }
        if (!forced) {
            builder.setNegativeButton("取消", (dialog, which) -> cancelDownload());
            builder.setOnCancelListener(dialog -> cancelDownload());
        }
        AlertDialog dialog = builder.create();
        mDialog = dialog;
        dialog.show();
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirm.setOnClickListener(v -> startDownload(confirm));
    }

    private void startDownload(Button confirm) {
        File apk = new File(mContext.getCacheDir(), TextUtils.isEmpty(mApkName) ? "update.apk" : mApkName);
        Request request;
        try {
            request = new Request.Builder().url(mApkUrl).build();
        } catch (RuntimeException e) {
            // No usable URL: reported like a failed download.
            onDownloadFailed(null, confirm, e);
            return;
        }
        confirm.setEnabled(false);
        confirm.setText("下载中…");
        Call call = CLIENT.newCall(request);
        mCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainHandler.post(() -> onDownloadFailed(call, confirm, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + mApkUrl);
                    }
                    writeApk(call, confirm, body, apk);
                    mMainHandler.post(() -> onDownloaded(call, apk));
                } catch (IOException e) {
                    mMainHandler.post(() -> onDownloadFailed(call, confirm, e));
                }
            }
        });
    }

    /**
     * Writes the body to a part file next to the apk, then renames it, so that the apk file is
     * only there when complete. Runs on OkHttp's thread.
     */
    private void writeApk(Call call, Button confirm, ResponseBody body, File apk) throws IOException {
        File part = new File(apk.getPath() + ".part");
        long total = body.contentLength();
        long done = 0;
        int shownPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != shownPercent) {
                        shownPercent = percent;
                        mMainHandler.post(() -> {
                            if (call == mCall) {
                                confirm.setText("下载中 " + percent + "%");
                            }
                        });
                    }
                }
            }
        }
        if (apk.exists() && !apk.delete() || !part.renameTo(apk)) {
            throw new IOException("cannot write " + apk);
        }
    }

    /**
     * Results of a download that was cancelled or replaced meanwhile are dropped.
     */
    private void onDownloaded(Call call, File apk) {
        if (call != mCall) {
            return;
        }
        mCall = null;
        Log.i(TAG, "downloaded " + apk);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        Toast.makeText(mContext, "新版本下载完成", Toast.LENGTH_SHORT).show();
    }

    private void onDownloadFailed(Call call, Button confirm, Exception e) {
        if (call != mCall) {
            return;
        }
        mCall = null;
        Log.w(TAG, "download failed: " + mApkUrl, e);
        confirm.setEnabled(true);
        confirm.setText("重试");
        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
    }

    private void cancelDownload() {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }
}
