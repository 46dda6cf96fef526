package com.garriren.hplx.http.service;

import com.garriren.hplx.bean.ActivityDetail;
import com.garriren.hplx.bean.ActivityList;
import com.garriren.hplx.bean.ActivityNotification;
import com.garriren.hplx.bean.AddressList;
import com.garriren.hplx.bean.AppSwitch;
import com.garriren.hplx.bean.BigEvent;
import com.garriren.hplx.bean.Captcha;
import com.garriren.hplx.bean.Chapter;
import com.garriren.hplx.bean.ChapterDetail;
import com.garriren.hplx.bean.ChapterLevelList;
import com.garriren.hplx.bean.ContactUsData;
import com.garriren.hplx.bean.CustomServiceData;
import com.garriren.hplx.bean.FavoriteListItem;
import com.garriren.hplx.bean.IdCardVerifyResult;
import com.garriren.hplx.bean.LearnHistory;
import com.garriren.hplx.bean.LiveDetail;
import com.garriren.hplx.bean.LiveList;
import com.garriren.hplx.bean.LivePushData;
import com.garriren.hplx.bean.NewsCategory;
import com.garriren.hplx.bean.NewsDetail;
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
import com.garriren.hplx.http.ApiResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/*
 * The backend API, one method per endpoint; ApiManager is its only user.
 *
 * Conventions:
 * - Base URL: UrlUtils.domain(). Every path is "api/<area>/<action>".
 * - Reads are GET with query parameters; writes are POST with a form body
 *   (application/x-www-form-urlencoded); a method without parameters is a plain GET or POST.
 *   uploadImage posts a multipart body with one part "file". A parameter passed as null is left
 *   out of the request (but a null value in a @FieldMap map fails the call).
 * - Field names: mobile = phone number, code = SMS code, hash = the token that sms/check returns,
 *   id = the id of the item the path is about, cate = category id, keyword = search text,
 *   page = page number from 1.
 * - Lists: a page past the end is an empty list, which ends the list on the app side. A read of a
 *   paged list without page gives the whole list. news/list, train/list and video/list are also
 *   asked with page 2147483647 only to get their categories: the reply then holds the categories
 *   and empty lists.
 * - Reply: always HTTP 200 (any other HTTP status fails the call before the envelope is read),
 *   with the JSON envelope ApiResponse {"code": int, "message": String, "data": T}. code 200 =
 *   success; 201 = upload stored; 205 = more steps needed (new user / unbound WeChat identity /
 *   not a known party member); 400 = rejected input (wrong answers: data {"err": [question
 *   numbers]}); 401 = not logged in or session expired. "message" is shown to the user on failure.
 *   Where T is String, data may be a JSON object (e.g. sms/check: {"hash": ...}) and is read as its
 *   raw text.
 * - Session: a login (login/sms, login/password, login/wechat) returns the user with its session
 *   key (UserInfo.getSessionKey()). AuthenticationInterceptor sends it with every API request as
 *   the header "session_key"; web pages get it as the query parameter session_key
 *   (UrlUtils.signUrl) and the cookie session_key (WebFragment). Calls that need a user answer 401
 *   without it.
 */
public interface ApiService {

    // ---- activities ----

    @GET("api/activity/list")
    Observable<ApiResponse<ActivityList>> getActivityList(@Query("page") int page);

    @GET("api/activity/list")
    Observable<ApiResponse<ActivityList>> getActivityList();

    @GET("api/activity/notifications")
    Observable<ApiResponse<List<ActivityNotification>>> getActivityNotifications();

    @GET("api/activity/detail")
    Observable<ApiResponse<ActivityDetail>> getActivityDetail(@Query("id") String id);

    @FormUrlEncoded
    @POST("api/activity/join")
    Observable<ApiResponse<String>> joinActivity(@Field("id") String activityId,
                                                 @Field("name") String name,
                                                 @Field("mobile") String phone,
                                                 @Field("email") String email,
                                                 @Field("idcard") String idCard,
                                                 @Field("post") String post,
                                                 @Field("remarks") String remarks);

    @FormUrlEncoded
    @POST("api/activity/quit")
    Observable<ApiResponse<String>> quitActivity(@Field("id") String activityId);

    /**
     * rate: the user's score for the activity.
     */
    @FormUrlEncoded
    @POST("api/activity/rate")
    Observable<ApiResponse<String>> rateActivity(@Field("id") String id, @Field("rate") int rate);

    // ---- big events (grouped by year/month; ApiManager flattens them) ----

    @GET("api/bigevent/list")
    Observable<ApiResponse<List<BigEvent>>> getBigEvents(@Query("page") int page);

    @GET("api/bigevent/list")
    Observable<ApiResponse<List<BigEvent>>> getBigEvents();

    // ---- blackboard news ----

    /**
     * News of a category grouped by date, with the category list ("cate").
     */
    @GET("api/news/list")
    Observable<ApiResponse<NewsCategory>> getBlackboardNewsList(@Query("cate") String category,
                                                                @Query("page") int page,
                                                                @Query("keyword") String keyword);

    @GET("api/news/detail")
    Observable<ApiResponse<NewsDetail>> getBlackboardNewsDetail(@Query("id") String id);

    // ---- upload ----

    /**
     * Multipart body with the image in part "file"; answers 201 (or 200) with the URL the image
     * is served at.
     */
    @POST("api/upload/image")
    Observable<ApiResponse<UploadResult>> uploadImage(@Body RequestBody body);

    // ---- app ----

    /**
     * os: 1 = Android; version: the app's version name.
     */
    @GET("api/app/switch")
    Observable<ApiResponse<AppSwitch>> getAppSwitch(@Query("os") int os, @Query("version") String versionName);

    /**
     * platform: "android"; version_code: the app's version code.
     */
    @GET("api/app/update")
    Observable<ApiResponse<UpdateInfo>> getUpdateInfo(@Query("platform") String platform,
                                                      @Query("version_code") int versionCode);

    // ---- push ----

    /**
     * regid: the device's push registration id; type: 1.
     */
    @FormUrlEncoded
    @POST("api/push/register")
    Observable<ApiResponse<String>> registerUmeng(@Field("regid") String registrationId, @Field("type") int typeId);

    /**
     * Test push; fields regid, os (1 Android, 2 iOS), title, subtitle, text, type, value. Data: a
     * text to show.
     */
    @FormUrlEncoded
    @POST("api/push/test")
    Observable<ApiResponse<String>> umengPush(@FieldMap Map<String, String> params);

    // ---- ranking ----

    /**
     * The rank list of a category (null: the first), with the category list.
     */
    @GET("api/rank/data")
    Observable<ApiResponse<RankData>> getRankData(@Query("cate") String category);

    // ---- favourites ----

    /**
     * type: "blackboard" (news) or "train_video"; add: 1 to add, 0 to remove.
     */
    @FormUrlEncoded
    @POST("api/favorite/set")
    Observable<ApiResponse<String>> doFavorite(@Field("id") String id,
                                               @Field("type") String type,
                                               @Field("add") int add);

    @GET("api/favorite/list")
    Observable<ApiResponse<List<FavoriteListItem>>> getFavoriteList(@Query("type") String type,
                                                                     @Query("keyword") String keyword,
                                                                     @Query("page") int page);

    // ---- party membership ----

    /**
     * 200: a known party member, now recorded; 205: not found, the app goes on to the party
     * member form.
     */
    @FormUrlEncoded
    @POST("api/party/check")
    Observable<ApiResponse<String>> checkPartyMember(@Field("name") String name, @Field("idcard") String idCard);

    /**
     * data: JSON text {"groupname": party organisation, "enrollday": yyyyMMdd}, either key may
     * be missing.
     */
    @FormUrlEncoded
    @POST("api/party/register")
    Observable<ApiResponse<String>> registerPartyMember(@Field("data") String json);

    /**
     * field: "groupname"; data: {"value": "<JSON text of a list of matching names>"}.
     */
    @GET("api/party/search")
    Observable<ApiResponse<String>> searchParty(@Query("field") String field, @Query("keyword") String keyword);

    @POST("api/party/register_none")
    Observable<ApiResponse<String>> registerNonePartyMember();

    // ---- talent ----

    /**
     * birthday: yyyy-MM-dd; enterprise: the employer, left out when unemployed.
     */
    @FormUrlEncoded
    @POST("api/talent/register")
    Observable<ApiResponse<String>> registerTalent(@Field("name") String name,
                                                   @Field("mobile") String phone,
                                                   @Field("birthday") String birthday,
                                                   @Field("enterprise") String enterprise);

    /**
     * groupname: party organisation; enrollday, birthday: yyyy-MM-dd; enterprise: the employer,
     * left out when unemployed.
     */
    @FormUrlEncoded
    @POST("api/talent/register_party")
    Observable<ApiResponse<String>> registerPartyAndTalent(@Field("name") String name,
                                                           @Field("idcard") String idCard,
                                                           @Field("groupname") String groupName,
                                                           @Field("enrollday") String enrollDay,
                                                           @Field("mobile") String phone,
                                                           @Field("birthday") String birthday,
                                                           @Field("enterprise") String enterprise);

    @GET("api/talent/demand_list")
    Observable<ApiResponse<List<TalentDemand>>> getTalentDemandList(@Query("page") int page);

    /**
     * images: JSON array text of uploaded image URLs, or left out.
     */
    @FormUrlEncoded
    @POST("api/talent/demand_add")
    Observable<ApiResponse<String>> addTalentDemand(@Field("name") String name,
                                                    @Field("contact") String contact,
                                                    @Field("description") String description,
                                                    @Field("images") String imagesJson);

    @GET("api/talent/notifications")
    Observable<ApiResponse<TalentNotificationList>> getTalentNotifications(@Query("page") int page);

    // ---- live ----

    @GET("api/live/detail")
    Observable<ApiResponse<LiveDetail>> getLiveDetail(@Query("id") String id);

    /**
     * The logged-in user's own push room (cid and push URL).
     */
    @GET("api/live/push_data")
    Observable<ApiResponse<LivePushData>> getLivePushData();

    /**
     * id: the room's cid.
     */
    @FormUrlEncoded
    @POST("api/live/start")
    Observable<ApiResponse<LiveDetail>> startLive(@Field("id") String cid);

    /**
     * id: the room's cid.
     */
    @FormUrlEncoded
    @POST("api/live/stop")
    Observable<ApiResponse<LiveDetail>> stopLive(@Field("id") String cid);

    /**
     * data: {"url": <page of a live that has started>}.
     */
    @GET("api/live/check")
    Observable<ApiResponse<String>> checkLiveStart();

    @GET("api/live/list")
    Observable<ApiResponse<LiveList>> getLiveList(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * Recorded lives; type: always "1".
     */
    @GET("api/live/video_list")
    Observable<ApiResponse<LiveList>> getLiveVideoList(@Query("keyword") String keyword,
                                                       @Query("type") String type,
                                                       @Query("page") int page);

    // ---- training ----

    /**
     * Training index: train_video (videos of the category; null: all), train_level, ad (banners)
     * and cate.
     */
    @GET("api/train/list")
    Observable<ApiResponse<TrainList>> getTranList(@Query("cate") String category, @Query("page") int page);

    @GET("api/train/video_detail")
    Observable<ApiResponse<TrainVideoDetail>> getVideoDetail(@Query("id") String id);

    @GET("api/train/chapter_detail")
    Observable<ApiResponse<ChapterDetail>> getChapterDetail(@Query("id") String id);

    /**
     * id: a level; its chapters, each with the user's uid when the user has finished it.
     */
    @GET("api/train/chapter_list")
    Observable<ApiResponse<List<Chapter>>> getChapterList(@Query("id") String levelId);

    /**
     * The levels under a training entry, a page at a time.
     */
    @GET("api/train/level_list")
    Observable<ApiResponse<ChapterLevelList>> getChapterLevelList(@Query("id") String id, @Query("page") int page);

    @GET("api/train/level_list")
    Observable<ApiResponse<ChapterLevelList>> getChapterLevelList(@Query("id") String id);

    /**
     * id: the chapter; answer: JSON array text, one entry per question. 200: all right, data
     * {"point": points earned}; 400: data {"err": [wrong question numbers]}.
     */
    @FormUrlEncoded
    @POST("api/train/commit_answer")
    Observable<ApiResponse<String>> commitAnswer(@Field("id") String chapterId, @Field("answer") String answer);

    /**
     * The levels the user has trained, matching keyword.
     */
    @GET("api/train/history")
    Observable<ApiResponse<List<TrainHistory>>> getTrainHistoryList(@Query("keyword") String keyword,
                                                                    @Query("page") int page);

    // ---- user ----

    /**
     * The logged-in user; regid: the device's push registration id (may be left out); os: 1.
     */
    @GET("api/user/info")
    Observable<ApiResponse<UserInfo>> getUserInfo(@Query("regid") String uMengKey, @Query("os") int os);

    /**
     * Another user's public profile.
     */
    @GET("api/user/profile")
    Observable<ApiResponse<UserInfo>> getUserInfo(@Query("uid") String uid);

    @POST("api/user/logout")
    Observable<ApiResponse<String>> logout();

    /**
     * hash: from sms/check (type 0).
     */
    @FormUrlEncoded
    @POST("api/user/delete")
    Observable<ApiResponse<String>> deleteAccount(@Field("mobile") String phone, @Field("hash") String hash);

    /**
     * code: the SMS code; hash: from sms/check (type 4).
     */
    @FormUrlEncoded
    @POST("api/user/reset_password")
    Observable<ApiResponse<String>> resetPassword(@Field("mobile") String phone,
                                                  @Field("password") String password,
                                                  @Field("code") String smsCode,
                                                  @Field("hash") String hash);

    /**
     * Binds or changes the logged-in user's phone; code: the SMS code sent with type (5).
     */
    @FormUrlEncoded
    @POST("api/user/bind_mobile")
    Observable<ApiResponse<String>> bindPhone(@Field("mobile") String phone,
                                              @Field("code") String smsCode,
                                              @Field("type") int type);

    /**
     * One profile field: field is "name", "logo", "sex" (0/1/2) or "remark".
     */
    @FormUrlEncoded
    @POST("api/user/update")
    Observable<ApiResponse<String>> updateUserInfo(@Field("field") String field, @Field("value") String value);

    /**
     * data: JSON text with any of name, remark, fav_tags, auth_level, sex; answers the updated
     * user.
     */
    @FormUrlEncoded
    @POST("api/user/update_info")
    Observable<ApiResponse<UserInfo>> updateUserInfo(@Field("data") String json);

    /**
     * Badges (level) and tags (list) the user can pick.
     */
    @GET("api/user/tags")
    Observable<ApiResponse<UserTagList>> getUserTagList();

    /**
     * The dress-up styles with their parts.
     */
    @GET("api/user/images")
    Observable<ApiResponse<List<UserImageStyle>>> getUserImageList();

    @FormUrlEncoded
    @POST("api/user/image_style")
    Observable<ApiResponse<UserImageStyle>> setImageStyle(@Field("image") String image);

    /**
     * front, back: Base64 of the ID card photos.
     */
    @FormUrlEncoded
    @POST("api/user/idcard")
    Observable<ApiResponse<IdCardVerifyResult>> updateIdCardImage(@Field("front") String front, @Field("back") String back);

    /**
     * Clears the user's identity (test tool).
     */
    @POST("api/user/clear_identify")
    Observable<ApiResponse<String>> clearIdentifyTest();

    /**
     * type: "" for all kinds.
     */
    @GET("api/user/learn_history")
    Observable<ApiResponse<List<LearnHistory>>> getLearnHistoryList(@Query("type") String type, @Query("page") int page);

    // ---- login ----

    /**
     * Fields unionid, openid, name, logo, sex, country, province, city (and mobile, hash after the
     * phone binding). 200: logged in; 205: the identity has no phone yet.
     */
    @FormUrlEncoded
    @POST("api/login/wechat")
    Observable<ApiResponse<UserInfo>> wxLogin(@FieldMap Map<String, String> params);

    /**
     * 200: logged in; 205: a new user, logged in, with a hash to set a password.
     */
    @FormUrlEncoded
    @POST("api/login/sms")
    Observable<ApiResponse<UserInfo>> loginBySms(@Field("mobile") String phone, @Field("code") String smsCode);

    /**
     * 200: logged in; 205: logged in, the profile is still to be filled in.
     */
    @FormUrlEncoded
    @POST("api/login/password")
    Observable<ApiResponse<UserInfo>> loginByPassword(@Field("mobile") String phone, @Field("password") String password);

    // ---- captcha and SMS ----

    /**
     * A new image captcha: its hash and the (relative) URL of its picture.
     */
    @GET("api/captcha/new")
    Observable<ApiResponse<Captcha>> getCaptcha();

    /**
     * Sends an SMS code after checking the captcha; type: 0 delete account, 2 login, 4 reset
     * password, 5 bind phone, 8 bind phone for a WeChat login.
     */
    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<ApiResponse<String>> getSmsCode(@Field("mobile") String phone,
                                               @Field("type") int type,
                                               @Field("captcha_hash") String captchaHash,
                                               @Field("captcha_code") String captchaCode);

    /**
     * data: {"hash": token for the next step}.
     */
    @FormUrlEncoded
    @POST("api/sms/check")
    Observable<ApiResponse<String>> checkSmsCode(@Field("mobile") String phone,
                                                 @Field("type") int type,
                                                 @Field("code") String smsCode);

    // ---- shop ----

    @GET("api/shop/list")
    Observable<ApiResponse<ShopList>> getShopList(@Query("page") int page);

    @GET("api/shop/address_list")
    Observable<ApiResponse<AddressList>> getAddressList();

    // ---- singing contest ----

    /**
     * aid: the contest (an activity); name: the song; link_url: the video link; image: uploaded
     * image URL, or left out.
     */
    @FormUrlEncoded
    @POST("api/singing/join")
    Observable<ApiResponse<String>> addSingingCompetition(@Field("aid") String aid,
                                                          @Field("name") String name,
                                                          @Field("link_url") String linkUrl,
                                                          @Field("image") String imageUrl);

    @GET("api/singing/rank")
    Observable<ApiResponse<RankData>> getSingingRankData(@Query("cate") String category);

    @GET("api/singing/data")
    Observable<ApiResponse<SingingCompetitionData>> getSingingCompetitionData(@Query("id") String id);

    /**
     * add: 1 to vote, 0 to withdraw.
     */
    @FormUrlEncoded
    @POST("api/singing/vote")
    Observable<ApiResponse<String>> doSingingVote(@Field("id") String id,
                                                  @Field("cate") String cate,
                                                  @Field("add") int add);

    // ---- topics and videos ----

    @GET("api/topic/list")
    Observable<ApiResponse<TopicList>> getTopicList(@Query("cate") String cateId, @Query("hot") int hot);

    @GET("api/video/list")
    Observable<ApiResponse<VideoList>> getVideoList(@Query("cate") String category,
                                                    @Query("keyword") String keyword,
                                                    @Query("page") int page);

    // ---- service ----

    @GET("api/service/custom")
    Observable<ApiResponse<List<CustomServiceData>>> getCustomServiceData();

    /**
     * The FAQ; the app keeps the entries whose cateid is the one it asked for.
     */
    @GET("api/service/contact")
    Observable<ApiResponse<ContactUsData>> getContactUsData(@Query("cateid") String cateId);

    @FormUrlEncoded
    @POST("api/service/feedback")
    Observable<ApiResponse<String>> postFeedback(@Field("content") String content);

    // ---- share and statistics ----

    @FormUrlEncoded
    @POST("api/share/callback")
    Observable<ApiResponse<String>> shareCallback(@Field("type") String type, @Field("id") String id);

    /**
     * type "BLACKBOARD": progress = seconds read (at most 60), duration = "60"; type
     * "TRAIN_VIDEO": progress = play position, duration = video length.
     */
    @FormUrlEncoded
    @POST("api/statistics/article")
    Observable<ApiResponse<String>> articleStatistics(@Field("type") String type,
                                                      @Field("id") String id,
                                                      @Field("title") String title,
                                                      @Field("progress") String progress,
                                                      @Field("duration") String duration);
}
