package com.garriren.hplx.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The logged-in (or another) user as the server sends it; also cached on disk as Gson JSON by
 * UserManager, so every field here must survive a Gson round trip.
 */
public class UserInfo {

    /**
     * sex: 0 = not given (保密), 1 = male, 2 = female; the same codes ProfileActivity and the
     * WeChat login send.
     */
    private static final int SEX_MALE = 1;
    private static final int SEX_FEMALE = 2;

    /**
     * party_status, the party-member identity: 0 = never submitted, 1 = submitted and under
     * review, 2 = passed (verified from the roster by checkPartyMember or approved after
     * registerPartyMember / registerPartyAndTalent), 3 = rejected (may submit again), 4 = the
     * user declared not to be a party member (registerNonePartyMember).
     */
    private static final int PARTY_REVIEWING = 1;
    private static final int PARTY_PASS = 2;
    private static final int PARTY_NOT_MEMBER = 4;

    /**
     * talent_status, the talent identity: 0 = never submitted, 1 = submitted and under review
     * (registerTalent / registerPartyAndTalent), 2 = passed, 3 = rejected (may submit again).
     */
    private static final int TALENT_REVIEWING = 1;
    private static final int TALENT_PASS = 2;

    @SerializedName("id")
    private String id;
    @SerializedName("session_key")
    private String sessionKey;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    @SerializedName("sex")
    private int sex;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("remark")
    private String remark;
    @SerializedName("fav_tags")
    private String favTags;
    /**
     * One-time hash the server hands out with a login that needs a new password (code 205).
     */
    @SerializedName("hash")
    private String hash;
    /**
     * Address of a live broadcast the user is reminded of; empty when there is none.
     */
    @SerializedName("play_url")
    private String playUrl;
    @SerializedName("point")
    private int point;
    /**
     * Id of the training live room this user may broadcast in; null when the user hosts none.
     */
    @SerializedName("train_live")
    private String trainLive;
    @SerializedName("party_status")
    private int partyStatus;
    @SerializedName("talent_status")
    private int talentStatus;
    @SerializedName("style")
    private UserImageStyle style;
    @SerializedName("activity_notice")
    private List<ActivityNotification> activityNotice;
    @SerializedName("ccp")
    private CcpData ccp;
    @SerializedName("level")
    private LevelData level;

    public boolean isMale() {
        return sex == SEX_MALE;
    }

    public boolean isFemale() {
        return sex == SEX_FEMALE;
    }

    public boolean isPartyAuthPass() {
        return partyStatus == PARTY_PASS;
    }

    public boolean isTalentAuthPass() {
        return talentStatus == TALENT_PASS;
    }

    /**
     * Passed as a party member or as a talent (or both).
     */
    public boolean isAuthPass() {
        return isPartyAuthPass() || isTalentAuthPass();
    }

    /**
     * At least one submitted identity is still waiting for review.
     */
    public boolean isAuthReviewing() {
        return partyStatus == PARTY_REVIEWING || talentStatus == TALENT_REVIEWING;
    }

    public boolean isNonePartyMember() {
        return partyStatus == PARTY_NOT_MEMBER;
    }

    /**
     * No identity step is done: nothing passed, nothing under review, and no non-member
     * declaration. A rejected submission counts as not authenticated, so the user is asked again.
     */
    public boolean isNotAuth() {
        return !isAuthPass() && !isAuthReviewing() && !isNonePartyMember();
    }

    /**
     * The mobile number with its middle digits hidden, e.g. 13812345678 gives 138****5678; a
     * number shorter than 7 digits is shown as it is, and no number gives "".
     */
    public String getDisplayMobile() {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        if (mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public String getId() {
        return id;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public String getFavTags() {
        return favTags;
    }

    public String getHash() {
        return hash;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPoint() {
        return point;
    }

    public String getTrainLive() {
        return trainLive;
    }

    public UserImageStyle getStyle() {
        return style;
    }

    public List<ActivityNotification> getActivityNotice() {
        return activityNotice;
    }

    public CcpData getCcp() {
        return ccp;
    }

    public LevelData getLevel() {
        return level;
    }

    /**
     * Party membership details; groupname and enrollday (yyyyMMdd) use the same keys that
     * registerPartyMember sends, fullday is the number of full years since joining.
     */
    public static class CcpData {
        @SerializedName("groupname")
        private String groupName;
        @SerializedName("enrollday")
        private String enrollday;
        @SerializedName("fullday")
        private int fullday;
        /**
         * True on the anniversary of the day the user joined the party.
         */
        @SerializedName("is_birthday")
        private boolean isBirthday;

        public String getGroupName() {
            return groupName;
        }

        public String getEnrollday() {
            return enrollday;
        }

        public int getFullday() {
            return fullday;
        }

        public boolean isIsBirthday() {
            return isBirthday;
        }
    }

    /**
     * The badge the user shows: one entry of UserTagList's level list, picked in ProfileActivity
     * and sent by its id as "auth_level".
     */
    public static class LevelData {
        @SerializedName("name")
        private String name;
        @SerializedName("pic")
        private String pic;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
