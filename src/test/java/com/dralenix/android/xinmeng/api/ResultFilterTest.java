/*
 * Checks that ResultFilter returns the data of a successful BaseEntity and otherwise throws with
 * the code followed by the message, including for a success that carries no data.
 */
package com.dralenix.android.xinmeng.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dralenix.android.xinmeng.api.entity.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;

public class ResultFilterTest {

    /**
     * The full generic type lets Gson parse "data" as a String rather than as an untyped value.
     */
    private static final Type TYPE = new TypeToken<BaseEntity<String>>() {
    }.getType();

    /**
     * Returns the message of whatever apply throws; reaching fail means the JSON was let through,
     * and the null return only satisfies the compiler.
     */
    private static String message(String json) {
        try {
            new ResultFilter<String>().apply(new Gson().<BaseEntity<String>>fromJson(json, TYPE));
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("no exception for " + json);
        return null;
    }

    @Test
    public void successGivesDataFailureGivesCodeThenMessage() throws Exception {
        BaseEntity<String> ok = new Gson().fromJson("{\"code\":200,\"message\":\"success\",\"data\":\"注册成功\"}", TYPE);
        assertEquals("注册成功", new ResultFilter<String>().apply(ok));
        // RegisterActivity reads the 6-digit prefix and shows substring(6)
        String err = message("{\"code\":200111,\"message\":\"图形验证码错误\"}");
        assertEquals("200111图形验证码错误", err);
        assertEquals("图形验证码错误", err.substring(6));
        // a success without data is an error too: Rx map must not get null
        assertEquals("200success", message("{\"code\":200,\"message\":\"success\"}"));
    }
}
