/*
 * Wraps the API response to a submitted answer and reads its code and data string. Code 200 means
 * right, 400 means wrong, and any other code counts as an error. The data string is parsed again
 * on each call, either for an integer list under "err" or for a "point" value.
 */
package com.garriren.hplx.bean;

import com.garriren.hplx.http.ApiResponse;
import com.garriren.hplx.utils.GsonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerCommitResult {

    private final ApiResponse<String> response;

    public AnswerCommitResult(ApiResponse<String> response) {
        this.response = response;
    }

    public boolean isAnswerRight() {
        return this.response.getCode() == 200;
    }

    public boolean isAnswerWrong() {
        return this.response.getCode() == 400;
    }
    
    public boolean isError() {
        return !isAnswerRight() && !isAnswerWrong();
    }

    public String getErrorMessage() {
        return this.response.getMessage();
    }
    
    /**
     * Returns null when the parser yields no object; the list itself is null if the data has no
     * "err" field.
     */
    public List<Integer> getErrorList() {
        ErrorAnswers errorAnswers = GsonUtils.parseObject(this.response.getData(), ErrorAnswers.class);
        if (errorAnswers == null) {
            return null;
        }
        return errorAnswers.err;
    }

    /**
     * Any JSON failure, such as unparsable data or a missing or non-numeric "point", is logged and
     * gives 0.
     */
    public int getPoint() {
        try {
            JSONObject jsonObject = new JSONObject(this.response.getData());

            return jsonObject.getInt("point");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }


    public static class ErrorAnswers {
        @SerializedName("err")
        private List<Integer> err;

        public List<Integer> getErr() {
            return err;
        }

        public void setErr(List<Integer> err) {
            this.err = err;
        }
    }
    
}
