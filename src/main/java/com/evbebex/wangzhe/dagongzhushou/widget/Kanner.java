/*
 * Auto-paging image banner. Images are wrapped in ImageViews kept in imageViews and shown through
 * a ViewPager whose adapter reads that list, with one dot per page in dotLayout. setImagesRes or
 * setImagesUrl refills the list and calls showImages, which rebuilds the adapter and the dots,
 * marks page 0 and restarts the timer. The page listener keeps the dots in step with both swipes
 * and timer moves. The carousel is a self-reposting runnable on this view's queue, removed by
 * stopCarousel and on detach.
 */
package com.evbebex.wangzhe.dagongzhushou.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.app.base.image.loader.ImageLoader;
import com.common.app.base.util.DisplayUtils;
import com.evbebex.wangzhe.dagongzhushou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片每3秒自动翻页，底部圆点指示当前页；单张图片时不轮播也不显示圆点
 */
public class Kanner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final long CAROUSEL_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    /**
     * Shared by the adapter, the dots and the carousel; index i holds page i, and a click reports
     * that index.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * Read by showImages and restartCarousel, so it must be set before the images are given.
     */
    private boolean singlePic;
    private OnItemClickListener itemClickListener;

    private final Runnable carouselTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to page 0 after the last: with 3 images, page 2 goes to (2 + 1) % 3 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
            // Posts itself again, so a single post keeps the carousel running until it is removed.
            postDelayed(this, CAROUSEL_INTERVAL);
        }
    };

    public Kanner(Context context) {
        this(context, null);
    }

    public Kanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = DisplayUtils.dp2px(context, 8);
        addView(dotLayout, dotParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void setSiglePic(boolean singlePic) {
        this.singlePic = singlePic;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setImagesRes(int[] imagesRes) {
        imageViews.clear();
        for (int i = 0; i < imagesRes.length; i++) {
            // createImageView appends to imageViews, so the array index becomes both the page and
            // the click position.
            createImageView(i).setImageResource(imagesRes[i]);
        }
        showImages();
    }

    public void setImagesUrl(List<String> urls, int placeholder, int error) {
        imageViews.clear();
        for (int i = 0; i < urls.size(); i++) {
            ImageLoader.loadWithPlaceholder(getContext(), placeholder, error, urls.get(i), createImageView(i));
        }
        showImages();
    }

    private ImageView createImageView(final int position) {
        ImageView imageView = new ImageView(getContext());
        // Scale type is read when the view is made, so a later setScaleType only affects images
        // set afterwards.
        imageView.setScaleType(scaleType);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    private void showImages() {
        // A new adapter each time, so the pager rebuilds its pages from the refilled list.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so a page matches only
                // its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dotLayout.removeAllViews();
        if (!singlePic) {
            int size = getResources().getDimensionPixelSize(R.dimen.carousel_dot_size);
            for (int i = 0; i < imageViews.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // Each dot is size by size with half a size on each side, so neighbouring dots sit
                // one size apart.
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                dotLayout.addView(new View(getContext()), params);
            }
        }
        // Highlights the first dot for the page the new adapter shows; when singlePic left no
        // dots, the loop does nothing.
        updateDots(0);
        restartCarousel();
    }

    private void updateDots(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            dotLayout.getChildAt(i).setBackgroundResource(i == position ? R.drawable.shape_carousel_dot_focus : R.drawable.shape_carousel_dot);
        }
    }

    public void stopCarousel() {
        removeCallbacks(carouselTask);
    }

    public void restartCarousel() {
        // Removing any pending post first keeps a repeated call from starting a second timer.
        stopCarousel();
        // Pages move only when there is more than one image and singlePic is off.
        if (!singlePic && imageViews.size() > 1) {
            postDelayed(carouselTask, CAROUSEL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting runnable once the view leaves the window.
        stopCarousel();
        super.onDetachedFromWindow();
    }
}
