/*
 * Checks the signed request envelope built by RequestBuilder, and that TokenInterceptor passes on
 * answers whose body is not JSON.
 */
package com.evbebex.wangzhe.dagongzhushou.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBody;
import com.evbebex.wangzhe.dagongzhushou.entity.ReqEnroll;
import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    @Test
    public void envelopeCarriesDataAsJsonStringSignedWithServerTime() {
        // An offset of 1000 seconds, added to the device clock in seconds to give the expected
        // TimeStamp.
        CommonState.getInstance().setServerTimeOffset(1000);
        ReqEnroll raw = new ReqEnroll();
        raw.setMobile("13800138000");
        // Taken before building, so the stamp can only be equal or later; the window of 2 allows
        // for the clock ticking during the call.
        long before = System.currentTimeMillis() / 1000 + 1000;

        ReqBody<ReqEnroll> body = new RequestBuilder().buildRequest(raw);

        JsonObject json = new Gson().fromJson(new Gson().toJson(body), JsonObject.class);
        long ts = json.get("TimeStamp").getAsLong();
        assertTrue(ts >= before && ts <= before + 2);
        // Data is a JSON string nested inside the envelope, so it is parsed a second time to reach
        // Mobile.
        String data = json.get("Data").getAsString();
        assertEquals("13800138000", new Gson().fromJson(data, JsonObject.class).get("Mobile").getAsString());
        // Sign is the hex MD5 of the stamp's digits followed by the Data string exactly as sent.
        assertEquals(Hashing.md5().hashString(ts + data, StandardCharsets.UTF_8).toString(), json.get("Sign").getAsString());
        // No login happens in this test, so the token is empty and the user id is 0.
        assertEquals("", json.get("Token").getAsString());
        assertEquals(0, json.get("Uid").getAsLong());
        assertEquals("1.2.0", json.get("AppVer").getAsString());
    }

    @Test
    public void answersThatAreNotJsonPassTheTokenCheckUnchanged() throws Exception {
        String[][] answers = {{"502", "<html>Bad Gateway</html>"}, {"200", ""}};
        for (String[] answer : answers) {
            // The second interceptor answers without calling proceed, so nothing reaches localhost
            // and TokenInterceptor sees the canned 502 HTML or the empty 200 body.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor())
                    .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(Integer.parseInt(answer[0])).message("answer")
                            .body(ResponseBody.create(MediaType.parse("text/html"), answer[1])).build())
                    .build();
            Request post = new Request.Builder().url("http://localhost/")
                    .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
            // For both bodies, the call must complete with the canned status.
            assertEquals(Integer.parseInt(answer[0]), client.newCall(post).execute().code());
        }
    }
}
