/*
 * Builds ApiResponse values from JSON and runs them through ApiHelper.checkResponse. Code 200 and
 * allowed codes pass the same object back; other codes throw ApiException with the message, or
 * "服务异常" when the message is empty; 401 also ends the login.
 */
package com.garriren.hplx.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.exception.ApiException;
import com.garriren.hplx.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

/** The rules of ApiHelper.checkResponse that every API call goes through. */
public class ApiHelperTest extends AppTestCase {

    /**
     * Parsed with the app's Gson, which keeps a data object as its JSON text.
     */
    private static ApiResponse<String> response(String json) {
        return GsonUtils.getGSON().fromJson(json, new TypeToken<ApiResponse<String>>() { }.getType());
    }

    /**
     * Gives the ApiException's message and fails the test when the response passes.
     */
    private static String failure(ApiResponse<String> response, int... allowCodes) {
        try {
            ApiHelper.checkResponse(response, allowCodes);
        } catch (ApiException e) {
            return e.getMessage();
        }
        fail("passed");
        return null;
    }

    @Test
    public void successAndAllowedCodesPass() throws ApiException {
        ApiResponse<String> ok = response("{\"code\":200,\"data\":{\"hash\":\"x\"}}");
        assertSame(ok, ApiHelper.checkResponse(ok));
        assertEquals("{\"hash\":\"x\"}", ok.getData());
        ApiResponse<String> stored = response("{\"code\":201,\"message\":\"已保存\"}");
        assertSame(stored, ApiHelper.checkResponse(stored, 201));
        // Without 201 allowed, the same response fails, with its own message.
        assertEquals("已保存", failure(stored));
    }

    @Test
    public void anEmptyMessageFallsBackToServiceError() {
        assertEquals("服务异常", failure(response("{\"code\":500,\"message\":\"\"}")));
    }

    @Test
    public void code401LogsOut() {
        startAppLoggedIn("13800000002", "123456");
        assertEquals("13800000002", UserManager.get().getUserInfo().getMobile());

        assertEquals("请重新登录", failure(response("{\"code\":401,\"message\":\"请重新登录\"}")));
        // Lets the app's pending work run before the login state is checked.
        host.settle();
        assertFalse(UserManager.get().isLogin());
    }
}
