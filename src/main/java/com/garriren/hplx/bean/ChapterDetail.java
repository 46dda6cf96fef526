package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chapter in full: its video (content), its questions and the points it gives; user is set
 * when the current user has already finished it (and holds the points earned).
 */
public class ChapterDetail {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("sort")
    private int sort;
    @SerializedName("point")
    private int point;
    @SerializedName("content")
    private ContentBean content;
    @SerializedName("question")
    private List<QuestionBean> question;
    @SerializedName("user")
    private UserBean user;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public int getPoint() {
        return point;
    }

    public ContentBean getContent() {
        return content;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The chapter's video: its address and cover image.
     */
    public static class ContentBean {
        @SerializedName("url")
        private String url;
        @SerializedName("cover_image")
        private String coverImage;

        public String getUrl() {
            return url;
        }

        public String getCoverImage() {
            return coverImage;
        }
    }

    /**
     * One question; type 2 is multiple choice, any other value single choice. The chosen answers
     * are kept on the client only and are not part of the JSON.
     */
    public static class QuestionBean {
        private static final int TYPE_MULTI_CHOICE = 2;

        @SerializedName("id")
        private String id;
        @SerializedName("subject")
        private String subject;
        @SerializedName("type")
        private int type;
        @SerializedName("answer_list")
        private List<AnswerBean> answerList;

        private transient List<AnswerBean> chosenAnswers;

        public String getSubject() {
            return subject;
        }

        public List<AnswerBean> getAnswerList() {
            return answerList;
        }

        public boolean isMultiChoice() {
            return type == TYPE_MULTI_CHOICE;
        }

        /**
         * Answered once at least one answer is chosen.
         */
        public boolean isAnswer() {
            return chosenAnswers != null && !chosenAnswers.isEmpty();
        }

        /**
         * A single-choice question keeps only the latest answer; a multiple-choice one adds it
         * once.
         */
        public void addAnswer(AnswerBean answer) {
            if (chosenAnswers == null) {
                chosenAnswers = new ArrayList<>();
            }
            if (!isMultiChoice()) {
                chosenAnswers.clear();
            }
            if (!chosenAnswers.contains(answer)) {
                chosenAnswers.add(answer);
            }
        }

        public void removeAnswer(AnswerBean answer) {
            if (chosenAnswers != null) {
                chosenAnswers.remove(answer);
            }
        }

        /**
         * The answer to send for this question: {"question_id": id, "answer_ids": [ids of the
         * chosen answers, in the order of the answer list]}; no choice gives an empty array.
         */
        public JSONObject generateAnswerJson() throws JSONException {
            JSONArray answerIds = new JSONArray();
            if (answerList != null && chosenAnswers != null) {
                for (AnswerBean answer : answerList) {
                    if (chosenAnswers.contains(answer)) {
                        answerIds.put(answer.getId());
                    }
                }
            }
            JSONObject object = new JSONObject();
            object.put("question_id", id);
            object.put("answer_ids", answerIds);
            return object;
        }

        /**
         * One choice of a question; id is its label (e.g. "A"), content its text.
         */
        public static class AnswerBean {
            @SerializedName("id")
            private String id;
            @SerializedName("content")
            private String content;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }
        }
    }

    /**
     * The current user's result for a finished chapter: the points earned.
     */
    public static class UserBean {
        @SerializedName("point")
        private int point;

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
