/*
 * Drives the fee tab end to end under Robolectric. Each test logs a phone number in with
 * StubBackend and seeds alerts through FeeAlertModel calls that block until the back end answers.
 * It then opens MainActivity on the fee tab and taps views, dialogs and follow-on screens as a
 * user would. Results are checked on screen and in the back end's own records through history().
 * Every activity controller goes through open() so the @After step can destroy any still alive,
 * and the main looper is moved by hand with idle(), since clicks, countdown ticks and posted work
 * only run when it advances.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeRecordEntity;
import com.evbebex.wangzhe.dagongzhushou.function.fee.mod.ModFeeActivity;
import com.evbebex.wangzhe.dagongzhushou.function.main.MainActivity;
import com.evbebex.wangzhe.dagongzhushou.function.picker.PickerActivity;
import com.evbebex.wangzhe.dagongzhushou.server.model.FeeAlertModel;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.LogoutHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The fee tab's jobs, each started from MainActivity's fee tab by a logged-in user, through the replacement back end. */
@RunWith(RobolectricTestRunner.class)
public class FeeTabJobsTest {

    /**
     * Every controller started through open(), in start order; closeScreens() destroys the ones
     * still alive, and close() ends one early.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The MainActivity of the current test, set by openFeeTab(); tests use it to switch tabs and
     * to follow the screens its fee fragment starts.
     */
    private MainActivity main;

    @After
    public void closeScreens() {
        idle(0); // runs ButterKnife's re-enabling of clicks, which is static
        // Fragments and screens left open would still hear the static EventBus and RxBus in later tests.
        for (ActivityController<?> c : opened) {
            // Skips screens already destroyed by close(), so no controller is destroyed twice.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    @Test
    public void currentAlertShowsCardWithLiveCountdownAndLogoutLeavesTheHint() throws Exception {
        // The 2099 entry date keeps the 30-day alert far from due, so the countdown runs and the
        // receive link stays hidden.
        View tab = openFeeTab("13800138101", "2099-01-01");
        assertEquals("1500元", text(tab, R.id.feeTextView));
        assertEquals("富士康", text(tab, R.id.who_fac));
        assertEquals("好帮手劳务", text(tab, R.id.intermediaryTitleFeeTextView));
        assertEquals("2099-01-01", text(tab, R.id.ent_in_date));
        String shown = text(tab, R.id.timerTextView);
        // The countdown reads days, hours, minutes, seconds and a trailing two-digit field; after
        // one second of looper time the text must differ, which shows it ticks.
        assertTrue(shown, shown.matches("\\d+ 天 \\d+ 时 \\d+ 分 \\d\\d 秒 \\d\\d"));
        idle(1000);
        assertNotEquals(shown, text(tab, R.id.timerTextView));
        assertEquals(View.GONE, tab.findViewById(R.id.receiveOrNotTextView).getVisibility());

        // Logging out must clear the card and bring back the hint while the tab stays open.
        LogoutHelper.logout();
        idle(0);
        assertEquals(View.GONE, tab.findViewById(R.id.countDownTimerLayout).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.feeAlertSettingDesTextView).getVisibility());
    }

    @Test
    public void dueAlertPromptsOnceThenRecordsTheAmountReceived() throws Exception {
        // An entry in 2020 plus 30 days is long past, so the alert is due as soon as the card
        // shows.
        View tab = openFeeTab("13800138102", "2020-01-01");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.receiveOrNotTextView).getVisibility());
        // 600 ms of looper time lets the due prompt come up.
        idle(600);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.waitForReceiveTextView).performClick();
        // Coming back to the tab restarts the finished countdown, but the prompt popped once already.
        main.findViewById(R.id.rb_job).performClick();
        main.findViewById(R.id.rb_money).performClick();
        idle(600);
        // The latest dialog is still the first prompt, now dismissed, so coming back raised no
        // second prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tab.findViewById(R.id.receiveOrNotTextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.recordTextView).performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        amount.findViewById(R.id.confirm).performClick();
        // Confirming with an empty field, then with 0, is refused with a toast each time and the
        // amount dialog stays usable.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.amountEditText)).setText("0");
        amount.findViewById(R.id.confirm).performClick();
        assertEquals("金额需大于0", ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.amountEditText)).setText("1200");
        amount.findViewById(R.id.confirm).performClick();
        // Once the receipt is saved the card goes away and the hint shows again.
        StubBackend.await("the hint", () -> tab.findViewById(R.id.feeAlertSettingDesTextView).getVisibility() == View.VISIBLE);
        FeeRecordEntity kept = history().get(0);
        assertTrue(kept.isIsReceived());
        // The amount is kept at a hundred times the entered value: 1200 becomes 120000.
        assertEquals(120000, kept.getReceiveAmount());
    }

    @Test
    public void deleteFromTheCardAfterTheConfirmStopsItsCountdown() throws Exception {
        View tab = openFeeTab("13800138103", "2099-01-01");
        // Tapping the return date opens a confirm dialog; its save view keeps the alert, so one
        // record remains.
        tab.findViewById(R.id.feeReturnDateTextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals(1, history().size());

        // On the second tap the cancel view deletes the alert in the back end.
        tab.findViewById(R.id.feeReturnDateTextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        StubBackend.await("the hint", () -> tab.findViewById(R.id.feeAlertSettingDesTextView).getVisibility() == View.VISIBLE);
        assertEquals(0, history().size());
        String left = text(tab, R.id.timerTextView);
        idle(1000);
        // The timer text unchanged after a second shows the deleted card's countdown stopped.
        assertEquals(left, text(tab, R.id.timerTextView));
    }

    @Test
    public void addAlertReplacingTheOldOneWithBothPicturesUploaded() throws Exception {
        View tab = openFeeTab("13800138104", "2099-01-01");
        // Id of the only alert, which the add screen must receive as LAST_CD_ID so it can offer to
        // delete it.
        long old = history().get(0).getAssSubsRemindId();
        tab.findViewById(R.id.addFeeAlertTextView).performClick();
        // peek leaves the intent queued, so follow() can still take it next.
        Intent start = shadowOf(main).peekNextStartedActivity();
        assertEquals(old, start.getLongExtra("LAST_CD_ID", 0));
        AddFeeAlertActivity add = follow(main, AddFeeAlertActivity.class);
        // Fills fee, company, days, intermediary and a five-digit phone, which the first save
        // below rejects.
        fill(add, "2000", "立讯", "45", "小李劳务", "12345");
        add.findViewById(R.id.work_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the date through the dialog's own positive button; idling then lets the form show
        // it as yyyy-MM-dd.
        picker.updateDate(2024, Calendar.MARCH, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("2024-03-01", text(add.getWindow().getDecorView(), R.id.work_date));
        add.findViewById(R.id.setNowButton).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.phoneEditText)).setText("13912345678");
        // Each slot is answered with a fresh 64x48 JPEG; with both picked, the xt1 view is hidden.
        pick(add, R.id.uploadWorkCardLayout, jpeg());
        pick(add, R.id.uploadCertificateLayout, jpeg());
        assertEquals(View.GONE, add.findViewById(R.id.xt1).getVisibility());
        add.findViewById(R.id.setNowButton).performClick();
        // "Delete the old countdown?" – the cancel view deletes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Waits, with room for the upload retry, until the add screen finishes.
        awaitUpload("the upload and back", add::isFinishing);
        List<FeeRecordEntity> kept = history();
        assertEquals(1, kept.size());
        // 2000 is kept as 200000 and the picked date as the entry date; only one record is left
        // because the old one was deleted.
        assertEquals(200000, kept.get(0).getPromiseFee());
        assertEquals("2024-03-01", kept.get(0).getEnterDate());
        // Pictures from this screen are stored under jff/material/, unlike the authorize screen's
        // jff/auth/.
        assertStoredPicture("jff/material/", kept.get(0).getWorkCardUrl());
        assertStoredPicture("jff/material/", kept.get(0).getVoucherUrl());
        StubBackend.await("the new card", () -> "2000元".equals(text(tab, R.id.feeTextView)));
    }

    @Test
    public void editFromTheCardSavesThroughModCountDownAndLeavesWithoutPictures() throws Exception {
        View tab = openFeeTab("13800138105", "2099-01-01");
        // A history screen opened and closed before must not hear the edit screen's "changed" event.
        tab.findViewById(R.id.feeHistoryTextView).performClick();
        FeeHistoryActivity his = follow(main, FeeHistoryActivity.class);
        // Waits until the history list shows the single alert before going back and destroying
        // that screen.
        StubBackend.await("the history", () -> ((RecyclerView) his.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        his.findViewById(R.id.iv_back).performClick();
        close(his);
        // Tapping the card opens ModFeeActivity filled from the alert, with the received-amount
        // field hidden since nothing was received.
        tab.findViewById(R.id.countDownTimerLayout).performClick();
        ModFeeActivity mod = follow(main, ModFeeActivity.class);
        View form = mod.getWindow().getDecorView();
        assertEquals("1500", text(form, R.id.feeEditText));
        assertEquals("30", text(form, R.id.daysEditText));
        assertEquals("富士康", text(form, R.id.input_ent_name));
        assertEquals("13912345678", text(form, R.id.phoneEditText));
        assertEquals(View.GONE, form.findViewById(R.id.receive_amout).getVisibility());
        ((EditText) mod.findViewById(R.id.feeEditText)).setText("1800");
        // Saving the changed fee raises a reminder about pictures; its negative button leaves
        // without adding any, and the new fee is still saved as 180000.
        mod.findViewById(R.id.setNowButton).performClick();
        StubBackend.await("the picture reminder", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.common.app.base.R.id.easy_dialog_negative) != null);
        ShadowDialog.getLatestDialog().findViewById(com.common.app.base.R.id.easy_dialog_negative).performClick();
        assertTrue(mod.isFinishing());
        assertEquals(180000, history().get(0).getPromiseFee());
        StubBackend.await("the changed card", () -> "1800元".equals(text(tab, R.id.feeTextView)));
        // No showing dialog may belong to the destroyed history screen; each dialog's base context
        // is compared with it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("the closed history screen woke up", d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == his);
        }
    }

    @Test
    public void historyPagesSortsShowsTheRowKindsAndDeletesTheSelected() throws Exception {
        // Twelve alerts dated 2019-01-12 down to 2019-01-01, added directly; the last added,
        // 01-01, comes first in history().
        StubBackend.loginAs("13800138106");
        for (int day = 12; day >= 1; day--) {
            addAlert(String.format("2019-01-%02d", day));
        }
        List<FeeRecordEntity> rows = history();
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        // The first record is marked received with 50000 now, in epoch seconds, the second with 0;
        // the rest stay unreceived and, dated 2019, are due.
        new FeeAlertModel().receiveFee(null, "50000", now, null, rows.get(0).getAssSubsRemindId()).toBlocking().first();
        new FeeAlertModel().receiveFee(null, "0", now, null, rows.get(1).getAssSubsRemindId()).toBlocking().first();
        // Already logged in and seeded, so openFeeTab adds nothing and does not wait for a card.
        View tab = openFeeTab(null);
        tab.findViewById(R.id.feeHistoryTextView).performClick();
        FeeHistoryActivity his = follow(main, FeeHistoryActivity.class);
        RecyclerView list = his.findViewById(R.id.recyclerView);
        // The first page holds 10 rows; scrolling far past the end loads the remaining 2.
        StubBackend.await("the first page", () -> list.getAdapter().getItemCount() == 10);
        list.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        list.scrollBy(0, 100000);
        StubBackend.await("the second page", () -> list.getAdapter().getItemCount() == 12);
        // The default order puts 01-01 first and 01-12 last; row 0 shows its 50000 as 500.
        assertEquals("2019-01-01", text(row(list, 0), R.id.ent_in_date));
        assertEquals("2019-01-12", text(row(list, 11), R.id.ent_in_date));
        assertTrue(text(row(list, 0), R.id.showdao).contains("500"));
        int[] kinds = {list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(1), list.getAdapter().getItemViewType(2)};
        // The three rows give three view types: received with an amount, received with zero, and
        // not received, whose receive link shows.
        assertEquals("[3, 2, 1]", Arrays.toString(kinds));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.receiveOrNotTextView).getVisibility());
        row(list, 0).performClick();
        // A received alert opens the edit screen locked: the fee field is disabled and the
        // received 500 is shown.
        ModFeeActivity locked = follow(his, ModFeeActivity.class);
        assertFalse(locked.findViewById(R.id.feeEditText).isEnabled());
        assertEquals("500", text(locked.getWindow().getDecorView(), R.id.get_fee_text));

        ((RadioButton) his.findViewById(R.id.byinWorkRadioButton)).setChecked(true);
        // The in-work order reloads a first page of 10 with 01-12 on top.
        StubBackend.await("the in-work order", () -> list.getAdapter().getItemCount() == 10
                && "2019-01-12".equals(text(row(list, 0), R.id.ent_in_date)));
        // Manage mode, select all and delete remove the 10 loaded rows, leaving 2 both in the list
        // and in the back end.
        his.findViewById(R.id.manager).performClick();
        his.findViewById(R.id.all).performClick();
        his.findViewById(R.id.tv_del_fee).performClick();
        StubBackend.await("the two left", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, history().size());
    }

    @Test
    public void historyRowMarksNotReceivedWithTheTimeOfSaving() throws Exception {
        // Marking a due alert not received from its history row still sets it received, with
        // amount 0 and a receive date in the current year.
        View tab = openFeeTab("13800138107", "2020-01-01");
        tab.findViewById(R.id.feeHistoryTextView).performClick();
        FeeHistoryActivity his = follow(main, FeeHistoryActivity.class);
        RecyclerView list = his.findViewById(R.id.recyclerView);
        StubBackend.await("the row", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.receiveOrNotTextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.noReceiveTextView).performClick();
        StubBackend.await("the received row", () -> history().get(0).isIsReceived());
        FeeRecordEntity kept = history().get(0);
        assertEquals(0, kept.getReceiveAmount());
        assertTrue(kept.getReceiveDate(), kept.getReceiveDate().startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
    }

    @Test
    public void authorizeUploadsBothPicturesToThePrivateBucketAndARefusedCommitKeepsTheScreen() throws Exception {
        StubBackend.loginAs("13800138108");
        long id = addAlert("2099-01-01");
        // id + 1 names an alert that does not exist, so after both pictures upload the commit is
        // refused with a toast and the screen stays open.
        FeeAuthorizeActivity refused = open(Robolectric.buildActivity(FeeAuthorizeActivity.class, new Intent().putExtra("fee_id", id + 1)));
        pick(refused, R.id.uploadWorkCardLayout, jpeg());
        pick(refused, R.id.uploadCertificateLayout, jpeg());
        refused.findViewById(R.id.okButton).performClick();
        awaitUpload("the refusal", () -> "返费提醒不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());

        // With the real id the commit succeeds and the screen finishes; both pictures are stored
        // under jff/auth/.
        FeeAuthorizeActivity auth = open(Robolectric.buildActivity(FeeAuthorizeActivity.class, new Intent().putExtra("fee_id", id)));
        pick(auth, R.id.uploadWorkCardLayout, jpeg());
        pick(auth, R.id.uploadCertificateLayout, jpeg());
        auth.findViewById(R.id.okButton).performClick();
        awaitUpload("the upload and back", auth::isFinishing);
        assertStoredPicture("jff/auth/", history().get(0).getWorkCardUrl());
        assertStoredPicture("jff/auth/", history().get(0).getVoucherUrl());
    }

    /** Logs in (unless phone is null), adds alerts entered on the given dates (30 days), opens the fee tab and waits for the card. */
    private View openFeeTab(String phone, String... enterDates) throws Exception {
        // A null phone keeps the current login, for tests that seeded alerts themselves.
        if (phone != null) {
            StubBackend.loginAs(phone);
        }
        for (String d : enterDates) {
            addAlert(d);
        }
        EntityStore.saveCity(new CityEntity(null, "全部")); // the default city that SplashActivity seeds
        main = open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.rb_money).performClick();
        idle(0);
        // The fee fragment is found by its tag once idling has let the tab switch run.
        View tab = main.getSupportFragmentManager().findFragmentByTag("fee").getView();
        // With no alerts added there is no card to wait for.
        if (enterDates.length > 0) {
            StubBackend.await("the card", () -> tab.findViewById(R.id.countDownTimerLayout).getVisibility() == View.VISIBLE);
        }
        return tab;
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        // Registered before setup, so teardown still reaches the controller if setup fails.
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Destroys the controller holding this screen; closeScreens() later skips it as destroyed.
     */
    private void close(Activity screen) {
        for (ActivityController<?> c : opened) {
            if (c.get() == screen) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Opens the screen that the last click started, with the intent it was started with. */
    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes and removes the next started intent, checks its target class and builds that
        // screen from the same intent, so its extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(Robolectric.buildActivity(screen, intent));
    }

    /** Taps a picture slot and answers the picker with that file, as PickerActivity does. */
    private static void pick(Activity screen, int slot, File picture) {
        idle(0); // ButterKnife takes the next click only once the main thread has run
        screen.findViewById(slot).performClick();
        idle(0);
        // The slot must have asked PickerActivity for a result; the reply carries the file path
        // under pic_paths with RESULT_OK.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pic_paths", paths));
    }

    private static File jpeg() throws Exception {
        // A 64x48 all-black RGB image written as JPEG to a temp file.
        File f = File.createTempFile("pic", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /**
     * Values go to the five fields in order: fee, company, days, intermediary, phone.
     */
    private static void fill(Activity form, String fee, String ent, String days, String labor, String phone) {
        int[] ids = {R.id.feeEditText, R.id.input_ent_name, R.id.daysEditText, R.id.labor_nameEditText, R.id.phoneEditText};
        String[] values = {fee, ent, days, labor, phone};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** The key is under the bucket's folder and the object store holds a JPEG under it. */
    private static void assertStoredPicture(String folder, String key) throws Exception {
        // Reads the object back over HTTP and checks the JPEG start bytes 0xFF 0xD8.
        assertTrue(key, key.startsWith(folder));
        try (InputStream in = new URL("http://example-public-test.oss-cn-shanghai.aliyuncs.com/" + key).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /** A 1500 yuan alert, due 30 days after the entry date. */
    private static long addAlert(String enterDate) {
        // Blocks until the back end answers and returns the id it gave the new alert.
        return new FeeAlertModel().setFeeAlert("1500", 0, "好帮手劳务", "13912345678", "30", false, "富士康", enterDate)
                .toBlocking().first().getData().getAssSubsRemindId();
    }

    /** The user's alerts as the back end holds them, newest first (the first page). */
    private static List<FeeRecordEntity> history() {
        return new FeeAlertModel().getFeeHistory(null, 0, 1, null, null).toBlocking().first().getData().getGetRetFeeHisList();
    }

    private static View row(RecyclerView list, int position) {
        // An exact 720x20000 measure and layout gives view holders to rows up to the asked
        // position; without layout findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The first upload of a test run may wait out OssUploader's retry (10 s): its credentials fetch at
     * app start came before the back end was up.
     */
    private static void awaitUpload(String what, BooleanSupplier done) {
        // Up to two waits whose timeout is swallowed, each skipped once done holds, then a last
        // wait that fails the test if still not done; so at most three waits in a row.
        for (int i = 0; i < 2 && !done.getAsBoolean(); i++) {
            try {
                StubBackend.await(what, done);
            } catch (AssertionError slow) {
                // waits on
            }
        }
        StubBackend.await(what, done);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs what falls due; 0 runs only what is
        // already pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
