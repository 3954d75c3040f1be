/*
 * Checks the yellow-page picture prompt and its dialog. The first detail screen of the day shows
 * the prompt with the today tab checked, and a second open of the same intermediary loads its
 * pictures without prompting again. The dialog's arrows and its rebuild are then driven on a bare
 * FragmentActivity host, apart from the detail screen.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.entity.YPicInfo;
import com.evbebex.wangzhe.dagongzhushou.function.InterFixture;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The yellow-page pictures of the native intermediary detail. A class of its own, so its JVM has no other detail
 * screen: every open screen takes the app-wide "pictures ready" event, and a stray one would use up the daily prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class YellowPicturesTest {

    @Before
    public void setUp() throws Exception {
        InterFixture.setUp();
    }

    @Test
    public void yellowPicturesOpenOnceADayAndTheArrowsFollowASwipe() {
        // Set before the screen opens, so the screen finds storage mounted from its first start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IntermediaryDetailActivity screen = IntermediaryDetailTest.open(2004);
        // Advancing the clock by one second runs delayed posts that a plain idle would leave
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StubBackend.await("the prompt", () -> screen.getSupportFragmentManager().findFragmentByTag("ypic") != null);
        assertTrue(((RadioButton) screen.findViewById(R.id.todayRadioButton)).isChecked());

        IntermediaryDetailActivity again = IntermediaryDetailTest.open(2004);
        // One picture in the adapter means the second screen has loaded, and the idle then runs
        // any posted prompt before the null check.
        StubBackend.await("the pictures", () -> ((RecyclerView) again.findViewById(R.id.yellowPicRecyclerView)).getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("ypic"));

        List<YPicInfo> pics = new ArrayList<>();
        // Three paths that point at no file, because the pager needs only their count and the
        // assertions use positions 0 to 2.
        for (int i = 0; i < 3; i++) {
            YPicInfo pic = new YPicInfo();
            pic.setPath("/none/" + i + ".jpg");
            pics.add(pic);
        }
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();
        // Index 0 is passed as the start page, and the test moves to the last page itself.
        YellowPicDialogFragment.show(host.getSupportFragmentManager(), new Rect(0, 0, 10, 10), pics, "3月5日", 0);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((YellowPicDialogFragment) host.getSupportFragmentManager().findFragmentByTag("ypic")).getView();
        ViewPager pager = dialog.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        // From page 2, the left arrow must step back exactly one page, to page 1.
        dialog.findViewById(R.id.leftImageView).performClick();
        assertEquals(1, pager.getCurrentItem());

        // Turned: the system makes the dialog and its pages again, and they keep their pictures.
        hostController.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View restored = hostController.get().getSupportFragmentManager().findFragmentByTag("ypic").getView();
        // Three pages after the rebuild match the three pictures given to show.
        assertEquals(3, ((ViewPager) restored.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
