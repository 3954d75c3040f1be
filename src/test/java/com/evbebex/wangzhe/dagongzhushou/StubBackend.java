package com.evbebex.wangzhe.dagongzhushou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.stubserver.StubServer;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;

import org.robolectric.Robolectric;

/** Starts the replacement back end once and points the app's HTTP stack at it through the JVM proxy settings. */
public final class StubBackend {

    private static int port;

    private StubBackend() {
    }

    public static synchronized void start() throws Exception {
        if (port == 0) {
            port = StubServer.start(0);
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(port));
            }
            // What Android's HttpsURLConnection verifies hosts with; the OSS SDK relies on it.
            HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        }
    }

    /** Runs the main looper until the condition holds (background Rx work runs on real threads). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as a user does: phone, SMS code from the back end, login button. */
    public static LoginActivity loginAs(String phone) throws Exception {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEditText)).setText(phone);
        login.findViewById(R.id.queryCaptchaTextView).performClick();
        await("the SMS code", () -> StubServer.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.captchaEditText)).setText(StubServer.smsCode(phone));
        login.findViewById(R.id.loginButton).performClick();
        await("login", UserSession::isLoggedIn);
        return login;
    }
}
