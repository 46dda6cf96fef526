package com.garriren.hplx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Help content: the question categories under "cate" and every question and answer under "qa",
 * each tagged with its category id.
 */
public class ContactUsData {

    @SerializedName("cate")
    private List<Category> cate;
    @SerializedName("qa")
    private List<QaData> qa;

    public List<Category> getCate() {
        return cate;
    }

    public List<QaData> getQa() {
        return qa;
    }

    /**
     * One question with its answer text, in the category cate_id.
     */
    public static class QaData {
        @SerializedName("cate_id")
        private String cateid;
        @SerializedName("question")
        private String question;
        @SerializedName("answer")
        private String answer;

        public String getCateid() {
            return cateid;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
