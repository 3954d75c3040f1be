/*
 * Full-screen picture viewer. start packs the picture entities, the tapped index and a start
 * rectangle per picture into the Intent, and onCreate rebuilds a URL array, one DragPhotoView per
 * picture and a row of page dots from those extras. After the first layout, the current view is
 * shrunk and moved over its start rectangle and then animated up to full size; leaving by tap,
 * back key or the photo's exit callback runs the reverse animation to that rectangle. currentPos
 * is the shared index read by the caption, the dots and both animations. The upload link opens the
 * upload screen, or login first when no session exists.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.app.base.util.DisplayUtils;
import com.common.app.base.util.ScreenUtils;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryPicEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.wc.dragphoto.widget.DragPhotoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UgcPhotoViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Entities from the "picInfos" extra; refreshPicInfo reads the caption and provider from the
     * entry at currentPos.
     */
    private List<FactoryPicEntity> picEntities;
    private String[] urls;
    /**
     * Index of the shown page, updated by onPageSelected; it must stay within urls and
     * imageBounds, which both animations index with it.
     */
    private int currentPos;
    /**
     * One rectangle per picture in screen pixels; start gives every entry the same bounds, so
     * entry and exit animate toward the one tapped thumbnail whichever page is shown.
     */
    private ArrayList<ImageBounds> imageBounds;

    private LinearLayout dotLayout;
    private DragPhotoView[] photoViews;
    private FixMultiViewPager viewPager;
    private View bottomLayout;
    private TextView descTextView;
    private TextView providerTextView;
    private TextView uploadTextView;
    private List<ImageView> dotViews;
    /**
     * Mirrors the last value passed to setFullScreen: a drag sets it true and a tap sets it false.
     */
    private boolean isFullScreen;
    private int statusBarHeight;
    private long eid;
    private int picGroupIndex;
    private String title;

    /**
     * Returns without launching when picEntities is null. The list is cast to ArrayList for the
     * Parcelable extra, so callers must pass an ArrayList whose entries are Parcelable.
     * overridePendingTransition(0, 0) removes the window animation, so the viewer's own enter
     * animation is the only visible transition.
     */
    public static void start(Activity activity, Rect startBounds,
                             List<FactoryPicEntity> picEntities, long eid, int groupIndex,  int position,String title) {
        Intent intent = new Intent(activity, UgcPhotoViewActivity.class);
        ArrayList<ImageBounds> imageBeans = new ArrayList<>();

        if (picEntities == null) return;
        // For example, three pictures and a tapped rectangle at left 100, top 200, 200×150 give
        // three identical entries holding those four values.
        for (int i = 0; i < picEntities.size(); i++) {
            ImageBounds imageBean = new ImageBounds();
            imageBean.left = startBounds.left;
            imageBean.top = startBounds.top;
            imageBean.width = startBounds.width();
            imageBean.height = startBounds.height();
            imageBeans.add(imageBean);
        }

        // These extra keys must match the ones onCreate reads.
        intent.putParcelableArrayListExtra("imageBeans", imageBeans);
        intent.putExtra("curPos", position);
        intent.putParcelableArrayListExtra("picInfos", (ArrayList<? extends Parcelable>) picEntities);
        intent.putExtra("picGroupIndex", groupIndex);
        intent.putExtra("eid", eid);
        intent.putExtra("title", title);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags let the window lay out over the whole screen, status bar area included.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setFullScreen(false);
        statusBarHeight = getStatusBarHeight();

        setContentView(R.layout.activity_ugc_photo_view);
        viewPager = findViewById(R.id.viewpager);
        descTextView = findViewById(R.id.descTextView);
        providerTextView = findViewById(R.id.personTextView);
        uploadTextView = findViewById(R.id.meUploadTextView);
        dotLayout = findViewById(R.id.ll_dot);
        bottomLayout = findViewById(R.id.bottomLayout);

        dotLayout.removeAllViews();

        uploadTextView.setOnClickListener(this);
        // 调整底部布局
        if (ScreenUtils.hasNavigationBar(this)) {
            // Adds 46dp to the existing bottom padding when a navigation bar is present, so the
            // caption row stays clear of it.
            bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(),
                    bottomLayout.getPaddingRight(), bottomLayout.getPaddingBottom() + DisplayUtils.dp2px(this, 46.0F));
        }

        Intent intent = getIntent();
        eid = intent.getLongExtra("eid",0);
        currentPos = intent.getIntExtra("curPos", 0);
        picGroupIndex = intent.getIntExtra("picGroupIndex",0);
        // start never puts "urls", so for launches through start the array is built from
        // picEntities below; a caller that supplies urls skips that step.
        urls = intent.getStringArrayExtra("urls");
        picEntities = intent.getParcelableArrayListExtra("picInfos");
        title = intent.getStringExtra("title");

        if (urls == null && picEntities != null){
            urls = new String[picEntities.size()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = picEntities.get(i).getPicUrl();
            }
        }

        imageBounds = intent.getParcelableArrayListExtra("imageBeans");

        // With no pictures the activity stays on the bare layout, with no pager setup and no enter
        // animation.
        if (urls == null || urls.length == 0)
            return;

        photoViews = new DragPhotoView[urls.length];

        refreshPicInfo();

        setupViewPager();

        // Runs after the first layout pass, when the current page has a measured size and screen
        // position. The listener removes itself first so that later layouts do not restart the
        // enter animation.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            viewPager.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            viewPager.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }

                        int top = imageBounds.get(currentPos).top;
                        int left = imageBounds.get(currentPos).left;
                        int width = imageBounds.get(currentPos).width;
                        int height = imageBounds.get(currentPos).height;
                        DragPhotoView view = photoViews[currentPos];

                        int location[] = new int[2];
                        view.getLocationOnScreen(location);

                        float vh = view.getHeight();
                        float vw = view.getWidth();

                        // Example: a 200×150 start rectangle at (100, 200) over a 1080×1920 view
                        // at (0, 0) gives scaleX ≈ 0.185 and scaleY ≈ 0.078. The centres are (540,
                        // 960) and (200, 275), so the view is moved by (-340, -685) to cover the
                        // thumbnail before performEnterAnimation grows it back.
                        float scaleX = width / vw;
                        float scaleY = height / vh;

                        float viewCenterX = location[0] + vw / 2;
                        float viewCenterY = location[1] + vh / 2;

                        // width / 2 is integer division done before the float conversion, so an
                        // odd size drops half a pixel.
                        float imageCenterX = left + width / 2;
                        float imageCenterY = top + height / 2;

                        float translateX = imageCenterX - viewCenterX;
                        float translateY = imageCenterY - viewCenterY;

                        view.setTranslationX(translateX);
                        view.setTranslationY(translateY);
                        view.setScaleX(scaleX);
                        view.setScaleY(scaleY);

                        view.performEnterAnimation(scaleX, scaleY);
                        // Every page gets the same minimum scale, taken from the current picture's
                        // horizontal ratio.
                        for (DragPhotoView photoView : photoViews) {
                            photoView.setMinScale(scaleX);
                        }
                    }
                });
    }

    private void animateExit(final DragPhotoView view, float viewMoveX, float viewMoveY,
                             float viewScaleX, float viewScaleY) {
        // Animates the page at currentPos back to its stored start rectangle.
        photoViews[currentPos].performExitAnimation(this, imageBounds.get(currentPos).left, imageBounds.get(currentPos).top,
                imageBounds.get(currentPos).width, imageBounds.get(currentPos).height);
    }

    /**
     * Records the requested state. Only a false request changes the window attributes, by adding
     * FLAG_FULLSCREEN; a true request returns before touching the window.
     */
    private void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        if (fullScreen)
            return;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
    }

    /**
     * An empty caption is hidden with INVISIBLE so it keeps its space. The provider row, which is
     * the text view's parent, is GONE unless the entity has isUgc == 1 and a non-empty provider
     * name.
     */
    private void refreshPicInfo() {
        FactoryPicEntity picEntity = picEntities.get(currentPos);
        String descText = picEntity.getPicDesc();
        String providerText = picEntity.getIsUgc() == 1 ? picEntity.getProviderName() : null;

        if (TextUtils.isEmpty(descText)) {
            descTextView.setVisibility(View.INVISIBLE);
        } else {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(descText);
        }

        if (TextUtils.isEmpty(providerText)) {
            ((View) providerTextView.getParent()).setVisibility(View.GONE);
        } else {
            // 塞入提供者
            ((View) providerTextView.getParent()).setVisibility(View.VISIBLE);
            providerTextView.setText(providerText + "宝宝杰作");
        }
    }

    /**
     * Builds one dot per picture and fully configures every DragPhotoView before the adapter is
     * set, because instantiateItem only attaches these prebuilt views.
     */
    private void setupViewPager() {
        int viewPagerCount = photoViews.length;
        dotViews = new ArrayList<>();
        if (viewPagerCount > 0) {
            for (int i = 0; i < viewPagerCount; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each side margin is two-thirds of carousel_dot_size; for example, a 9px dot gets
                // 6px on each side.
                params.leftMargin = params.rightMargin = (int) (getResources().getDimension(R.dimen.carousel_dot_size) * 2 / 3);
                imageView.setImageResource(R.drawable.shape_carousel_dot);
                dotLayout.addView(imageView, params);
                dotViews.add(imageView);
            }
            // Highlights the dot of the start page; onPageSelected moves the highlight later.
            dotViews.get(currentPos).setImageResource(R.drawable.shape_carousel_dot_focus);
        }

        for (int i = 0; i < photoViews.length; i++) {
            photoViews[i] = new DragPhotoView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoViews[i].setLayoutParams(params);
            loadImage(urls[i], photoViews[i]);

            photoViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitPreview();
                }
            });

            // Dragging hides the caption area and switches the full-screen state, and the tap
            // listener below restores both.
            photoViews[i].setOnDragListener(new DragPhotoView.OnDragListener() {
                @Override
                public void onDrag(DragPhotoView photoView, float dragXOffset, float dragYOffset) {
                    if (!isFullScreen)
                        setFullScreen(true);

                    bottomLayout.setVisibility(View.GONE);
                }
            });

            photoViews[i].setOnTapListener(new DragPhotoView.OnTapListener() {
                @Override
                public void onTap(DragPhotoView photoView) {
                    if (isFullScreen)
                        setFullScreen(false);

                    bottomLayout.setVisibility(View.VISIBLE);
                }
            });

            photoViews[i].setOnExitListener(new DragPhotoView.OnExitListener() {
                @Override
                public void onExit(DragPhotoView photoView, float viewMoveX, float viewMoveY, float viewScaleX, float viewScaleY, int exitLocation) {
                    animateExit(photoView, viewMoveX, viewMoveY, viewScaleX, viewScaleY);
                }
            });
        }

        // Pages are never recreated: the adapter adds and removes the same prebuilt view for each
        // position. isViewFromObject compares by identity because instantiateItem returns the view
        // itself.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(photoViews[position]);
                return photoViews[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(photoViews[position]);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return urls.length;
            }
        });

        // The listener is added only after this call, so the initial selection does not reach
        // onPageSelected; the caption and dot for it were already set above.
        viewPager.setCurrentItem(currentPos);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPos must change before refreshPicInfo, which reads it, and before any
                // exit, which animates the view at this index.
                currentPos = position;
                refreshPicInfo();
                for (int i = 0; i < dotViews.size(); i++) {

                    if (i == position) {
                        dotViews.get(i).setImageResource(R.drawable.shape_carousel_dot_focus);
                    } else {
                        dotViews.get(i).setImageResource(R.drawable.shape_carousel_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Shared by a tap on a photo and the back button: it hides the caption area and animates the
     * current page back to its stored rectangle through finishWithAnimation.
     */
    private void exitPreview() {
        if (!isFullScreen) setFullScreen(true);
        bottomLayout.setVisibility(View.GONE);
        photoViews[currentPos].finishWithAnimation(this, imageBounds.get(currentPos).left, imageBounds.get(currentPos).top,
                imageBounds.get(currentPos).width, imageBounds.get(currentPos).height);
    }

    public void loadImage(String url, ImageView imageView) {
        // Spaces are stripped from the URL, so " a b " becomes "ab"; a null or empty result leaves
        // the view without an image.
        String realUrl = url;
        if (!TextUtils.isEmpty(url) && url.length() > 0) {
            realUrl = url.replaceAll(" ", "");
        }
        if (TextUtils.isEmpty(realUrl)) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        ImageHelper.loadImage(this, realUrl, imageView);
    }

    @Override
    public void finish() {
        // Every finish, whatever triggers it, posts a MessageEvent built with 5 on the default
        // EventBus before the activity closes.
        EventBus.getDefault().post(new MessageEvent(5));
        super.finish();
    }

    @Override
    public void onBackPressed() {
        exitPreview();
    }

    private long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press within 3000 ms of the last recorded one is consumed here and skips the
        // default key handling that leads to onBackPressed. For example, presses at 0 ms and 2000
        // ms run only one exit, while a press at 3500 ms passes, because only passing presses
        // update the timestamp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime <= 3000) {
                return true;
            } else {
                lastBackPressTime = System.currentTimeMillis();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Parcelable start rectangle; the Parcel constructor must read in the same order writeToParcel
     * writes: top, left, width, height.
     */
    private static class ImageBounds implements Parcelable {
        int top;
        int left;
        int width;
        int height;

        private ImageBounds() {
        }

        private ImageBounds(Parcel in) {
            this.top = in.readInt();
            this.left = in.readInt();
            this.width = in.readInt();
            this.height = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.top);
            dest.writeInt(this.left);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        public static final Creator<ImageBounds> CREATOR = new Creator<ImageBounds>() {
            @Override
            public ImageBounds createFromParcel(Parcel source) {
                return new ImageBounds(source);
            }

            @Override
            public ImageBounds[] newArray(int size) {
                return new ImageBounds[size];
            }
        };
    }

    /**
     * Reads the framework's internal status_bar_height dimension id by reflection and converts it
     * to pixels; any failure is printed and yields 0.
     */
    public int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            ThrowableExtension.printStackTrace(e1);
            return 0;
        }
    }

    /**
     * ViewPager that logs down and up events. If the superclass throws IllegalArgumentException
     * while deciding whether to intercept, it logs the exception and returns false, so the touch
     * goes on to the child page instead of propagating the exception.
     */
    public static class FixMultiViewPager extends ViewPager {

        private final String TAG = FixMultiViewPager.class.getSimpleName();

        public FixMultiViewPager(Context context) {
            super(context);
        }

        public FixMultiViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {

            try {
               switch (event.getAction()){
                   case MotionEvent.ACTION_DOWN:
                       Log.d(TAG, "ACTION_DOWN");
                       break;
                   case MotionEvent.ACTION_UP:
                       Log.d(TAG, "ACTION_UP");
                       break;
               }

                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException ex) {
                Log.w(TAG, "onInterceptTouchEvent() ", ex);
                ThrowableExtension.printStackTrace(ex);
                return false;
            }
        }
    }

    /**
     * Uploading needs a session: without one, login is opened and the upload screen is not. With
     * one, the upload screen receives the group index, eid and title taken from the launch extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.meUploadTextView:
                if (!UserSession.isLoggedIn()){
                    LoginActivity.start(UgcPhotoViewActivity.this, 0);
                    return;
                }

                UgcPicUploadActivity.start(UgcPhotoViewActivity.this,picGroupIndex,eid,title);
                break;
            default:
                break;
        }
    }
}
