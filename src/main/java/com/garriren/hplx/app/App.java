/*
 * Holds a process-wide handle to the application and runs the startup setup once, when init is
 * first called. onCreate only installs the permission delegate and publishes the instance. init
 * builds an Alpha project of four tasks and hands it to AlphaManager. The only declared dependency
 * is httpTask after selectEnvironmentTask, so the HTTP setup and the remote syncs wait for
 * SelectEnvironmentActivity.waitToFinish to return. The other tasks carry no ordering among
 * themselves.
 */
package com.garriren.hplx.app;

import android.app.Application;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.alpha.AlphaConfig;
import com.alibaba.android.alpha.AlphaManager;
import com.alibaba.android.alpha.Project;
import com.alibaba.android.alpha.Task;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.garriren.hplx.SelectEnvironmentActivity;
import com.garriren.hplx.data.AppSwitchManager;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.HttpUtils;
import com.garriren.hplx.utils.PictureSelectorGlideEngine;
import com.garriren.hplx.utils.UMengUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.evrolia.mvvm.library.rx.RxUtils;
import com.tencent.upgrade.bean.UpgradeConfig;
import com.tencent.upgrade.core.UpgradeManager;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class App extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before the application object has been
     * created.
     */
    private static App sInstance;

    /**
     * Guards init so that the task graph is built and started at most once per instance.
     */
    private boolean mInit = false;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Installed before any activity exists, so every ActivityCompat permission request in the
        // process is routed through PermissionCompatDelegate.
        ActivityCompat.setPermissionCompatDelegate(new PermissionCompatDelegate());
        sInstance = this;
    }

    public void init() {
        // The flag is set before any task is built, so a second call returns here even while the
        // first project is still running.
        if (mInit) {
            return;
        }
        mInit = true;

        Task buglyTask = new Task("buglyTask") {
            @Override
            public void run() {
                UpgradeConfig.Builder builder = new UpgradeConfig.Builder();
                UpgradeConfig config;
                // An exact package-name match picks the first credential pair; any other package
                // name falls through to the second pair.
                if (TextUtils.equals(App.this.getPackageName(), "com.garriren.hplx")) {
                    config = builder.appId("RELEASE_APP_ID").appKey("RELEASE_APP_KEY").build();
                } else {
                    config = builder.appId("OTHER_APP_ID").appKey("OTHER_APP_KEY").build();
                }
                UpgradeManager.getInstance().init(App.this, config);
            }
        };

        Task utilsTask = new Task("utilsTask") {
            @Override
            public void run() {
                // Sets the player manager globally before any video player is created.
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);

                // Hands the application to the utilcode helpers before the toast and log settings
                // below are applied. setLogSwitch(false) turns LogUtils output off entirely.
                Utils.init(App.this);
                ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                LogUtils.getConfig().setGlobalTag("asdasd").setStackDeep(3).setLogSwitch(false);
                RxUtils.init();
                PictureSelectionConfig.imageEngine = PictureSelectorGlideEngine.get();
            }
        };

        Task httpTask = new Task("httpTask") {
            @Override
            public void run() {
                // Everything in this task runs in order, so HttpUtils is initialised before the
                // user, switch and device calls that follow.
                HttpUtils.init(App.this.getApplicationContext());
                UserManager.get().syncUserInfoFromRemote();
                AppSwitchManager.syncAppSwitch();
                UMengUtils.registerDevice();
            }
        };

        Task selectEnvironmentTask = new Task("selectEnvironmentTask") {
            @Override
            public void run() {
                // Blocks this task until the environment screen finishes. httpTask is declared to
                // run after it.
                SelectEnvironmentActivity.waitToFinish();
            }
        };

        // httpTask waits for the environment and for utilsTask, whose RxUtils.init installs the
        // error handler that its first sync errors reach. The other three have no ordering.
        Project project = new Project.Builder()
                .add(buglyTask)
                .add(utilsTask)
                .add(selectEnvironmentTask)
                .add(httpTask).after(selectEnvironmentTask).after(utilsTask)
                .create();

        AlphaConfig.setLoggable(false);
        AlphaManager alphaManager = AlphaManager.getInstance(this);
        alphaManager.addProject(project);
        // Starts the project. Alpha logging was switched off just above.
        alphaManager.start();
    }

}
