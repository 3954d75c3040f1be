/*
 * Checks the app's session handling against StubBackend and StubServer. A captcha login yields a
 * token that is kept both in UserSession and in the saved user_info preference. An expired token
 * is refreshed and the call retried, and a skewed clock offset is corrected. A token revoked by a
 * second login gets code 990002, which DefaultCallback turns into an exception and a logout that
 * opens LoginActivity. Following and unfollowing a factory changes the followed list. Every call
 * goes through the app's models and is taken with toBlocking().first(), so each assertion sees a
 * finished answer.
 */
package com.evbebex.wangzhe.dagongzhushou.server.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.AttentionEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.AttentionListWrapper;
import com.evbebex.wangzhe.dagongzhushou.function.AttentionModel;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.stubserver.StubServer;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;

import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionUpkeepTest {

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
    }

    @Test
    public void loginByCaptchaGivesTokenThatLaterCallsCarry() throws Exception {
        StubBackend.loginAs("13800138001");
        // The token is in UserSession as soon as loginAs returns, and code 0 from getPersonInfo
        // shows that calls carry it.
        assertFalse(UserSession.getToken().isEmpty());
        assertEquals(0, new UserModel().getPersonInfo().toBlocking().first().getCode());
        // keptUser() reads the saved user record, which holds the phone number used to log in.
        assertEquals("13800138001", new UserInfoEntity(
                keptUser()).getUserMobile());
    }

    @Test
    public void expiredTokenIsRefreshedKeptAndTheCallRetried() throws Exception {
        StubBackend.loginAs("13800138002");
        String old = UserSession.getToken();
        // Only the server side expires the tokens; the client still holds the old token when it
        // calls.
        StubServer.expireTokens();

        // The call still returns 0. Afterwards the session token has changed and the saved user
        // record holds the same new token, so the refresh updates both places.
        assertEquals(0, new UserModel().getPersonInfo().toBlocking().first().getCode());
        assertNotEquals(old, UserSession.getToken());
        assertEquals(UserSession.getToken(), new UserInfoEntity(keptUser()).getToken());
    }

    @Test
    public void callOutsideTheTimeWindowIsResyncedAndSucceeds() throws Exception {
        StubBackend.loginAs("13800138003");
        // -3600 puts the client's offset far outside the server's window. After one successful
        // call the offset is back within 5 of zero.
        CommonState.getInstance().setServerTimeOffset(-3600);

        assertEquals(0, new UserModel().getPersonInfo().toBlocking().first().getCode());
        assertTrue(Math.abs(CommonState.getInstance().getServerTimeOffset()) < 5);
    }

    @Test
    public void revokedTokenBroadcastsTokenExpireAndLogsOut() throws Exception {
        StubBackend.loginAs("13800138004");
        // A minute later the same user logs in on another device, which revokes this device's token.
        StubServer.passTime(61);
        // The new login needs a captcha first; smsCode reads the code the server issued for that
        // number.
        new UserModel().getCaptcha("13800138004").toBlocking().first();
        assertEquals(0, new UserModel().login("13800138004", StubServer.smsCode("13800138004")).toBlocking().first().getCode());

        // The old token now gets code 990002.
        ResultDataEntity<?> result = new UserModel().getPersonInfo().toBlocking().first();
        assertEquals(990002, result.getCode());
        try {
            // checkResult must throw IllegalStateException for 990002; if it returns, fail() ends
            // the test.
            new Presenter().check(result);
            fail("a kicked-out answer ends the call");
        } catch (IllegalStateException expected) {
        }
        // The logout follows the check, so the test waits until UserSession reports no login, then
        // finds LoginActivity started from the application context.
        StubBackend.await("logout", () -> !UserSession.isLoggedIn());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followingThenUnfollowingAFactoryChangesTheFollowedList() throws Exception {
        StubBackend.loginAs("13800138005");
        // The second argument chooses follow (true) or unfollow (false); the third is false in
        // both calls.
        ResultEntity followed = new AttentionModel().setFactoryFollow(1001L, true, false).toBlocking().first();
        assertEquals(0, followed.getCode());
        assertTrue(followedFactories().contains(1001L));

        assertEquals(0, new AttentionModel().setFactoryFollow(1001L, false, false).toBlocking().first().getCode());
        assertFalse(followedFactories().contains(1001L));
    }

    /** A presenter checks each answer through DefaultCallback. */
    private static class Presenter extends DefaultCallback<Object> {
        /**
         * Exposes checkResult so the test can call it directly on a raw answer.
         */
        boolean check(ResultEntity result) {
            return checkResult(result);
        }
    }

    private static String keptUser() {
        // The saved user record stored under user_info in the default preferences, or "" if none
        // was saved.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("user_info", "");
    }

    private static List<Long> followedFactories() {
        // Fetches the user's attention entries with arguments 0, 0 and null. It keeps the entries
        // of type 0 and collects their ENID, which the test compares with the factory id 1001.
        ResultDataEntity<AttentionListWrapper> list = new AttentionPayModel().getAttentionList(0, 0, null).toBlocking().first();
        assertEquals(0, list.getCode());
        List<Long> ids = new ArrayList<>();
        for (AttentionEntity e : list.getData().getPagedAttentionList()) {
            if (e.getType() == 0) {
                ids.add(e.getENID());
            }
        }
        return ids;
    }
}
