/*
 * Drives the user-contribution screens under Robolectric against StubBackend. It covers picking,
 * checking and uploading a picture, amending a salary text, the result screen's countdown, the
 * paged upload history and the photo viewer. Most screens are built from the intent that a static
 * start method or a click queued on another activity, so each test follows the chain of screens as
 * the app wires it. Commits are read back through the app's own models (history()) or from the
 * served image URL. Delayed main-thread work runs when a test moves the main looper on through
 * click() and idle().
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryPicEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.entity.UgcHistoryItemEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.UgcHistoryResp;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.function.picker.PickerActivity;
import com.evbebex.wangzhe.dagongzhushou.server.model.UgcUploadModel;
import com.evbebex.wangzhe.dagongzhushou.server.model.UserModel;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user-contribution jobs, each from the screen its starter opens, through the replacement back end. */
@RunWith(RobolectricTestRunner.class)
public class UgcJobsTest {

    /**
     * Plain activity used as the launcher for the start(...) helpers; its shadow records the
     * intent each helper queues, and the tests then build that intent into the real screen.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Called before every test; each test that needs a user then logs in with its own phone
        // number.
        StubBackend.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pictureIsPickedCompressedUploadedAndCommitted() throws Exception {
        StubBackend.loginAs("13912000001");
        UgcPicUploadActivity screen = pictureScreen();
        // Answers the picker that the screen opened by itself in pictureScreen(), as if the user
        // had picked one 16×12 JPEG.
        answerPicker(screen, jpeg());
        click(screen, R.id.factoryCafeteriaRadio);
        ((EditText) screen.findViewById(R.id.ugcPicDescEditText)).setText("饭菜不错");
        // The counter reads typed length over the configured maximum: the four characters of the
        // description give "4/" followed by that maximum.
        assertEquals("4/" + screen.getResources().getInteger(R.integer.max_length_ugc_pic_desc), text(screen, R.id.textCntTextView));

        click(screen, R.id.submitTextView);
        // The commit finishes asynchronously, so the test waits until the screen finishes itself
        // before looking for the result screen it started.
        StubBackend.await("the commit", screen::isFinishing);
        assertEquals(UgcUploadResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Read back through the app's UserModel; get(0) is this user's first record, here the
        // commit just made.
        UgcHistoryItemEntity kept = history().get(0);
        assertEquals("饭菜不错", kept.getSMemberUpCont());
        // The type name follows the cafeteria radio clicked above, and the factory id is the 1001
        // passed in pictureScreen().
        assertEquals("食堂图片", kept.getSDnTypeName());
        assertEquals(1001L, kept.getStdEntID());
        // The picture is served where the app later shows it from: a JPEG under the committed key.
        try (InputStream in = new URL(ImageHelper.buildImageUrl(kept.getSCommitPicPath())).openStream()) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so these two bytes show the stored
            // object is still JPEG data after the app has compressed it.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void pictureScreenRefusesNoPictureReportsBadPictureAndClosesOnPickerCancel() throws Exception {
        // No user is logged in here; without a picked picture the submit stops at a toast.
        UgcPicUploadActivity screen = pictureScreen();
        click(screen, R.id.submitTextView);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // The picked picture is gone by the time the user submits.
        ArrayList<String> paths = jpeg();
        // Deleting the file before answering leaves a path that cannot be read; the screen reports
        // this as a processing failure and stays open.
        new File(paths.get(0)).delete();
        answerPicker(screen, paths);
        click(screen, R.id.submitTextView);
        StubBackend.await("the failure", () -> "图片处理失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // Choosing again starts the picker for a result; building that PickerActivity from the
        // queued intent and cancelling in it also finishes the upload screen.
        click(screen, R.id.selAgainTextView);
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        click(picker, R.id.txt_cancel);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void salaryTextIsAmendedAgainstTheChosenTagsOriginal() throws Exception {
        StubBackend.loginAs("13912000002");
        // The array holds the original text for each tag, and 0 selects the first tag. The preview
        // therefore shows element 0, and the basic-salary radio switches it to element 1, "2100".
        UgcAmendActivity.start(host, new String[]{"每月10号", "2100", "计件"}, 0, 1001L, "华信电子");
        UgcAmendActivity screen = Robolectric.buildActivity(UgcAmendActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("原文: 每月10号", text(screen, R.id.preContentTextView));
        click(screen, R.id.basicSalaryRadio);
        assertEquals("原文: 2100", text(screen, R.id.preContentTextView));
        click(screen, R.id.submitTextView);
        // An empty content field is refused with a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.contentEditText)).setText("底薪2300");
        // The six characters of "底薪2300" make the counter read "6/" followed by the amend maximum.
        assertEquals("6/" + screen.getResources().getInteger(R.integer.max_length_ugc_amend), text(screen, R.id.textCntTextView));
        click(screen, R.id.submitTextView);
        StubBackend.await("the commit", screen::isFinishing);
        assertEquals(UgcUploadResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        UgcHistoryItemEntity kept = history().get(0);
        assertEquals("底薪2300", kept.getSMemberUpCont());
        // The kept type name comes from the radio chosen, and the company name from the last start
        // argument.
        assertEquals("底薪", kept.getSDnTypeName());
        assertEquals("华信电子", kept.getSCompName());
    }

    @Test
    public void resultScreenCountsDownThreeSecondsThenReturns() {
        // Built without an intent; only looper time drives its countdown.
        UgcUploadResultActivity screen = Robolectric.buildActivity(UgcUploadResultActivity.class).setup().get();
        // Timeline: at 1000 ms the label shows 2 seconds left. At 3000 ms the screen is still
        // open, and by 4000 ms it has finished.
        idle(1000);
        assertEquals("返回继续吐槽（2S）", text(screen, R.id.returnTextView));
        idle(2000);
        assertFalse(screen.isFinishing());
        idle(1000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void historyShowsPagedRowsThatOpenTheFactory() throws Exception {
        StubBackend.loginAs("13912000003");
        // Twenty-one commits go in through the app's UgcUploadModel, one more than the 20 rows of
        // the first page. The list therefore takes two loads, and a third load finds nothing more.
        for (int i = 0; i < 21; i++) {
            assertEquals(0, new UgcUploadModel().uploadUgcOriginal("2100", "第" + i + "条", "基本情况", "底薪", 1001L)
                    .toBlocking().first().getCode());
        }
        MyUgcHistoryActivity screen = Robolectric.buildActivity(MyUgcHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The first page fills the adapter with 20 rows and switches the state layout to its
        // content state.
        StubBackend.await("page 1", () -> list.getAdapter().getItemCount() == 20);
        assertEquals("type_content", ((ProgressStateLayout) screen.findViewById(R.id.progress_view)).getState());
        View row = list.getChildAt(0);
        assertEquals("华信电子", text(row, R.id.tv_r_name));
        // The first row is the last commit, i = 20, so rows come newest first; the date cell holds
        // a 10-character date.
        assertEquals("第20条", text(row, R.id.tv_error_content));
        assertEquals(10, text(row, R.id.tv_error_date).length());
        // The status cell is the type name followed by one space; back_reason shows the
        // pending-review text for a record not yet judged.
        assertEquals("底薪 ", text(row, R.id.tv_error_status));
        assertEquals("审核中...", text(row, R.id.back_reason));

        screen.onLoadMore();
        StubBackend.await("page 2", () -> list.getAdapter().getItemCount() == 21);
        screen.onLoadMore();
        // The third load, after all 21 rows are in, shows the no_more_page toast.
        assertEquals(screen.getString(R.string.no_more_page), ShadowToast.getTextOfLatestToast());
        // A row opens the factory detail and passes the record's factory id as factory_enid.
        row.performClick();
        Intent factory = shadowOf(screen).getNextStartedActivity();
        assertEquals(FactoryDetailActivity.class.getName(), factory.getComponent().getClassName());
        assertEquals(1001L, factory.getLongExtra("factory_enid", 0));
    }

    @Test
    public void historyShowsRejectionAndEmptyRepliesAsStates() throws Exception {
        // Opened before this test logs anyone in; the refusal puts the layout into its error
        // state.
        MyUgcHistoryActivity rejected = Robolectric.buildActivity(MyUgcHistoryActivity.class).setup().get();
        ProgressStateLayout state = rejected.findViewById(R.id.progress_view);
        StubBackend.await("the rejection", () -> "type_error".equals(state.getState()));
        // The back end's answer, not a transport failure.
        assertEquals("网络可能不通，等会再试一下吧~", ShadowToast.getTextOfLatestToast());

        // A freshly logged-in user with no uploads gets an empty list, which is shown as the empty
        // state rather than an error.
        StubBackend.loginAs("13912000004");
        MyUgcHistoryActivity empty = Robolectric.buildActivity(MyUgcHistoryActivity.class).setup().get();
        ProgressStateLayout emptyState = empty.findViewById(R.id.progress_view);
        StubBackend.await("the empty list", () -> "type_empty".equals(emptyState.getState()));
    }

    @Test
    public void photoViewerPagesWithDotsAndInfoUploadsAfterLoginAndClosing() throws Exception {
        ArrayList<FactoryPicEntity> pics = new ArrayList<>();
        // pic()'s first argument is the ugc flag. With 0, the first picture keeps its person line
        // hidden; with 1, the second picture names its provider.
        pics.add(pic(0, "厂区大门", "官方"));
        pics.add(pic(1, "食堂", "小王"));
        // The group index 1 and factory id 1001 come back later as the upload intent's
        // pic_group_index and eid extras.
        UgcPhotoViewActivity.start(host, new Rect(0, 100, 300, 300), pics, 1001L, 1, 0, "华信电子");
        UgcPhotoViewActivity viewer = Robolectric.buildActivity(UgcPhotoViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("厂区大门", text(viewer, R.id.descTextView));
        assertEquals(View.GONE, ((View) viewer.findViewById(R.id.personTextView).getParent()).getVisibility());
        ViewGroup dots = viewer.findViewById(R.id.ll_dot);
        // One dot per picture.
        assertEquals(2, dots.getChildCount());

        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("食堂", text(viewer, R.id.descTextView));
        assertEquals("小王宝宝杰作", text(viewer, R.id.personTextView));

        // Nobody is logged in yet, so the upload button starts LoginActivity for a result; after
        // loginAs the same button opens the upload screen directly.
        click(viewer, R.id.meUploadTextView);
        assertEquals(LoginActivity.class.getName(), shadowOf(viewer).getNextStartedActivityForResult().intent.getComponent().getClassName());
        StubBackend.loginAs("13912000005");
        click(viewer, R.id.meUploadTextView);
        Intent upload = shadowOf(viewer).getNextStartedActivity();
        assertEquals(UgcPicUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(1, upload.getIntExtra("pic_group_index", 0));
        assertEquals(1001L, upload.getLongExtra("eid", 0));

        // Registered only around the close, so its list holds just the events posted when the
        // viewer is left. The 1000 ms idle runs whatever the back press scheduled on the main
        // looper.
        Carousel carousel = new Carousel();
        EventBus.getDefault().register(carousel);
        viewer.onBackPressed();
        idle(1000);
        EventBus.getDefault().unregister(carousel);
        assertTrue(viewer.isFinishing());
        assertTrue(carousel.events.contains(5));
    }

    /** Stands for the factory detail's carousel, which restarts on event 5. */
    public static class Carousel {
        /**
         * Every MessageEvent type received, in arrival order; duplicates are kept.
         */
        final List<Integer> events = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent e) {
            events.add(e.type);
        }
    }

    /**
     * Opens the upload screen for group 0 of factory 1001 through its start method and returns it
     * once it has requested the picker.
     */
    private UgcPicUploadActivity pictureScreen() {
        UgcPicUploadActivity.start(host, 0, 1001L, "华信电子");
        UgcPicUploadActivity screen = Robolectric.buildActivity(UgcPicUploadActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The screen opens the picker by itself.
        idle(200);
        return screen;
    }

    /**
     * Consumes the next activity the screen started for a result and checks that it is the picker.
     * It then returns RESULT_OK with the paths under pic_paths, so each call needs a fresh picker
     * start.
     */
    private static void answerPicker(Activity screen, ArrayList<String> paths) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pic_paths", paths));
    }

    /** A fresh process: the app's uploader fetches its STS credentials from the running back end. */
    private static List<UgcHistoryItemEntity> history() {
        // Page 1 with 20 rows, read blocking through UserModel; a non-zero code fails the test
        // before the list is touched.
        ResultDataEntity<UgcHistoryResp> r = new UserModel().getUgcHistory(1, 20).toBlocking().first();
        assertEquals(0, r.getCode());
        return r.getData().getRecordList();
    }

    /**
     * Every picture shares one image path; only the ugc flag, the description and the provider
     * differ.
     */
    private static FactoryPicEntity pic(int ugc, String desc, String provider) {
        FactoryPicEntity p = new FactoryPicEntity();
        p.setIsUgc(ugc);
        p.setPicDesc(desc);
        p.setPicUrl("jff/material/ent-1001-1.jpg");
        p.setProviderName(provider);
        return p;
    }

    /** ButterKnife takes one click per main-looper turn, as a user's taps are apart in time. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Draining the main looper runs the work the click posted before the test looks, and it
        // puts the next click into a later turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then; successive calls
        // add up, as in the result-screen timeline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as above, but searched inside a view; used for list rows.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static ArrayList<String> jpeg() throws Exception {
        File f = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 16×12 bitmap encoded as JPEG at quality 90 into a temp file that stays on
            // disk.
            Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Wrapped in a one-element list, the form the picker's pic_paths result takes.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        return paths;
    }
}
