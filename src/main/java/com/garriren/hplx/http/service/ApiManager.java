/*
 * Static request layer for the app's server API: each public method gets the Retrofit `ApiService`
 * from `HttpUtils`, turns the reply into plain data or an `RxData` wrapper through `ApiHelper`,
 * optionally reshapes it, and usually ends with `RxUtils.ioMainThread()`. Flows with several steps
 * are built by chaining these methods. Images are compressed and uploaded on a shared pool before
 * their URLs go into a later request. An SMS check yields a hash used for account deletion. A
 * third-party login result feeds the WeChat login call. The upload executor is the only shared
 * state. A few methods add no scheduler transform, so the caller must pick threads.
 */
package com.garriren.hplx.http.service;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.bean.ActivityDetail;
import com.garriren.hplx.bean.ActivityList;
import com.garriren.hplx.bean.ActivityNotification;
import com.garriren.hplx.bean.AddressItem;
import com.garriren.hplx.bean.AnswerCommitResult;
import com.garriren.hplx.bean.AppSwitch;
import com.garriren.hplx.bean.BigEvent;
import com.garriren.hplx.bean.Captcha;
import com.garriren.hplx.bean.Category;
import com.garriren.hplx.bean.Chapter;
import com.garriren.hplx.bean.ChapterDetail;
import com.garriren.hplx.bean.ChapterLevelList;
import com.garriren.hplx.bean.ContactUsData;
import com.garriren.hplx.bean.CustomServiceData;
import com.garriren.hplx.bean.FavoriteListItem;
import com.garriren.hplx.bean.IdCardVerifyResult;
import com.garriren.hplx.bean.LearnHistory;
import com.garriren.hplx.bean.LiveDetail;
import com.garriren.hplx.bean.LiveListItem;
import com.garriren.hplx.bean.LivePushData;
import com.garriren.hplx.bean.NewsCategory;
import com.garriren.hplx.bean.NewsDetail;
import com.garriren.hplx.bean.NewsList;
import com.garriren.hplx.bean.RankData;
import com.garriren.hplx.bean.ShopList;
import com.garriren.hplx.bean.SingingCompetitionData;
import com.garriren.hplx.bean.TalentDemand;
import com.garriren.hplx.bean.TalentNotificationList;
import com.garriren.hplx.bean.TopicList;
import com.garriren.hplx.bean.TrainHistory;
import com.garriren.hplx.bean.TrainList;
import com.garriren.hplx.bean.TrainVideoDetail;
import com.garriren.hplx.bean.UpdateInfo;
import com.garriren.hplx.bean.UploadResult;
import com.garriren.hplx.bean.UserImageStyle;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.bean.UserTagList;
import com.garriren.hplx.bean.VideoList;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.ApiResponse;
import com.garriren.hplx.http.HttpUtils;
import com.garriren.hplx.http.exception.ApiException;
import com.garriren.hplx.ui.activity.BindPhoneActivity2;
import com.garriren.hplx.utils.CompressHelper;
import com.garriren.hplx.utils.GsonUtils;
import com.garriren.hplx.utils.UMengUtils;
import com.evrolia.mvvm.library.http.params.MultiPartParams;
import com.evrolia.mvvm.library.rx.RxUtils;
import com.evrolia.mvvm.library.rx.bean.RxData;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiManager {

    /**
     * Every upload, compress-and-upload and zip chain subscribes on this one fixed pool of five
     * threads, so no more than five such subscriptions do their subscribe-time work at once. With
     * ten image paths, the extra tasks wait in the pool's queue rather than opening more threads.
     */
    private static Executor uploadExecutor = Executors.newFixedThreadPool(5);

    /**
     * Asks for a single page of activities; the reply goes through `processResponse`, so callers
     * receive the unwrapped `ActivityList` rather than a response envelope.
     */
    public static Observable<ActivityList> getActivityList(int page) {
        return
                HttpUtils.retrofitService(ApiService.class)
                        .getActivityList(page)
                        .map(ApiHelper::processResponse)
                        .compose(RxUtils.ioMainThread());
    }

    /**
     * Uses the endpoint variant that takes no page argument instead of passing a default page
     * number, so whatever page the server picks is what comes back.
     */
    public static Observable<ActivityList> getActivityList() {
        return
                HttpUtils.retrofitService(ApiService.class)
                        .getActivityList()
                        .map(ApiHelper::processResponse)
                        .compose(RxUtils.ioMainThread());
    }

    /**
     * A plain list of notifications comes out of `processResponse` with no reshaping before the
     * scheduler transform.
     */
    public static Observable<List<ActivityNotification>> getActivityNotifications() {
        return HttpUtils.retrofitService(ApiService.class)
                .getActivityNotifications()
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<ActivityDetail> getActivityDetail(String id) {

        return
                HttpUtils.retrofitService(ApiService.class)
                        .getActivityDetail(id)
                        .map(ApiHelper::processResponse)
                        .compose(RxUtils.ioMainThread());
    }

    /**
     * All seven form values are passed to the endpoint unchanged and in this order.
     * `processRxResponse` wraps the result in `RxData`, so a reply with no data can still reach
     * the subscriber as an empty value.
     */
    public static Observable<RxData<String>> joinActivity(String activityId,
                                                          String name,
                                                          String phone,
                                                          String email,
                                                          String idCard,
                                                          String post,
                                                          String remarks) {
        return HttpUtils.retrofitService(ApiService.class)
                .joinActivity(activityId, name, phone, email, idCard, post, remarks)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Same `RxData` handling as joining; only the activity id is sent.
     */
    public static Observable<RxData<String>> quitActivity(String activityId) {
        return HttpUtils.retrofitService(ApiService.class)
                .quitActivity(activityId)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * The server groups events under parent entries. `parseData` flattens them into one list
     * before the scheduler transform is applied, so the flattening runs upstream of it.
     */
    public static Observable<RxData<List<BigEvent>>> getBigEvents(int page) {
        return
                HttpUtils.retrofitService(ApiService.class)
                        .getBigEvents(page)
                        .map(ApiHelper::processResponse)
                        .map(ApiManager::parseData)
                        .compose(RxUtils.ioMainThread());
    }

    /**
     * Page-less variant of the call above; it shares `parseData` and returns the same flattened
     * shape.
     */
    public static Observable<RxData<List<BigEvent>>> getBigEvents() {
        return
                HttpUtils.retrofitService(ApiService.class)
                        .getBigEvents()
                        .map(ApiHelper::processResponse)
                        .map(ApiManager::parseData)
                        .compose(RxUtils.ioMainThread());
    }

    /**
     * Returns `RxData.of` a list in every case, including a null or empty input, which gives an
     * empty list rather than `RxData.empty()`. Each child event is mutated in place, taking its
     * year and date label from its parent group or from its own `getDates()` string.
     */
    private static RxData<List<BigEvent>> parseData(List<BigEvent> eventList) {
        ArrayList<BigEvent> result = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(eventList)) {
            for (BigEvent listBean : eventList) {
                List<BigEvent> monthEventList = listBean.getList();
                // A group with no child list adds nothing. Its own year and date are dropped,
                // because only child events go into the result.
                if (ObjectUtils.isEmpty(monthEventList)) {
                    continue;
                }
                for (BigEvent bigEvent : monthEventList) {
                    // A non-empty year on the parent wins for all its children. Only when the
                    // parent has none is the year cut from the child's own date string.
                    if (TextUtils.isEmpty(listBean.getYear())) {
                        String date = bigEvent.getDates();
                        // The first four characters plus 年 form the year label. A date string
                        // shorter than four characters, or a null one, gives an empty label
                        // instead of throwing on `substring`.
                        bigEvent.setYear(date != null && date.length() >= 4 ? date.substring(0, 4) + "年" : "");
                    } else {
                        bigEvent.setYear(listBean.getYear());
                    }

                    // Same precedence as the year: the parent's date label, when present, replaces
                    // any value derived from the child.
                    if (TextUtils.isEmpty(listBean.getDate())) {
                        String date = bigEvent.getDates();
                        // Characters 4–5 become the month and 6–7 the day, joined with 月 and 日.
                        // The string must have at least eight characters. A six-character value
                        // therefore gets a year label from the branch above but an empty date
                        // label here.
                        bigEvent.setDate(date != null && date.length() >= 8 ? date.substring(4, 6) + "月" + date.substring(6, 8) + "日" : "");
                    } else {
                        bigEvent.setDate(listBean.getDate());
                    }
                    result.add(bigEvent);
                }
            }
        }
        // The flattened order follows the server's group order, then each group's child order.
        return RxData.of(result);
    }

    /**
     * Asking for page Integer.MAX_VALUE with no category or keyword is used only to read the
     * category list that comes with the response. The items themselves are ignored.
     */
    public static Observable<List<Category>> getBlackboardNewsCategory() {

        // `NewsCategory.getCate` pulls out only the category list. A null result here would end
        // the stream with an error, because RxJava's `map` does not accept null items.
        return
                HttpUtils.retrofitService(ApiService.class)
                        .getBlackboardNewsList(null, Integer.MAX_VALUE, null)
                        .map(ApiHelper::processResponse)
                        .map(NewsCategory::getCate)
                        .compose(RxUtils.ioMainThread());
    }

    /**
     * Callers get one flat list of news items. Each item carries the date of the group it came
     * from, so the UI can show group dates without keeping the nesting.
     */
    public static Observable<RxData<List<NewsDetail>>> getBlackboardNewsList(String category, int page, String keyword) {
        return
                HttpUtils.retrofitService(ApiService.class)
                        .getBlackboardNewsList(category, page, keyword)
                        .map(ApiHelper::processResponse)
                        .map(newsList -> {
                            List<NewsList> newsLists = newsList.getList();
                            // No groups at all yields `RxData.empty()`. Groups that all lack items
                            // instead give `RxData.of` an empty list, so callers may see either
                            // form for "nothing".
                            if (ObjectUtils.isEmpty(newsLists)) {
                                return RxData.<List<NewsDetail>>empty();
                            }
                            List<NewsDetail> result = new ArrayList<>();
                            for (NewsList list : newsLists) {
                                List<NewsDetail> innerNewsDetailList = list.getList();
                                if (ObjectUtils.isEmpty(innerNewsDetailList)) {
                                    continue;
                                }
                                for (NewsDetail detail : innerNewsDetailList) {
                                    // The group's date is written onto every detail object,
                                    // overwriting any date the item already had.
                                    detail.setDate(list.getDate());
                                    result.add(detail);
                                }
                            }
                            return RxData.of(result);
                        })
                        .compose(RxUtils.ioMainThread());
    }

    public static Observable<NewsDetail> getBlackboardNewsDetail(String id) {
        return
                HttpUtils.retrofitService(ApiService.class)
                        .getBlackboardNewsDetail(id)
                        .map(ApiHelper::processResponse)
                        .compose(RxUtils.ioMainThread());
    }

    /**
     * The `CompressHelper` is created as soon as this method is called, but `get` runs only when
     * someone subscribes. `doFinally` calls `delete` after the upload ends by success, error or
     * disposal. That ordering means cleanup never happens before the upload has consumed the
     * helper's output.
     */
    public static Observable<UploadResult> compressAndUploadImage(String filePath) {
        CompressHelper compressHelper = new CompressHelper(filePath);
        return Observable.fromCallable(compressHelper::get)
                .flatMap(ApiManager::uploadImage)
                .doFinally(compressHelper::delete)
                .subscribeOn(Schedulers.from(uploadExecutor));
    }

    /**
     * Wraps the path in a `File` without checking that it exists; a bad path shows up only when
     * the multipart request is built or sent.
     */
    public static Observable<UploadResult> uploadImage(String filePath) {
        return uploadImage(new File(filePath));
    }

    /**
     * Sends the file as a single multipart part named "file". It uses the two-argument
     * `processResponse` with 201, unlike the single-argument form used elsewhere. It subscribes on
     * the shared upload pool, so callers chaining it inside a `flatMap` still get the pool.
     */
    public static Observable<UploadResult> uploadImage(File imageFile) {
        return HttpUtils.retrofitService(ApiService.class)
                .uploadImage(
                        new MultiPartParams()
                                .addFile("file", imageFile)
                                .build())
                .map(response -> ApiHelper.processResponse(response, 201))
                .subscribeOn(Schedulers.from(uploadExecutor));
    }

    /**
     * Builds one independent compress-and-upload chain per path, in list order. Nothing runs until
     * the zipped result is subscribed.
     */
    public static Observable<List<UploadResult>> compressAndUploadImages(List<String> filePathList) {
        List<Observable<UploadResult>> tasks = new ArrayList<>();
        for (String filepath : filePathList) {
            tasks.add(compressAndUploadImage(filepath));
        }
        return zipUploadTask(tasks);
    }

    /**
     * Same as the compressing version but uploads the files as they are.
     */
    public static Observable<List<UploadResult>> uploadImages(List<String> filePathList) {
        List<Observable<UploadResult>> tasks = new ArrayList<>();
        for (String filepath : filePathList) {
            tasks.add(uploadImage(filepath));
        }
        return zipUploadTask(tasks);
    }

    /**
     * `Observable.zip` pairs emissions by index, so the result list keeps the order of `tasks`.
     * For paths [a, b, c] the URLs come back as [a, b, c] whichever upload finishes first. One
     * failing upload fails the whole zip. An empty task list completes without emitting, so
     * anything mapped downstream never runs.
     */
    private static Observable<List<UploadResult>> zipUploadTask(List<Observable<UploadResult>> tasks) {
        return Observable.zip(tasks, objects -> {
                    List<UploadResult> result = new ArrayList<>();
                    for (Object object : objects) {
                        // The zipper gets an `Object[]`; each element is cast back, which holds
                        // because every task here is an `Observable<UploadResult>`.
                        result.add((UploadResult) object);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.from(uploadExecutor));
    }

    /**
     * Sends the fixed value 1 together with the installed app's version name, so the switches
     * returned can depend on the running version.
     */
    public static Observable<AppSwitch> getAppSwitch() {
        return
                HttpUtils.retrofitService(ApiService.class)
                        .getAppSwitch(1, AppUtils.getAppVersionName())
                        .map(ApiHelper::processResponse)
                        .compose(RxUtils.ioMainThread());
    }

    /**
     * Unlike most calls here it only subscribes on `Schedulers.io()` and does not compose
     * `ioMainThread`. The subscriber is therefore not moved to any other thread by this method.
     */
    public static Observable<RxData<String>> registerUmeng(String registrationId, int typeId) {
        return HttpUtils.retrofitService(ApiService.class).registerUmeng(registrationId, typeId)
                .map(ApiHelper::processRxResponse)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Defaults the type argument to 1.
     */
    public static Observable<RxData<String>> registerUmeng(String registrationId) {
        return registerUmeng(registrationId, 1);
    }

    /**
     * The caller supplies the full parameter map; nothing is added or checked here.
     */
    public static Observable<String> umengPush(Map<String, String> params) {
        return
                HttpUtils.retrofitService(ApiService.class)
                        .umengPush(params)
                        .map(ApiHelper::processResponse)
                        .compose(RxUtils.ioMainThread());
    }

    /**
     * Reports the platform as the literal "android" plus the installed version code, and unwraps
     * the `UpdateInfo` through `processResponse`.
     */
    public static Observable<UpdateInfo> getUpdateInfo() {
        return HttpUtils.retrofitService(ApiService.class)
                .getUpdateInfo("android", AppUtils.getAppVersionCode())
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Calls the rank endpoint with a null category only to read its category list. A null list
     * becomes `RxData.empty()` rather than a null item, which RxJava would reject.
     */
    public static Observable<RxData<List<Category>>> getRankCategory() {
        return HttpUtils.retrofitService(ApiService.class)
                .getRankData(null)
                .map(ApiHelper::processResponse)
                .map(rankData -> rankData.getCate() == null ? RxData.<List<Category>>empty() : RxData.of(rankData.getCate()))
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Goes through `processRxResponse` rather than `processResponse`, so a reply with no body
     * yields `RxData.empty()` here instead of failing the chain.
     */
    public static Observable<RxData<List<RankData.ListBean>>> getRankList(String category) {
        return HttpUtils.retrofitService(ApiService.class)
                .getRankData(category)
                .map(ApiHelper::processRxResponse)
                .map(rxData -> rxData.isNull() ? RxData.<List<RankData.ListBean>>empty() : RxData.of(rxData.get().getList()))
                .compose(RxUtils.ioMainThread());
    }

    /**
     * "blackboard" is the favorite tag for news items; the video variant below uses "train_video".
     */
    public static Observable<RxData<String>> doNewsFavorite(String id, boolean add) {
        return doFavorite(id, "blackboard", add);
    }

    public static Observable<RxData<String>> doVideoFavorite(String id, boolean add) {
        return doFavorite(id, "train_video", add);
    }

    /**
     * The boolean becomes 1 for add and 0 for remove, since the endpoint takes an integer flag.
     */
    public static Observable<RxData<String>> doFavorite(String id, String tag, boolean add) {
        return HttpUtils.retrofitService(ApiService.class)
                .doFavorite(id, tag, add ? 1 : 0)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<List<FavoriteListItem>>> getFavoriteList(String type, String keyword, int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getFavoriteList(type, keyword, page)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Returns the whole `ApiResponse` through `checkResponse` with 205, so the caller can read the
     * response code itself instead of only getting data.
     */
    public static Observable<ApiResponse<String>> checkPartyMember(String name, String idCard) {
        return HttpUtils.retrofitService(ApiService.class)
                .checkPartyMember(name, idCard)
                .map(apiResponse -> ApiHelper.checkResponse(apiResponse, 205))
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Builds a JSON body holding only the non-null fields. With both arguments null the endpoint
     * receives "{}".
     */
    public static Observable<RxData<String>> registerPartyMember(String srcGroupName, String srcEnrollDay) {
        JSONObject object = new JSONObject();
        try {
            if (srcGroupName != null) {
                object.put("groupname", srcGroupName);
            }
            if (srcEnrollDay != null) {
                object.put("enrollday", srcEnrollDay);
            }
        } catch (JSONException e) {
            // A `JSONException` is only printed. The request is still sent with whatever fields
            // were added before the failure.
            e.printStackTrace();
        }
        return HttpUtils.retrofitService(ApiService.class)
                .registerPartyMember(object.toString())
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * The query is always sent against the field name "groupname".
     */
    public static Observable<List<String>> searchParty(String query) {
        return HttpUtils.retrofitService(ApiService.class)
                .searchParty("groupname", query)
                .map(ApiHelper::processRxResponse)
                .map(rxData -> {
                    // The fallback is an immutable empty list, so callers must copy it before
                    // adding to it.
                    List<String> list = Collections.emptyList();
                    String s = rxData.get();
                    List<String> temp = null;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The response string must itself be a JSON object whose "value" entry is
                        // a JSON array string. That inner string is parsed again into a list of
                        // strings.
                        s = jsonObject.getString("value");
                        temp = GsonUtils.parseList(s, String.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any parse problem, including a missing "value" key, is printed and turned
                    // into the empty list, so this stream does not fail for bad JSON.
                    return temp != null ? temp : list;
                })
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<String>> registerTalent(String name, String phone, String birthday, String enterprise) {
        return HttpUtils.retrofitService(ApiService.class)
                .registerTalent(name, phone, birthday, enterprise)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Sends party and talent details together in one request, in a different argument order from
     * the separate talent call above.
     */
    public static Observable<RxData<String>> registerPartyAndTalent(String name,
                                                                    String idCard,
                                                                    String groupName,
                                                                    String enrollDay,
                                                                    String phone,
                                                                    String birthday,
                                                                    String enterprise) {
        return HttpUtils.retrofitService(ApiService.class)
                .registerPartyAndTalent(name, idCard, groupName, enrollDay, phone, birthday, enterprise)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<String>> registerNonePartyMember() {
        return HttpUtils.retrofitService(ApiService.class)
                .registerNonePartyMember()
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<List<TalentDemand>>> getTalentDemandList(int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getTalentDemandList(page)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * With no images the fourth argument is null, so the server receives no image field.
     */
    public static Observable<RxData<String>> addTalentDemand(String name, String contact, String description) {
        return HttpUtils.retrofitService(ApiService.class)
                .addTalentDemand(name, contact, description, null)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<TalentNotificationList> getTalentNotifications(int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getTalentNotifications(page)
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Uploads first and submits second: every image is compressed and uploaded in parallel on the
     * upload pool. The URLs are gathered in path order and sent as one JSON array string. A failed
     * upload fails the submission, so it is never sent.
     */
    public static Observable<RxData<String>> addTalentDemand(String name,
                                                             String contact,
                                                             String description,
                                                             List<String> imagePathsList) {
        // An empty or null list takes the no-image path. This also avoids zipping an empty list,
        // which would complete without emitting and skip the submission.
        if (ObjectUtils.isEmpty(imagePathsList)) {
            return addTalentDemand(name, contact, description);
        }
        return compressAndUploadImages(imagePathsList)
                .map(results -> {
                    JSONArray imageArray = new JSONArray();
                    for (UploadResult result : results) {
                        imageArray.put(result.getUrl());
                    }
                    return imageArray.toString();
                })
                .flatMap(s -> HttpUtils.retrofitService(ApiService.class).addTalentDemand(name, contact, description, s))
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<LiveDetail> getLiveDetail(String id) {
        return HttpUtils.retrofitService(ApiService.class)
                .getLiveDetail(id)
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<LivePushData> getLivePushData() {
        return HttpUtils.retrofitService(ApiService.class)
                .getLivePushData()
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<LiveDetail> startLive(String id) {
        return HttpUtils.retrofitService(ApiService.class)
                .startLive(id)
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * The reply is a JSON string with a "url" key. A missing key throws `JSONException` inside
     * `map`, which ends the stream with that error.
     */
    public static Observable<String> checkLiveStart() {
        return HttpUtils.retrofitService(ApiService.class)
                .checkLiveStart()
                .map(ApiHelper::processResponse)
                .map(json -> new JSONObject(json).getString("url"))
                .compose(RxUtils.ioMainThread());
    }


    public static Observable<LiveDetail> stopLive(String id) {
        return HttpUtils.retrofitService(ApiService.class)
                .stopLive(id)
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<List<LiveListItem>>> getLiveList(String keyword, int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getLiveList(keyword, page)
                .map(ApiHelper::processResponse)
                .map(liveList -> RxData.of(liveList.getList()))
                .compose(RxUtils.ioMainThread());
    }

    /**
     * The extra "1" distinguishes this endpoint call from `getLiveList`; both unwrap only the
     * list.
     */
    public static Observable<RxData<List<LiveListItem>>> getLiveVideoList(String keyword, int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getLiveVideoList(keyword, "1", page)
                .map(ApiHelper::processResponse)
                .map(liveList -> RxData.of(liveList.getList()))
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Requests page `Integer.MAX_VALUE` with no category, like the other category lookups here. It
     * composes no scheduler transform, so the subscriber decides threads, as with the two
     * `getTranList` overloads.
     */
    public static Observable<TrainList> getTranIndex() {
        return HttpUtils.retrofitService(ApiService.class)
                .getTranList(null, Integer.MAX_VALUE)
                .map(ApiHelper::processResponse);
    }

    public static Observable<TrainList> getTranList(String category, int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getTranList(category, page)
                .map(ApiHelper::processResponse);
    }

    public static Observable<TrainList> getTranList(int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getTranList(null, page)
                .map(ApiHelper::processResponse);
    }

    public static Observable<TrainVideoDetail> getVideoDetail(String id) {
        return HttpUtils.retrofitService(ApiService.class)
                .getVideoDetail(id)
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<ChapterDetail> getChapterDetail(String id) {
        return HttpUtils.retrofitService(ApiService.class)
                .getChapterDetail(id)
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<List<Chapter>>> getChapterList(String id) {
        return HttpUtils.retrofitService(ApiService.class)
                .getChapterList(id)
                .map(ApiHelper::processRxResponse)
                .map(rxData -> {
                    // Sorts the returned list in place by `getSort()` ascending.
                    // `Collections.sort` is stable, so chapters with equal sort values keep the
                    // server's order. Sort values 3, 1, 2 come out as 1, 2, 3.
                    if (rxData.isNotNull()) Collections.sort(rxData.get(), (o1, o2) -> o1.getSort() - o2.getSort());
                    return rxData;
                })
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Wraps the unwrapped level list in `RxData.of` so callers share the `RxData` handling of
     * other paged calls.
     */
    public static Observable<RxData<ChapterLevelList>> getChapterLevelList(String levelId, int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getChapterLevelList(levelId, page)
                .map(ApiHelper::processResponse)
                .map(RxData::of)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<ChapterLevelList>> getChapterLevelList(String levelId) {
        return HttpUtils.retrofitService(ApiService.class)
                .getChapterLevelList(levelId)
                .map(ApiHelper::processResponse)
                .map(RxData::of)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * The answer JSON is built inside `fromCallable`, so it runs at subscription time rather than
     * at call time. The array keeps the order of `questions`.
     */
    public static Observable<AnswerCommitResult> commitAnswer(String chapterId, List<ChapterDetail.QuestionBean> questions) {
        return Observable.fromCallable(() -> {
                    JSONArray jsonArray = new JSONArray();
                    for (ChapterDetail.QuestionBean questionBean : questions) {
                        jsonArray.put(questionBean.generateAnswerJson());
                    }
                    return jsonArray.toString();
                })
                .flatMap(answer -> commitAnswer(chapterId, answer))
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Passes the raw response straight to `AnswerCommitResult`'s constructor instead of through
     * `ApiHelper`, and adds no scheduler. Any check of the response code is left to that class and
     * the caller.
     */
    public static Observable<AnswerCommitResult> commitAnswer(String chapterId, String answer) {
        return HttpUtils.retrofitService(ApiService.class)
                .commitAnswer(chapterId, answer)
                .map(AnswerCommitResult::new);
    }

    /**
     * Sends `UMengUtils.uMengKey` and 1 with the request and adds no scheduler, so the caller's
     * threading applies.
     */
    public static Observable<UserInfo> getUserInfo() {
        return
                HttpUtils.retrofitService(ApiService.class)
                        .getUserInfo(UMengUtils.uMengKey, 1)
                        .map(ApiHelper::processResponse);
    }

    /**
     * The scheduler transform is composed before `processResponse`, so the unwrapping runs
     * downstream of the thread switch rather than on the request thread.
     */
    public static Observable<UserInfo> getUserInfo(String uid) {
        return
                HttpUtils.retrofitService(ApiService.class)
                        .getUserInfo(uid)
                        .compose(RxUtils.ioMainThread())
                        .map(ApiHelper::processResponse);
    }

    /**
     * Same ordering as `getUserInfo(uid)`: `processRxResponse` runs after `ioMainThread`.
     */
    public static Observable<RxData<String>> logout() {
        return
                HttpUtils.retrofitService(ApiService.class)
                        .logout()
                        .compose(RxUtils.ioMainThread())
                        .map(ApiHelper::processRxResponse);

    }

    /**
     * Uses type 0 for the SMS check. If the code is rejected, the deletion request is never sent
     * and the error from `checkSmsCode` reaches the subscriber.
     */
    public static Observable<RxData<String>> deleteAccount(String phone, String smsCode) {
        // 先校验短信验证码，用返回的hash注销账号
        return checkSmsCode(phone, 0, smsCode)
                .flatMap(hash ->
                        HttpUtils.retrofitService(ApiService.class)
                                .deleteAccount(phone, hash))
                .compose(RxUtils.ioMainThread())
                .map(ApiHelper::processRxResponse);

    }

    /**
     * Maps the third-party profile to the server's login fields. The platform's "iconurl" is sent
     * as "logo". The gender text becomes a code: "男" gives "1", "女" gives "2", and anything else,
     * including null, gives "0".
     */
    public static Observable<UserInfo> loginByThirdParty(SHARE_MEDIA media) {
        return UMengUtils.thirdPartyLogin(media)
                .flatMap(loginResult -> {
                    Map<String, String> map = new HashMap<>();
                    String gender = loginResult.get("gender");
                    int sex = TextUtils.equals(gender, "男") ? 1 : TextUtils.equals(gender, "女") ? 2 : 0;
                    map.put("unionid", loginResult.get("unionid"));
                    map.put("openid", loginResult.get("openid"));
                    map.put("name", loginResult.get("name"));
                    map.put("logo", loginResult.get("iconurl"));
                    map.put("sex", String.valueOf(sex));
                    map.put("country", loginResult.get("country"));
                    map.put("province", loginResult.get("province"));
                    map.put("city", loginResult.get("city"));
                    return loginByWeChat(map);
                });
    }

    public static Observable<UserInfo> loginByWeChat() {
        return loginByThirdParty(SHARE_MEDIA.WEIXIN);
    }

    /**
     * Branches on the raw response code instead of using `ApiHelper`. Code 200 records the login
     * in `UserManager` before emitting the user. Code 205 opens the phone-binding screen with the
     * same params and completes with no item, so subscribers see only completion. Any other code
     * ends with an `ApiException`.
     */
    public static Observable<UserInfo> loginByWeChat(Map<String, String> params) {
        return HttpUtils.retrofitService(ApiService.class)
                .wxLogin(params)
                .compose(RxUtils.ioMainThread())
                .flatMap(response -> {
                    if (response.getCode() == 200) {
                        UserInfo userInfo = response.getData();
                        UserManager.get().onLogin(userInfo);
                        return Observable.just(userInfo);
                    } else if (response.getCode() == 205) {
                        BindPhoneActivity2.start(params);
                        return Observable.empty();
                    }
                    String msg = response.getMessage();
                    // An empty server message is replaced by a fixed fallback text so the error
                    // always carries a message.
                    msg = TextUtils.isEmpty(msg) ? "服务异常" : msg;
                    return Observable.error(new ApiException(msg));
                });
    }

    /**
     * Returns the raw `ApiResponse` without `ApiHelper` and without calling `UserManager`.
     * Checking the code and recording the login are left to the caller, and the same holds for
     * password login below.
     */
    public static Observable<ApiResponse<UserInfo>> loginBySms(String phone, String smsCode) {
        return HttpUtils.retrofitService(ApiService.class)
                .loginBySms(phone, smsCode)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<ApiResponse<UserInfo>> loginByPassword(String phone, String password) {
        return HttpUtils.retrofitService(ApiService.class)
                .loginByPassword(phone, password)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<String>> resetPassword(String phone, String password, String smsCode, String hash) {
        return HttpUtils.retrofitService(ApiService.class)
                .resetPassword(phone, password, smsCode, hash)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<Captcha> getCaptcha() {
        return HttpUtils.retrofitService(ApiService.class)
                .getCaptcha()
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<String>> getSmsCode(String phone, int type, String captchaId, String captchaText) {
        return HttpUtils.retrofitService(ApiService.class)
                .getSmsCode(phone, type, captchaId, captchaText)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Unwraps the reply and reads its "hash" field. A reply without that key fails the stream with
     * `JSONException`. `deleteAccount` relies on this hash.
     */
    public static Observable<String> checkSmsCode(String phone, int type, String smsCode) {
        return HttpUtils.retrofitService(ApiService.class)
                .checkSmsCode(phone, type, smsCode)
                .map(ApiHelper::processResponse)
                .map(json -> new JSONObject(json).getString("hash"))
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<String>> bindPhone(String phone, String smsCode, int type) {
        return HttpUtils.retrofitService(ApiService.class)
                .bindPhone(phone, smsCode, type)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Updates one named profile field; the four helpers below only fix the field name: "name",
     * "logo", "sex" and "remark".
     */
    public static Observable<RxData<String>> updateUserInfo(String field, String value) {
        return HttpUtils.retrofitService(ApiService.class)
                .updateUserInfo(field, value)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<String>> updateName(String name) {
        return updateUserInfo("name", name);
    }

    /**
     * The new avatar is compressed and uploaded first. Only its returned URL is saved as "logo",
     * so an upload failure leaves the profile unchanged.
     */
    public static Observable<RxData<String>> updateAvatar(String logoFile) {
        return compressAndUploadImage(logoFile)
                .flatMap(result -> updateUserInfo("logo", result.getUrl()))
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<String>> updateGender(String genderCode) {
        return updateUserInfo("sex", genderCode);
    }

    public static Observable<RxData<String>> updateRemark(String remark) {
        return updateUserInfo("remark", remark);
    }

    public static Observable<UserTagList> getUserTagList() {
        return HttpUtils.retrofitService(ApiService.class)
                .getUserTagList()
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Overload that sends a whole JSON string instead of a field and value pair, and returns the
     * updated `UserInfo` rather than a string.
     */
    public static Observable<RxData<UserInfo>> updateUserInfo(String json) {
        return HttpUtils.retrofitService(ApiService.class)
                .updateUserInfo(json)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<ShopList> getShopList(int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getShopList(page)
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<List<AddressItem>>> getAddressList() {
        return HttpUtils.retrofitService(ApiService.class)
                .getAddressList()
                .map(ApiHelper::processResponse)
                .map(addressList -> RxData.of(addressList.getList()))
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<String>> rateActivity(String id, int rate) {
        return HttpUtils.retrofitService(ApiService.class)
                .rateActivity(id, rate)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Takes one of two paths depending on whether a usable local image exists.
     */
    public static Observable<RxData<String>> addSingingCompetition(String aid,
                                                                   String name,
                                                                   String linkUrl,
                                                                   String imagePath) {
        // A null or empty path, or one naming no existing file, submits the entry with a null
        // image instead of failing.
        if (TextUtils.isEmpty(imagePath) || !FileUtils.isFileExists(imagePath)) {
            return HttpUtils.retrofitService(ApiService.class)
                    .addSingingCompetition(aid, name, linkUrl, null)
                    .map(ApiHelper::processRxResponse)
                    .compose(RxUtils.ioMainThread());
        } else {
            // With an image, the entry is submitted only after a successful upload, using its URL.
            // The scheduler transform is applied both inside the inner request and on the outer
            // chain.
            return compressAndUploadImage(imagePath)
                    .flatMap(uploadResult ->
                            HttpUtils.retrofitService(ApiService.class)
                                    .addSingingCompetition(aid, name, linkUrl, uploadResult.getUrl())
                                    .map(ApiHelper::processRxResponse)
                                    .compose(RxUtils.ioMainThread()))
                    .compose(RxUtils.ioMainThread());
        }
    }

    /**
     * Mirrors `getRankList` against the singing endpoint: an `RxData` with no value becomes
     * `RxData.empty()`, otherwise only the inner list is kept.
     */
    public static Observable<RxData<List<RankData.ListBean>>> getSingingRankList(String category) {
        return HttpUtils.retrofitService(ApiService.class)
                .getSingingRankData(category)
                .map(ApiHelper::processRxResponse)
                .map(rxData -> rxData.isNull() ? RxData.<List<RankData.ListBean>>empty() : RxData.of(rxData.get().getList()))
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<SingingCompetitionData> getSingingCompetitionData(String id) {
        return HttpUtils.retrofitService(ApiService.class)
                .getSingingCompetitionData(id)
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * The vote flag is sent as 1 for add and 0 for remove, like `doFavorite`.
     */
    public static Observable<RxData<String>> doSingingVote(String id, String cate, boolean add) {
        return HttpUtils.retrofitService(ApiService.class)
                .doSingingVote(id, cate, add ? 1 : 0)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<List<TopicList.ListBean>>> getTopicList(String cateId, int hot) {
        return HttpUtils.retrofitService(ApiService.class)
                .getTopicList(cateId, hot)
                .map(ApiHelper::processResponse)
                .map(topicList -> RxData.of(topicList.getList()))
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<List<VideoList.ListBean>>> getVideoList(String category,
                                                                            String keyword,
                                                                            int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getVideoList(category, keyword, page)
                .map(ApiHelper::processResponse)
                .map(videoList -> RxData.of(videoList.getList()))
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Reuses the video list endpoint with null filters and page `Integer.MAX_VALUE` just to read
     * its category list. The items in that reply are ignored.
     */
    public static Observable<RxData<List<Category>>> getVideoCategory() {
        return HttpUtils.retrofitService(ApiService.class)
                .getVideoList(null, null, Integer.MAX_VALUE)
                .map(ApiHelper::processResponse)
                .map(videoList -> RxData.of(videoList.getCate()))
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<List<TrainHistory>>> getTrainHistoryList(String keyword, int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getTrainHistoryList(keyword, page)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Takes `getData` straight from the envelope without `ApiHelper`, so the response code is not
     * checked here. A null data field ends the stream with an error, because RxJava's `map`
     * rejects null items.
     */
    public static Observable<List<CustomServiceData>> getCustomServiceData() {
        return HttpUtils.retrofitService(ApiService.class)
                .getCustomServiceData()
                .map(ApiResponse::getData)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<ContactUsData>> getContactUsData(String cateId) {
        return HttpUtils.retrofitService(ApiService.class)
                .getContactUsData(cateId)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<String>> postFeedback(String content) {
        return HttpUtils.retrofitService(ApiService.class)
                .postFeedback(content)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<String>> clearIdentifyTest() {
        return HttpUtils.retrofitService(ApiService.class)
                .clearIdentifyTest()
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * The retry transformer sits after `processRxResponse`, so errors raised while processing the
     * reply reach it as well as request errors. The scheduler transform comes last.
     */
    public static Observable<RxData<String>> shareCallback(String type, String id) {
        return HttpUtils.retrofitService(ApiService.class)
                .shareCallback(type, id)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.retry(3, 5, TimeUnit.SECONDS))
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<List<UserImageStyle>> getUserImageList() {
        return HttpUtils.retrofitService(ApiService.class)
                .getUserImageList()
                .map(ApiHelper::processResponse)
                .compose(RxUtils.ioMainThread());
    }

    public static Observable<RxData<UserImageStyle>> setImageStyle(String image) {
        return HttpUtils.retrofitService(ApiService.class)
                .setImageStyle(image)
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Both images are read and encoded only on subscription, and the request waits until both are
     * ready. `Pair.first` is the front image and `Pair.second` the back, matching the argument
     * order. A failure reading either file fails the whole call.
     */
    public static Observable<RxData<IdCardVerifyResult>> updateIdCardImage(String front, String back) {
        return Observable.zip(
                        encodeToBase64(front),
                        encodeToBase64(back),
                        Pair::new)
                .flatMap(pair -> HttpUtils.retrofitService(ApiService.class)
                        .updateIdCardImage(pair.first, pair.second)
                        .map(ApiHelper::processRxResponse))
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Sends type "BLACKBOARD" and the constant "60" as the last argument. The computed seconds
     * value goes in the slot that `videoStatistics` fills with its play start.
     */
    public static Observable<RxData<String>> articleStatistics(String id,
                                                               String title,
                                                               long duration) {
        // 阅读时长换算为秒，最多按60秒上报
        long d = duration / 1000 > 60 ? 60 : duration / 1000;
        // The cap is applied after integer division: 45,300 ms reports 45, 125,000 ms reports 60,
        // and 999 ms reports 0.
        return HttpUtils.retrofitService(ApiService.class)
                .articleStatistics("BLACKBOARD", id, title, String.valueOf(d), "60")
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.retry(3, 5, TimeUnit.SECONDS))
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Uses the same statistics endpoint with type "TRAIN_VIDEO". Unlike the article variant,
     * `playStart` and `duration` are sent as given, with no unit conversion or cap.
     */
    public static Observable<RxData<String>> videoStatistics(String id,
                                                             String title,
                                                             long playStart,
                                                             long duration) {
        return HttpUtils.retrofitService(ApiService.class)
                .articleStatistics("TRAIN_VIDEO", id, title, String.valueOf(playStart), String.valueOf(duration))
                .map(ApiHelper::processRxResponse)
                .compose(RxUtils.retry(3, 5, TimeUnit.SECONDS))
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Wraps the unwrapped history list in `RxData.of`, matching the other `RxData` list calls.
     */
    public static Observable<RxData<List<LearnHistory>>> getLearnHistoryList(String type, int page) {
        return HttpUtils.retrofitService(ApiService.class)
                .getLearnHistoryList(type, page)
                .map(ApiHelper::processResponse)
                .map(RxData::of)
                .compose(RxUtils.ioMainThread());
    }

    /**
     * Reads the file only when subscribed, and encodes with `NO_WRAP` so the Base64 text has no
     * line breaks when sent as a request value.
     */
    private static Observable<String> encodeToBase64(String path) {
        return Observable.fromCallable(() -> {
            byte[] bytes = FileIOUtils.readFile2BytesByStream(path);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        });
    }
}
