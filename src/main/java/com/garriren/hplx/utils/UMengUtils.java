/*
 * Configures the Umeng SDK and WeChat credentials, wraps WeChat sharing and third-party platform
 * login as RxJava Observables, and routes push-notification intents to pages. SDK setup sits in
 * the static initializer of the nested Holder class, so it runs once, the first time a public
 * quickShare, share* or thirdPartyLogin call reaches Holder. Each Observable gets the shared
 * UMShareAPI instance, opens the SDK UI on the current top activity, and turns SDK callbacks into
 * emitter events, releasing the API from each callback and on disposal. checkAndStartPage reads
 * push extras and hands type and value to startPage, which picks the page to open.
 */
package com.garriren.hplx.utils;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.garriren.hplx.R;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.ActivityDetailActivity;
import com.garriren.hplx.ui.activity.ChapterDetailActivity;
import com.garriren.hplx.ui.activity.MainActivity;
import com.garriren.hplx.ui.activity.ProfileActivity;
import com.garriren.hplx.ui.activity.RankActivity;
import com.garriren.hplx.ui.activity.VideoDetailActivity;
import com.garriren.hplx.ui.activity.WebActivity;
import com.evrolia.mvvm.library.rx.RxUtils;
import com.evrolia.mvvm.library.vo.Result;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

public class UMengUtils {

    private static final String TAG = UMengUtils.class.getName();

    public static transient String uMengKey;
    private static final Object sWaitRegisterLock = new Object();

    /**
     * The app key and message secret are passed to UMConfigure.init when Holder initializes.
     */
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String UMENG_MASTER_SECRET = "YOUR_UMENG_MASTER_SECRET";

    /**
     * Set once by the static block below and passed to PlatformConfig.setWeixin when Holder
     * initializes.
     */
    public static String WECHAT_APP_ID;
    public static String WECHAT_APP_SECRET;

    static {
        // Credentials are chosen by the running package name: "com.garriren.hplx" gets one pair
        // and any other package gets the other pair. This runs on first load of UMengUtils and
        // needs Utils.getApp() to return the application by then.
        if (TextUtils.equals(Utils.getApp().getPackageName(), "com.garriren.hplx")) {
            WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
            WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
        } else {
            WECHAT_APP_ID = "YOUR_OTHER_WECHAT_APP_ID";
            WECHAT_APP_SECRET = "YOUR_OTHER_WECHAT_APP_SECRET";
        }
    }

    public static void initPush(Application app) {
    }


    private static void registerUmengToServer() {
        UserManager.get().syncUserInfoFromRemote();
    }


    /**
     * The JVM runs Holder's static block exactly once, when Holder is first initialized, and its
     * class-initialization rules make that thread-safe; no SDK work happens before then.
     */
    private static class Holder {
        static {
            Application app = Utils.getApp();
            // Device identifier collection is switched off before UMConfigure.init, so these
            // settings are already in place when the SDK starts.
            UMConfigure.enableWiFiMacCollection(false);
            UMConfigure.enableImeiCollection(false);
            UMConfigure.enableIccidCollection(false);
            UMConfigure.enableImsiCollection(false);

            UMConfigure.init(app, UMENG_APP_KEY, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
            PlatformConfig.setWeixin(WECHAT_APP_ID, WECHAT_APP_SECRET);
        }

        public static Observable<Result<?>> quickShare(final String id, final String type, final String title, final String description, final String thumb, final String url) {
            return Observable.create(emitter -> {
                // If the subscriber disposed before this body ran, no share panel is opened and
                // nothing is emitted.
                if (emitter.isDisposed()) {
                    return;
                }
                UMShareAPI umShareAPI = UMShareAPI.get(Utils.getApp());
                // Disposing the subscription releases the API; completing the emitter disposes it
                // too, so release also runs after each terminal callback.
                emitter.setDisposable(Disposable.fromRunnable(umShareAPI::release));
                UMWeb web = null;
                try {
                    web = new UMWeb(HttpUrl.get(url).newBuilder()
                            .addQueryParameter("share_type", "0")
                            .build().toString());
                } catch (Exception e) {
                    web = new UMWeb(url);
                }
                web.setTitle(title);
                // A null or empty thumb falls back to the launcher icon; otherwise the thumb
                // string is passed to UMImage.
                web.setThumb(TextUtils.isEmpty(thumb) ? new UMImage(Utils.getApp(), R.drawable.ic_launcher) : new UMImage(Utils.getApp(), thumb));
                web.setDescription(description);

                // The share panel is attached to the current top activity and lists only WeChat
                // Moments and WeChat chat.
                new ShareAction(ActivityUtils.getTopActivity())
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // Success emits one Result.success and completes, then reports the
                                // share to the server by type and id through RxUtils.retry(3, 1,
                                // SECONDS). The report's result and error are both ignored, so a
                                // failed report never reaches the subscriber.
                                umShareAPI.release();
                                ToastUtils.showShort("\u5206\u4eab\u6210\u529f");
                                emitter.onNext(Result.success());
                                emitter.onComplete();

                                ApiManager.shareCallback(type, id)
                                        .compose(RxUtils.retry(3, 1, TimeUnit.SECONDS))
                                        .subscribe(result -> {}, e -> {});
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // Failure is delivered as a Result.fail item followed by
                                // completion, not as onError, so subscribers get one item for both
                                // success and failure.
                                umShareAPI.release();
                                ToastUtils.showShort("\u5206\u4eab\u5931\u8d25");
                                emitter.onNext(Result.fail(throwable));
                                emitter.onComplete();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                // Cancel completes without an item and shows no toast.
                                umShareAPI.release();
                                emitter.onComplete();
                            }

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }
                        }).open();

            });
        }


        public static Observable<Map<String, String>> thirdPartyLogin(SHARE_MEDIA media) {
            return Observable.create(emitter -> {
                if (emitter.isDisposed()) {
                    return;
                }
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);

                UMShareAPI umShareAPI = UMShareAPI.get(Utils.getApp());
                umShareAPI.setShareConfig(config);

                emitter.setDisposable(Disposable.fromRunnable(umShareAPI::release));

                // Fetches the platform's user-info map for the given media through the top
                // activity.
                umShareAPI.getPlatformInfo(ActivityUtils.getTopActivity(), media, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                        // The map is emitted as the single item, and the API is released after
                        // completion.
                        emitter.onNext(map);
                        emitter.onComplete();

                        umShareAPI.release();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        umShareAPI.release();

                        // Unlike quickShare, failure here ends the stream with onError, so
                        // subscribers need an error handler.
                        emitter.onError(throwable);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                        // Cancel completes with no item, so a subscriber can finish without ever
                        // receiving a map.
                        umShareAPI.release();

                        emitter.onComplete();
                    }
                });
            });
        }
    }

    /**
     * The share* methods differ only in the type string that quickShare later sends with the id to
     * the server share callback: "activity", "train_video", "train_live" or "blackboard".
     */
    public static Observable<Result<?>> shareActivity(String id, String title, String desc, String img, String url) {

        return quickShare(id, "activity", title, desc, img, url);
    }

    public static Observable<Result<?>> shareVideo(String id, String title, String desc, String img, String url) {

        return quickShare(id, "train_video", title, desc, img, url);
    }

    public static Observable<Result<?>> shareLive(String id, String title, String desc, String img, String url) {

        return quickShare(id, "train_live", title, desc, img, url);
    }


    public static Observable<Result<?>> shareNews(String id, String title, String desc, String img, String url) {

        return quickShare(id, "blackboard", title, desc, img, url);
    }

    /**
     * Delegating into Holder is what first triggers the SDK setup in Holder's static block.
     */
    public static Observable<Result<?>> quickShare(final String id, final String type, final String title, final String desc, final String img, final String url) {

        return UMengUtils.Holder.quickShare(id, type, title, desc, img, url);
    }

    public static Observable<Map<String, String>> thirdPartyLogin(SHARE_MEDIA media) {

        return Holder.thirdPartyLogin(media);
    }


    /**
     * @return true if the intent came from a push notification
     */
    public static boolean checkAndStartPage(Intent intent) {
        // An intent whose isFromPush extra is missing or false is left alone, and the method
        // returns false.
        boolean isFromPush = intent.getBooleanExtra("isFromPush", false);
        if (isFromPush) {
            String type = intent.getStringExtra("type");
            String value = intent.getStringExtra("value");
            // MainActivity is started before the target page, so the target is launched after it.
            ActivityUtils.startActivity(MainActivity.class);
            startPage(type, value);
            return true;
        }
        return false;
    }

    public static void startPage(String type, String value) {

        // Types match case-insensitively; a null or unknown type, "point" and "train_live" open
        // nothing.
        if (StringUtils.equalsIgnoreCase(type, "activity")) {
            ActivityDetailActivity.start(value);
        }
        else if (StringUtils.equalsIgnoreCase("H5", type)) {
            WebActivity.loadUrl(value);
        }
        else if (StringUtils.equalsIgnoreCase("user", type)) {
            ProfileActivity.showUserProfile(value);
        }
        else if (StringUtils.equalsIgnoreCase("point", type)) {
            // no page is opened for points
        } else if (StringUtils.equalsIgnoreCase("question", type)) {
            // The question page opens only when UserManager.get().checkLogin() returns true.
            if (UserManager.get().checkLogin())
                ChapterDetailActivity.start(value);
        } else if (StringUtils.equalsIgnoreCase("train_video", type)) {
            VideoDetailActivity.start(value);
        } else if (StringUtils.equalsIgnoreCase("train_live", type)) {
            // no page is opened for live trainings
        } else if (StringUtils.equalsIgnoreCase("activity", type)) {
            ActivityDetailActivity.start(value);
        } else if (StringUtils.equalsIgnoreCase("activity_vote", type)) {
            ActivityDetailActivity.start(value);
        } else if (StringUtils.equalsIgnoreCase("ranking", type)) {
            RankActivity.start(value);
        }
    }

    public static void registerDevice() {
    }

}
