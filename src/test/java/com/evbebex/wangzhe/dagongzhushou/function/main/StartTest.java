/*
 * Runs the app from its launcher entry through the splash and guide into MainActivity, then checks
 * tab switching, the version check and exit on back, all against StubBackend started in setUp. The
 * first test resolves the launcher intent from the package manager and answers the location
 * permission request. It then walks the three guide pages by advancing the main looper three
 * seconds per page, taps start, and waits for cities, search hints and the server time offset.
 * startMain saves the city that the splash would have stored, so the later tests can open
 * MainActivity directly. show prints each visible text as an indented tree and, only in native
 * graphics mode, also draws the root view to a PNG.
 */
package com.evbebex.wangzhe.dagongzhushou.function.main;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.stubserver.StubServer;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The start as a user meets it, against the replacement back end. Each screen passed is printed (its texts, list rows
 * marked "-") and, with -Drobolectric.graphicsMode=NATIVE, drawn to target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherRunsThroughTheGuideIntoMainWithCitiesAndTimeLoaded() throws Exception {
        // A non-null DAO session shows that the application's onCreate finished before any screen
        // started.
        assertNotNull("DgzsApp.onCreate ran whole", DgzsApp.getInstance().getDaoSession());
        // Both caches are cleared so that the wait below can pass only once the start flow loads
        // them again.
        CommonState.getInstance().setCityList(null);
        CommonState.getInstance().setSearchAutoList(null);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent names the class, so the test starts whatever the manifest declares
        // and then asserts that it is SplashActivity.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof SplashActivity);
        // 200 ms lets the splash post its permission request, and 123 is the request code it must
        // use.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // The system asks for the location; the user allows it.
        assertEquals(123, shadowOf(splash).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // Robolectric does not answer a permission request on its own, so the grant is delivered
        // by calling the callback with the same code.
        splash.onRequestPermissionsResult(123, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        ViewPager guide = splash.findViewById(R.id.splash_viewPage);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The guide must move one page every three seconds and stay on index 2 after the third
        // step.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, guide.getCurrentItem());
            show("guide-" + (page + 1), splash.getWindow().getDecorView());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals("the guide stops on its last page", 2, guide.getCurrentItem());
        ((Fragment) guide.getAdapter().instantiateItem(guide, 2)).getView().findViewById(R.id.startButton).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself when it starts MainActivity.
        assertTrue(splash.isFinishing());
        StubBackend.await("cities, search hints and server time", () -> CommonState.getInstance().getCityList() != null
                && CommonState.getInstance().getSearchAutoList() != null && prefs().contains("timestamp_delta"));
        assertFalse(CommonState.getInstance().getCityList().getAllCityList().isEmpty());
        assertEquals("全部", EntityStore.getCity().getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StubBackend.await("the attention tab", () -> main.getSupportFragmentManager().findFragmentByTag("attention") != null);
        show("main", main.getWindow().getDecorView());
        // After the guide the first-use flag is false, which is the value the offline test sets by
        // hand.
        assertFalse("the guide is for the first use only", prefs().getBoolean("is_first_use", true));
    }

    @Test
    public void returningUserOfflineSkipsTheGuideAndReachesMainAfterTheShortWait() throws Exception {
        // commit writes synchronously, so the splash reads the flag when it is created.
        prefs().edit().putBoolean("is_first_use", false).commit();
        // A null active network makes the device appear offline to the splash.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(View.GONE, splash.findViewById(R.id.splash_viewPage).getVisibility());
        show("splash", splash.getWindow().getDecorView());
        // Nothing may start by 1.4 s and MainActivity must start by 1.6 s, which bounds the
        // splash's wait between those two times.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() throws Exception {
        MainActivity main = startMain();
        // Idling lets the pending fragment transactions commit before visibility is read.
        shadowOf(getMainLooper()).idle();
        Fragment attention = main.getSupportFragmentManager().findFragmentByTag("attention");
        assertTrue(attention.isVisible());

        main.findViewById(R.id.rb_money).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fee").isVisible());
        assertFalse(attention.isVisible());
        show("tab-fee", main.getWindow().getDecorView());

        main.findViewById(R.id.rb_person).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("me");
        assertTrue(me.isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("fee").isVisible());
        assertEquals("登录/注册", ((TextView) me.getView().findViewById(R.id.nameTextView)).getText().toString());
        show("tab-me", main.getWindow().getDecorView());

        main.findViewById(R.id.rb_job).performClick();
        shadowOf(getMainLooper()).idle();
        // assertSame proves that returning to the first tab shows the existing fragment instead of
        // making a new one.
        assertSame(attention, main.getSupportFragmentManager().findFragmentByTag("attention"));
        assertTrue(attention.isVisible());
        assertFalse(me.isVisible());
    }

    @Test
    public void versionCheckOffersANewerReleaseForcedWhenTheTypeSaysSo() throws Exception {
        // The check's request then runs at once, so its answer is in when the looper has idled.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            // While the stub publishes 1.2.0, the installed version, no dialog is shown, so
            // updateOffered returns null.
            assertNull("1.2.0 is installed and stored: nothing offered", updateOffered());

            // The second argument sets the update type: type 1 gives a dialog with a cancel
            // button, and type 3 one without it.
            StubServer.publish("1.3.0", 1);
            AlertDialog offered = updateOffered();
            assertEquals("发现新版本 V1.3.0", shadowOf(offered).getTitle().toString());
            assertTrue(offered.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            // Even the optional dialog cannot be cancelled with back or an outside tap, so only
            // its buttons close it.
            assertFalse(shadowOf(offered).isCancelable());
            show("update-offered", offered.getWindow().getDecorView());

            // Within the 2 h the check stays quiet, unless the release forces the update.
            StubServer.publish("1.3.0", 3);
            AlertDialog forced = updateOffered();
            assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            // On a forced update the positive button starts the download but leaves the dialog
            // showing.
            forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(forced.isShowing());
            // The download intent is read from the application's shadow, because the check starts
            // it from the application context.
            assertEquals("http://download.service.example/dgzs/dgzs-1.3.0.apk",
                    shadowOf(app).getNextStartedActivity().getDataString());
            show("update-forced", forced.getWindow().getDecorView());
        } finally {
            // Restores the published version and the IO scheduler so that later tests in this JVM
            // see the defaults.
            StubServer.publish("1.2.0", 1);
            RxJavaHooks.reset();
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = startMain();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeping 2.1 s of real time, just past the two-second window, makes the next press count
        // as a first press again; a third press within the window then finishes the activity.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse("a second press after 2 s only warns again", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private AlertDialog updateOffered() {
        // Clearing the dialog record first makes a null result mean that this start showed no
        // dialog.
        ShadowDialog.reset();
        startMain();
        // The check's answer is posted to the main looper, so it must be run before the latest
        // dialog is read.
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static MainActivity startMain() {
        // What the splash leaves behind.
        EntityStore.saveCity(new CityEntity(null, "全部"));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Prints what the screen shows and, when drawing natively, writes target/screens/NAME.png. */
    static void show(String name, View root) throws Exception {
        // Idling first lets pending layout and posted UI work finish, so the texts and the view's
        // size are current.
        shadowOf(getMainLooper()).idle();
        StringBuilder out = new StringBuilder("== " + name + "\n");
        texts(root, "  ", out);
        System.out.print(out);
        // Only native graphics mode draws real pixels, so the image step is skipped in every other
        // mode.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            // Width and height come from the last layout, and createBitmap throws for a root that
            // has zero size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screens", name + ".png");
            // mkdirs creates target/screens if it is missing; its result is ignored, so a failure
            // shows up only when the stream opens.
            png.getParentFile().mkdirs();
            try (OutputStream o = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        }
    }

    private static void texts(View v, String indent, StringBuilder out) {
        // A hidden view and its whole subtree are skipped, so only what the user can see is
        // printed.
        if (!v.isShown()) {
            return;
        }
        // Blank or whitespace-only text is left out, and newlines become spaces so each text takes
        // one output line.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.append(indent).append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // RecyclerView is matched by its simple name because this class does not import it,
            // and each list level adds another "- " to the indent of its children.
            boolean list = g instanceof AbsListView || g.getClass().getSimpleName().equals("RecyclerView");
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), list ? indent + "- " : indent, out);
            }
        }
    }
}
