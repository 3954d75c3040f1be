/*
 * Shows the upload result and goes back to the previous screen when the return text is tapped or
 * when a three-step countdown ends. loadData posts the first tick one second later. Each tick
 * through the handler lowers countdown and updates the return label, and the tick after countdown
 * reaches zero calls onBackPressed. onBackPressed and onDestroy both clear the handler's queue, so
 * no tick runs after either.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;

public class UgcUploadResultActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TextView mTitleView;
    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @BindView(R.id.resultImageView)
    ImageView mResultImageView;
    @BindView(R.id.resultTextView)
    TextView mResultTextView;
    @BindView(R.id.resultDescTextView)
    TextView mResultDescTextView;
    @BindView(R.id.returnTextView)
    TextView mReturnTextView;

    /**
     * Traced from loadData: the ticks at 1, 2 and 3 seconds show 2, 1 and 0, and the tick at 4
     * seconds finds 0 and goes back.
     */
    private int countdown = 3;

    // Counts down once per second and goes back when it reaches zero
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 122) {
                if (countdown == 0) {
                    // Returning skips the repost, and onBackPressed has already cleared any
                    // pending ticks.
                    onBackPressed();
                    return;
                }
                // Pre-decrement, so the label shows the value left after this tick.
                String text = "返回继续吐槽（" + (--countdown) + "S）";
                mReturnTextView.setText(text);
            }
            // Reposts itself every second. The loop only stops when onBackPressed or onDestroy
            // clears the handler's queue.
            sendMessageDelayed(obtainMessage(122),1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_upload_result);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.returnTextView})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.returnTextView:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // Sent with what 122, the only value on which handleMessage counts down.
        Message countdown = new Message();
        countdown.what = 122;
        handler.sendMessageDelayed(countdown, 1000);
    }

    @Override
    public void onBackPressed() {
        // Cleared before super, so a queued tick cannot call onBackPressed a second time.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clearing here keeps pending ticks from touching the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
