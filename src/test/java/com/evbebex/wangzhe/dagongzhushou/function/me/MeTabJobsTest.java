/*
 * Runs the Me tab's flows under Robolectric. Each test either logs in through the replacement back
 * end or starts logged out, taps views as a user would, and checks the screens, toasts,
 * preferences and server-side profile that result. Screen changes are followed by hand: open reads
 * the caller's next started intent, checks its target and request code and builds that activity
 * from the same intent, and back feeds the finished activity's result code and intent into the
 * caller. Work off the main thread is waited on with StubBackend.await against a visible
 * condition, while click idles the main looper after each tap. Tests that move the stub server's
 * clock move it back before they end.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.app.base.picturepicker.activity.PictureGridActivity;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.GetPersonInfoResp;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.function.main.MainActivity;
import com.evbebex.wangzhe.dagongzhushou.function.me.about.AboutAndUpdateActivity;
import com.evbebex.wangzhe.dagongzhushou.function.me.detail.InfoDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.me.detail.QuitActivity;
import com.evbebex.wangzhe.dagongzhushou.function.persnnelsetting.PersonnelSettingActivity;
import com.evbebex.wangzhe.dagongzhushou.function.picker.PickerActivity;
import com.evbebex.wangzhe.dagongzhushou.function.web.WebViewActivity;
import com.evbebex.wangzhe.dagongzhushou.net.oss.OssUploader;
import com.evbebex.wangzhe.dagongzhushou.server.model.UserModel;
import com.evbebex.wangzhe.dagongzhushou.stubserver.StubServer;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of MainActivity's Me tab, each started from the tab as a user does, through the replacement back end. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {

    /**
     * Set by meTab; the upload and picker tests never call meTab and leave it unset.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        EntityStore.saveCity(new CityEntity(null, "全部")); // what the splash screen stores on a first start
    }

    @Test
    public void loginFromTheTabKeepsTheUserSetsTheAliasAndRefreshesTheHeader() throws Exception {
        meTab(null);
        TextView name = main.findViewById(R.id.nameTextView);
        // While logged out, the name view shows the login/register prompt and is itself the way
        // into the login screen.
        assertEquals("登录/注册", name.getText().toString());
        click(main, R.id.nameTextView);
        // open checks that the tab asked for LoginActivity with request code 11 and builds it from
        // that very intent.
        LoginActivity login = open(main, LoginActivity.class, 11);
        TextView ask = login.findViewById(R.id.queryCaptchaTextView);
        // The number is typed with spaces, yet the server's code and the header are checked under
        // the bare eleven digits.
        type(login, R.id.phoneEditText, "138 1381 0011");
        click(login, R.id.queryCaptchaTextView);
        // Asking for a code starts a 60-second countdown on the button and disables it.
        assertEquals("60秒后重发", ask.getText().toString());
        assertFalse(ask.isEnabled());
        // The code is not known in advance; the stub server is polled until one is recorded for
        // this number, and that one is typed.
        StubBackend.await("the SMS code", () -> StubServer.smsCode("13813810011") != null);
        type(login, R.id.captchaEditText, StubServer.smsCode("13813810011"));
        click(login, R.id.loginButton);

        // Login finishes off the main thread, so the header is polled until it shows the number in
        // the name view.
        StubBackend.await("the header", () -> "13813810011".equals(name.getText().toString()));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        // The phone line masks the middle four digits: 13813810011 becomes 138****0011.
        assertEquals("138****0011", text(main, R.id.user_c_phone));
        // After login, the latest push log line carries the user id as alias and no tags.
        assertEquals("alias=" + UserSession.getUserId() + " tags=null", lastPushLog());
        // A restart reads the user back from the preferences.
        String token = UserSession.getToken();
        // Clearing the in-memory user and preloading from storage mimics a restart; the token must
        // come back unchanged.
        DgzsApp.getInstance().setUserInfo(null);
        EntityStore.preloadUser();
        assertEquals(token, UserSession.getToken());
        // The next login screen offers the number of the last login.
        assertEquals("13813810011", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.phoneEditText));
    }

    @Test
    public void loginRefusesBadPhonesAWrongCodeAndCodesAskedTooOften() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.queryCaptchaTextView);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phoneEditText, "12813810012");
        click(login, R.id.queryCaptchaTextView);
        // A number starting with 12 fails the local format check; the button stays enabled, so no
        // countdown began.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.queryCaptchaTextView).isEnabled());

        type(login, R.id.phoneEditText, "13813810012");
        click(login, R.id.loginButton);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.queryCaptchaTextView);
        StubBackend.await("the SMS code", () -> StubServer.smsCode("13813810012") != null);
        // The typed code always differs from the real one: if the server sent 000000 the test
        // types 000001, otherwise 000000.
        type(login, R.id.captchaEditText, "000000".equals(StubServer.smsCode("13813810012")) ? "000001" : "000000");
        click(login, R.id.loginButton);
        // The server refuses the wrong code, so the toast is awaited rather than read at once, and
        // no session is kept.
        StubBackend.await("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());

        // Idling the main looper for the full 60 seconds runs the countdown out, restoring the
        // label and enabling the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(login, R.id.queryCaptchaTextView));
        assertTrue(login.findViewById(R.id.queryCaptchaTextView).isEnabled());
        click(login, R.id.serviceTermsTextView);
        // The terms link opens WebViewActivity without asking for a result, shown by -1.
        WebViewActivity terms = open(login, WebViewActivity.class, -1);
        assertEquals("服务协议", text(terms, R.id.titleView));
        assertEquals("http://www.service.example/UserProtocol.html",
                shadowOf((WebView) terms.findViewById(R.id.fragment_web_view)).getLastLoadedUrl());

        // Back on a new login screen within the minute.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.phoneEditText, "13813810012");
        click(again, R.id.queryCaptchaTextView);
        // The new screen has no countdown, but the server still remembers the code sent less than
        // a minute ago and answers with the seconds left; the pattern accepts any count.
        StubBackend.await("the wait", () -> ShadowToast.getTextOfLatestToast().matches("还有\\d+秒才能重新获取验证码"));
        // Five codes a day.
        for (int sent = 1; sent <= 5; sent++) {
            // Each round moves the server clock and the main looper 61 seconds on, past the
            // server's wait and the button's countdown, then asks again and waits for a new code
            // or the daily-limit toast; String.valueOf turns a null code into "null" so the
            // comparison cannot throw.
            StubServer.passTime(61);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            String code = StubServer.smsCode("13813810012");
            click(again, R.id.queryCaptchaTextView);
            StubBackend.await("an answer", () -> !String.valueOf(code).equals(String.valueOf(StubServer.smsCode("13813810012")))
                    || "短信验证码发送次数已超过上限".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The last request of the loop is refused with the daily-limit toast.
        assertEquals("短信验证码发送次数已超过上限", ShadowToast.getTextOfLatestToast());
        // Turns the server clock back by the 5 × 61 = 305 seconds the loop added.
        StubServer.passTime(-5 * 61);
    }

    @Test
    public void headerShowsThePersonAndRevealsThePhoneForThreeSeconds() throws Exception {
        StubBackend.loginAs("13813812345");
        // The profile is changed through UserModel before the tab opens; toBlocking().first()
        // waits for the reply, and code 0 is the success answer.
        assertEquals(0, new UserModel().updateUserInfo("", "jff/head/a.jpg", "李四", 2, "", "").toBlocking().first().getCode());
        // With a saved barcode value the header draws a barcode image.
        SharedPrefs.putString("BARCODE", "A1B2C3");
        meTab(null);
        StubBackend.await("the person", () -> "李四".equals(text(main, R.id.nameTextView)));
        // Gender 2 is shown with the woman icon; the shadow tells which resource the drawable was
        // made from.
        assertEquals(R.mipmap.icon_sex_woman, shadowOf(((ImageView) main.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
        // The image loader tags the view with the URL it requested, built from the stored key.
        assertEquals(ImageHelper.buildImageUrl("jff/head/a.jpg"), main.findViewById(R.id.headImageView).getTag(R.id.image_loader_request));
        assertNotNull(((ImageView) main.findViewById(R.id.big_bar_code)).getDrawable());
        assertEquals("138****2345", text(main, R.id.user_c_phone));

        // Tapping reveals the full number with a 3-second countdown beside it; when the countdown
        // ends the mask returns and the countdown text is cleared.
        main.findViewById(R.id.show_phone).performClick();
        StubBackend.await("the full number", () -> "13813812345".equals(text(main, R.id.user_c_phone)));
        assertEquals("3", text(main, R.id.user_show_sec));
        StubBackend.await("the mask again", () -> "138****2345".equals(text(main, R.id.user_c_phone)));
        assertEquals("", text(main, R.id.user_show_sec));
    }

    @Test
    public void newAvatarFromTheGalleryAndSexAreSavedAndShown() throws Exception {
        meTab("13800220001");
        main.findViewById(R.id.rl_go_info).performClick();
        InfoDetailActivity info = open(main, InfoDetailActivity.class, -1);
        info.findViewById(R.id.rel_select_head).performClick();
        // The avatar row asks PickerActivity for a result with request code 8887.
        PickerActivity picker = open(info, PickerActivity.class, 8887);
        shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picture is placed in the media store before the grid opens, so it is the one entry
        // the grid lists.
        File photo = galleryPicture(picker);
        picker.findViewById(R.id.choosePicTextView).performClick();
        PictureGridActivity grid = open(picker, PictureGridActivity.class, 101);
        GridView cells = grid.findViewById(com.common.app.base.R.id.picture_grid);
        StubBackend.await("the gallery", () -> cells.getAdapter().getCount() == 1);
        cells.performItemClick(null, 0, 0);
        back(grid, picker);
        // The picker's result lists chosen paths under pic_paths; the first is the gallery file.
        assertEquals(photo.getPath(), shadowOf(picker).getResultIntent().getStringArrayListExtra("pic_paths").get(0));
        back(picker, info);

        // Handing the result to the profile screen starts the upload; the server profile is polled
        // until its avatar key lies under jff/head/.
        StubBackend.await("the avatar", () -> profile().getBlueCollarAAvatarURL().startsWith("jff/head/"));
        String key = profile().getBlueCollarAAvatarURL();
        ImageView head = info.findViewById(R.id.iv_head);
        // The image counts as the stored one only when a bitmap is loaded and the view's request
        // tag is the URL for the new key.
        StubBackend.await("the stored avatar", () -> head.getDrawable() instanceof BitmapDrawable
                && ImageHelper.buildImageUrl(key).equals(head.getTag(R.id.image_loader_request)));
        assertEquals(key, UserSession.getCurrentUser().getHead());
        info.findViewById(R.id.rel_sex).performClick();
        // The second sheet item sets gender 2; the avatar key must survive this separate save.
        sheetItem(1);
        StubBackend.await("the sex", () -> "女".equals(text(info, R.id.tv_sex)));
        assertEquals(2, profile().getBlueCollarGender());
        assertEquals(key, profile().getBlueCollarAAvatarURL());
    }

    @Test
    public void anUploadTheObjectStoreRefusesLeavesTheAvatar() throws Exception {
        StubBackend.loginAs("13800220002");
        // The uploader is rebuilt so its credentials are fetched at the current server time,
        // before the clock is moved past them.
        freshUploader();
        StubServer.passTime(3601); // the uploader's credentials ran out an hour later
        InfoDetailActivity info = Robolectric.buildActivity(InfoDetailActivity.class).setup().get();
        // The picker is skipped: its request is answered directly with a picture written to the
        // cache directory.
        info.findViewById(R.id.rel_select_head).performClick();
        IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        File picture = new File(info.getCacheDir(), "me.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("pic_paths", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // A log line under the profile screen's tag marks the failed upload; the server avatar
        // stays empty and the screen stays open.
        StubBackend.await("the refusal", () -> ShadowLog.getLogsForTag("InfoDetailActivity").size() > 0);
        assertEquals("", profile().getBlueCollarAAvatarURL());
        assertFalse(info.isFinishing());
        // Turns the server clock back by the 3601 seconds moved above.
        StubServer.passTime(-3601);
    }

    @Test
    public void realNameIsSavedAndTheHeaderRefreshed() throws Exception {
        meTab("13800330001");
        click(main, R.id.personnelSettingView);
        PersonnelSettingActivity edit = open(main, PersonnelSettingActivity.class, 12);
        click(edit, R.id.saveButton);
        // An empty name is refused locally with a toast.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.nameEditText, "王五");
        click(edit, R.id.saveButton);
        // The screen finishes once the server has saved the name, so its finishing is awaited.
        StubBackend.await("the save", edit::isFinishing);
        assertEquals("王五", profile().getBlueCollarRealName());
        back(edit, main);
        StubBackend.await("the header", () -> "王五".equals(text(main, R.id.nameTextView)));
    }

    @Test
    public void logoutClearsTheUserAndTurnsTheTabBackToLoggedOut() throws Exception {
        meTab("13800440001");
        SharedPrefs.putString("BARCODE", "A1B2C3");
        // Values that logout must reset: a barcode and an enroll index of 2.
        SharedPrefs.putInt("ENROLL_INDEX", 2);
        main.findViewById(R.id.rl_go_info).performClick();
        InfoDetailActivity info = open(main, InfoDetailActivity.class, -1);
        info.findViewById(R.id.quit).performClick();
        // The settings screen is first opened with request code 1 and left with the back arrow.
        QuitActivity stay = open(info, QuitActivity.class, 1);
        stay.findViewById(R.id.iv_back).performClick();
        back(stay, info);
        assertFalse(info.isFinishing()); // leaving the settings without logging out keeps the profile open
        info.findViewById(R.id.quit).performClick();
        QuitActivity quit = open(info, QuitActivity.class, 1);
        // The second time, exit is tapped and the first sheet item confirms; the screen finishes
        // once the back end has logged out.
        quit.findViewById(R.id.lin_exit).performClick();
        sheetItem(0);
        StubBackend.await("the logout", quit::isFinishing);
        back(quit, info);
        // Delivering QuitActivity's result closes the profile screen too.
        assertTrue(info.isFinishing());

        assertFalse(UserSession.isLoggedIn());
        // Logout removes the saved user, resets the barcode and enroll index, sets an empty push
        // alias and returns the tab to the login prompt.
        assertNull(SharedPrefs.getString("user_info"));
        assertEquals("", SharedPrefs.getString("BARCODE"));
        assertEquals(0, SharedPrefs.getInt("ENROLL_INDEX"));
        assertEquals("alias= tags=null", lastPushLog());
        assertEquals("登录/注册", text(main, R.id.nameTextView));
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensThePages() throws Exception {
        meTab(null);
        click(main, R.id.versionView);
        // With the installed version equal to the back end's, the version row answers with the
        // up-to-date toast.
        StubBackend.await("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        click(main, R.id.aboutUsView);
        AboutAndUpdateActivity about = open(main, AboutAndUpdateActivity.class, -1);
        assertEquals("1.2.0", text(about, R.id.version_name));
        // Clears the earlier identical toast so the next wait sees only the answer to this tap.
        ShadowToast.reset();
        about.findViewById(R.id.lin_check_update).performClick();
        StubBackend.await("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        about.findViewById(R.id.lin_about_wd).performClick();
        assertEquals("当前版本 V1.2.0", text(open(about, AboutsUsActivity.class, -1), R.id.versionTextView));
        about.findViewById(R.id.lin_privacy).performClick();
        WebViewActivity web = open(about, WebViewActivity.class, -1);
        assertEquals("隐私条款", text(web, R.id.titleView));
        assertEquals("http://h5.app.example/privacy/privacy.html",
                shadowOf((WebView) web.findViewById(R.id.fragment_web_view)).getLastLoadedUrl());
        web.onBackPressed();
        assertTrue(web.isFinishing());
        // Built on its own, this screen loads a fixed page into its web view.
        ZhouxinxinActivity page = Robolectric.buildActivity(ZhouxinxinActivity.class).setup().get();
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.wallet.app.zxxjiameng",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        click(main, R.id.zhouxinxinView);
        // The zhouxinxin row starts an activity for an app-market details link.
        assertEquals("market://details?id=com.wallet.app.zxxjiameng", shadowOf(main).getNextStartedActivityForResult().intent.getDataString());
        // An older app is offered the back end's newer version.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.1.0";
        click(main, R.id.versionView);
        StubBackend.await("the offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发现新版本 V1.2.0", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void pickerTakesAPhotoOrIsCancelled() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PickerActivity.start(caller, 3);
        PickerActivity picker = open(caller, PickerActivity.class, 3);
        // Camera permissions are granted and a camera activity with an image-capture filter is
        // registered, so the capture intent resolves.
        shadowOf(picker.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName cameraApp = new ComponentName("com.example.camera", "Camera");
        shadowOf(picker.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(picker.getPackageManager()).addIntentFilterForActivity(cameraApp, filter);
        picker.findViewById(R.id.takePicTextView).performClick();
        // Take-photo opens the grid with request code 100, which then starts the camera for a
        // result.
        PictureGridActivity grid = open(picker, PictureGridActivity.class, 100);
        IntentForResult camera = shadowOf(grid).getNextStartedActivityForResult();
        // The camera's output URI is resolved to a file through the media store and a 40×30 JPEG
        // is written there, as a camera app would.
        File shot = path(picker, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        // The camera returns OK with no data; the grid uses the file it named.
        shadowOf(grid).receiveResult(camera.intent, Activity.RESULT_OK, null);
        back(grid, picker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(shot.getPath(), shadowOf(picker).getResultIntent().getStringArrayListExtra("pic_paths").get(0));
        // The picker broadcasts a media-scan request for the new photo.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(picker.getApplication()).getBroadcastIntents().get(0).getAction());

        PickerActivity.start(caller, 3);
        PickerActivity cancelled = open(caller, PickerActivity.class, 3);
        cancelled.findViewById(R.id.txt_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        // Cancel finishes the picker with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    /** Logs in (unless phone is null), starts the main screen and opens its Me tab. */
    private void meTab(String phone) throws Exception {
        if (phone != null) {
            StubBackend.loginAs(phone);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping rb_person switches to the Me tab; idling lets the switch and its posted work
        // run.
        main.findViewById(R.id.rb_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that {@code from} asked for, after checking which one and its request code (-1: no result asked). */
    private static <T extends Activity> T open(Activity from, Class<T> type, int requestCode) {
        IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        // A request code started from a fragment carries the fragment's index in its upper 16
        // bits, so only the low 16 bits are compared: 0x1000B becomes 11. A negative code, -1 for
        // a plain start, is compared as is.
        assertEquals(requestCode, asked.requestCode < 0 ? asked.requestCode : asked.requestCode & 0xffff);
        // Built from the very intent asked for, so back can match this activity's result to that
        // request.
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void back(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        // The finished activity's own intent is the one the caller started, which is how the
        // caller's shadow finds the request code.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the main thread has run
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps an item of the action sheet that is showing. */
    private static void sheetItem(int position) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = find(sheet.getWindow().getDecorView());
        // A fresh row view from the adapter is passed so the click sees a real item view at that
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static ListView find(View v) {
        // Depth-first: the first ListView met in child order is returned, null when the tree has
        // none.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Puts a picture in the device's gallery (the media store), as a camera app would. */
    private static File galleryPicture(Activity screen) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "me.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting into the media store yields a URI whose DATA column names the file path; the
        // picture is then written there.
        File file = path(screen, screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static File path(Activity screen, Uri entry) {
        try (Cursor c = screen.getContentResolver().query(entry, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            File file = new File(c.getString(0));
            // The named folders may not exist yet, so they are made before writing; the entry
            // itself must exist.
            file.getParentFile().mkdirs();
            return file;
        }
    }

    /** A fresh start of the app, whose uploader fetches its credentials from the running back end. */
    private static void freshUploader() throws Exception {
        // The uploader keeps one instance in a static field; clearing it and zeroing the fetch
        // time makes getInstance fetch credentials again.
        Field instance = OssUploader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SharedPrefs.putLong("last_get_key_time", 0);
        OssUploader.getInstance(RuntimeEnvironment.getApplication());
        // A nonzero fetch time means the credentials arrived.
        StubBackend.await("the credentials", () -> SharedPrefs.getLong("last_get_key_time") > 0);
    }

    private static GetPersonInfoResp profile() {
        return new UserModel().getPersonInfo().toBlocking().first().getData();
    }

    private static String lastPushLog() {
        // Waits for at least one log line under the push tag, then returns the latest message.
        StubBackend.await("the push alias", () -> !ShadowLog.getLogsForTag("JPushInterface").isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JPushInterface");
        return logs.get(logs.size() - 1).msg;
    }
}
