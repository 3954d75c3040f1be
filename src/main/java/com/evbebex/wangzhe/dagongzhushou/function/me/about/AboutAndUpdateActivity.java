/*
 * Shows an about screen with the app's version text and three entries: an about-us page, an update
 * check, and a privacy terms page in a web view, plus a back button that closes the screen.
 * onCreate only sets the layout, initView binds the views and fills in the version label, and
 * initListener attaches the click handlers. initListener uses the fields that initView fills, so
 * initView must run first or the listeners would be set on null references.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me.about;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.VersionInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.util.UpdateChecker;
import com.evbebex.wangzhe.dagongzhushou.function.me.AboutsUsActivity;
import com.evbebex.wangzhe.dagongzhushou.function.web.WebViewActivity;

public class AboutAndUpdateActivity extends BaseActivity {

    private Toolbar toolbar;
    private RelativeLayout iv_back;
    private TextView nameTextView;
    private TextView version_name;
    private LinearLayout lin_about_wd;
    private LinearLayout lin_privacy;
    private RelativeLayout lin_check_update;
    private TextView textView3;
    private ImageView test_click;
    private ImageView about_right_arrow;
    private TextView textView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because every findViewById there looks up
        // views in this layout.
        setContentView(R.layout.activity_about_and_update);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        test_click = (ImageView) findViewById(R.id.test_click);

        version_name = (TextView) findViewById(R.id.version_name);
        lin_about_wd = (LinearLayout) findViewById(R.id.lin_about_wd);
        lin_privacy = (LinearLayout) findViewById(R.id.lin_privacy);

        lin_check_update = (RelativeLayout) findViewById(R.id.lin_check_update);
        textView3 = (TextView) findViewById(R.id.textView3);
        about_right_arrow = (ImageView) findViewById(R.id.about_right_arrow);
        textView4 = (TextView) findViewById(R.id.textView4);

        // The same version literal is written again into textView4 in initListener, so a version
        // change has to be made in both places.
        version_name.setText("1.2.0");
    }

    @Override
    public void initListener() {
        lin_about_wd.setOnClickListener(view -> {
            openActivity(AboutsUsActivity.class);
        });
        lin_check_update.setOnClickListener(view -> {
            // Inside a lambda, this still refers to the activity, so the activity itself is passed
            // as the context for the version check.
            UpdateChecker.checkVersion(this, false, true, new UpdateChecker.VersionCallback() {
                @Override
                public void onVersionLoaded(VersionInfoEntity entity) {
                    // The callback reacts only when no newer version exists, showing the
                    // already-latest toast; when isHasNew is true this callback does nothing.
                    if (!entity.isHasNew()) {
                        showToast("当前已是最新版本");
                    }
                }
            });
        });

        textView4.setText("1.2.0");
        iv_back.setOnClickListener(view -> {
            finish();
        });

        lin_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous class needs AboutAndUpdateActivity.this, because a plain this here
                // would be the click listener, not a context; the web view opens a fixed privacy
                // page with the given title.
                WebViewActivity.start(AboutAndUpdateActivity.this, "http://h5.app.example/privacy/privacy.html", "隐私条款");
            }
        });
    }

    @Override
    public void loadData() {

    }
}
