/*
 * Creates every activity the manifest declares under Robolectric, each with the intent a real
 * caller would send. The starter methods are called against a bare host activity, and the intents
 * they record are drained into a map keyed by class name. Screens whose starters are not called
 * get hand-built intents and the stored state they read. The loop then sets up each manifest
 * activity with its mapped intent or an empty one, runs pending main-looper work and checks that
 * the activity is still alive.
 */
package com.evbebex.wangzhe.dagongzhushou.function;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.common.app.base.picturepicker.activity.PictureCropActivity;
import com.common.app.base.picturepicker.cache.manager.PictureCallback;
import com.common.app.base.picturepicker.crop.CropOptions;
import com.common.app.base.picturepicker.view.CropImageView;
import com.common.app.base.picturepicker.cache.manager.SelectionManager;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollData;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryPicEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeAlertEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail.InterWebDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail.VipCardActivity;
import com.evbebex.wangzhe.dagongzhushou.function.ugc.UgcAmendActivity;
import com.evbebex.wangzhe.dagongzhushou.function.ugc.UgcPhotoViewActivity;
import com.evbebex.wangzhe.dagongzhushou.function.ugc.UgcPicUploadActivity;
import com.evbebex.wangzhe.dagongzhushou.function.web.WebViewActivity;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every Activity of the manifest is created with the extras that its starters pass. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesStartTest {

    @Test
    public void everyManifestActivityStartsWithItsStartersExtras() throws Exception {
        // Robolectric records each start on the host's shadow instead of launching it, so a plain
        // activity is enough as host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Intent> started = new HashMap<>();
        FactoryDetailActivity.start(host, "工厂", 1L, false, 6);
        InterWebDetailActivity.start(host, "服务商", 1L, null, false, 6);
        VipCardActivity.start(host, "金卡", "内容");
        WebViewActivity.start(host, "http://www.service.example/UserProtocol.html", "服务协议");
        UgcPicUploadActivity.start(host, 0, 1L, "外观");
        UgcAmendActivity.start(host, new String[]{"1号", "2000", "计件"}, 0, 1L, "工厂");
        ArrayList<FactoryPicEntity> pics = new ArrayList<>();
        pics.add(new FactoryPicEntity());
        UgcPhotoViewActivity.start(host, new Rect(0, 0, 10, 10), pics, 1L, 0, 0, "外观");
        // The picker is opened through SelectionManager, so its intent is recorded the same way as
        // those of the static starters.
        SelectionManager.getInstance().startPicker(host, 101, new PictureCallback.Builder()
                .setJustTakePhoto(false).setMultiMode(false).setPickMaxCount(1).setCanPreviewImg(true).setShowCamera(false).build());
        PictureCropActivity.start(host, "/sdcard/dgzs/a.jpg", new CropOptions.Builder().setOutPutX(800).setOutPutY(800)
                .setStyle(CropImageView.CropStyle.RECTANGLE).setFocusHeight(200).setFocusWidth(200).setSaveRectangle(true).build(), 102);
        // Each getNextStartedActivity call removes one recorded intent; the loop ends when it
        // returns null.
        Intent next;
        while ((next = shadowOf(host).getNextStartedActivity()) != null) {
            // Keyed by target class name, which is what the manifest loop looks up; a second start
            // of the same class would replace the first.
            started.put(next.getComponent().getClassName(), next);
        }
        // The bar-code screen is reached only by a logged-in user, whose mobile is kept.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("last_mobile", "13800138000").commit();
        // Stored user with the same mobile as the preference above.
        UserInfoEntity user = new UserInfoEntity();
        user.setUserMobile("13800138000");
        EntityStore.saveUser(user);
        EnrollData enroll = new EnrollData();
        enroll.setEnrollCode("A1B2C3");
        // Intents for screens whose starters are not called above, carrying the extras those
        // screens read.
        started.put("com.evbebex.wangzhe.dagongzhushou.function.attention.code.BarCodeActivity",
                new Intent().putExtra("USER_ENROLL", enroll));
        started.put("com.evbebex.wangzhe.dagongzhushou.function.fee.mod.ModFeeActivity",
                new Intent().putExtra("MOD_CD", new FeeAlertEntity()));
        started.put("com.evbebex.wangzhe.dagongzhushou.function.fee.AddFeeAlertActivity",
                new Intent().putExtra("LAST_CD_ID", 1L));
        started.put("com.evbebex.wangzhe.dagongzhushou.function.fee.FeeAuthorizeActivity",
                new Intent().putExtra("fee_id", 1L));
        started.put("com.evbebex.wangzhe.dagongzhushou.function.persnnelsetting.PersonnelSettingActivity",
                new Intent().putExtra("name", "张三"));

        // GET_ACTIVITIES fills activities with one entry per activity declared in the app's
        // manifest.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Screens with neither a recorded nor a hand-built intent start from an empty one.
            Intent intent = started.containsKey(info.name) ? started.get(info.name) : new Intent();
            // The class name is set on every intent, since the hand-built ones have no component.
            intent.setClassName(RuntimeEnvironment.getApplication(), info.name);
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(info.name), intent).setup().get();
            // Work the activity posted during startup runs here, so a crash from it fails this
            // entry too.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(info.name, activity.getWindow().getDecorView());
            // The class name as the message tells which manifest entry failed.
            assertFalse(info.name, activity.isDestroyed());
        }
    }
}
