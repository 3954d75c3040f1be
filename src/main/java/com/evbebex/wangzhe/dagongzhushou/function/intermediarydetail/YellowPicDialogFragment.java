/*
 * Shows a list of yellow-page pictures full screen in a swipeable dialog. show() returns early on
 * a null or empty list, packs the list, starting index and title into arguments, and the dialog
 * reads them back in onCreate before it builds its views. Each page is a YellowPicItemFragment
 * made by a pager adapter on the child fragment manager; it loads the picture file and a caption,
 * and a tap on it dismisses the dialog through a listener handed down when the page is created.
 * The left and right arrows move the pager one page, clamped at both ends.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.YPicInfo;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YellowPicDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView leftImageView;
    private ImageView rightImageView;
    private ViewPager viewPager;
    private int currentIndex;
    private List<YPicInfo> picList;
    /**
     * One entry per picture, each a copy of the same thumbnail rectangle; set directly on the
     * instance rather than in the arguments.
     */
    private ArrayList<ViewBounds> thumbnailBounds;
    private String title;

    public static void show(FragmentManager fragmentManager, Rect thumbnailRect, List<YPicInfo> picList, String title, int defaultPosition) {
        // Null or empty lists show nothing, so a dialog opened this way always has at least one
        // page.
        if (picList == null || picList.size() == 0) {
            return;
        }
        YellowPicDialogFragment f = createInstance(thumbnailRect, picList, title, defaultPosition);
        f.show(fragmentManager, "ypic");
    }

    private static YellowPicDialogFragment createInstance(Rect thumbnailRect, List<YPicInfo> picList, String title, int defaultPosition) {
        YellowPicDialogFragment f = new YellowPicDialogFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList so it can be stored with putSerializable; later additions or
        // removals in the caller's list do not reach the dialog.
        args.putSerializable("pic_list", new ArrayList<>(picList));
        args.putInt("current_index", defaultPosition);
        args.putString("title", title);
        f.setArguments(args);
        ArrayList<ViewBounds> thumbnailBoundsList = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            ViewBounds bounds = new ViewBounds();
            bounds.left = thumbnailRect.left;
            bounds.top = thumbnailRect.top;
            bounds.width = thumbnailRect.width();
            bounds.height = thumbnailRect.height();
            thumbnailBoundsList.add(bounds);
        }
        f.thumbnailBounds = thumbnailBoundsList;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picList = (List<YPicInfo>) getArguments().getSerializable("pic_list");
        currentIndex = getArguments().getInt("current_index");
        title = getArguments().getString("title");
        // setStyle has to run before the dialog is created, which is why it is called here and not
        // in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.AppTranslucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_yellow, container, false);
        leftImageView = (ImageView) view.findViewById(R.id.leftImageView);
        rightImageView = (ImageView) view.findViewById(R.id.rightImageView);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        view.setOnClickListener(this);
        // The child fragment manager keeps the page fragments nested inside this dialog.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are made per position from picList, and each gets a listener that
                // dismisses the whole dialog, so a tap on any page closes it.
                return YellowPicItemFragment.newInstance(picList.get(position), title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YellowPicDialogFragment.this.dismiss();
                    }
                });
            }

            @Override
            public int getCount() {
                return picList == null ? 0 : picList.size();
            }
        });
        // Called after the adapter is set so the requested page exists; false jumps there without
        // the sliding animation.
        viewPager.setCurrentItem(currentIndex, false);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Read again first because the user may have swiped since the last click.
        currentIndex = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.rootView:
                dismiss();
                break;
            case R.id.leftImageView:
                if (currentIndex > 0) {
                    currentIndex--;
                } else {
                    currentIndex = 0;
                }
                viewPager.setCurrentItem(currentIndex);
                break;
            case R.id.rightImageView:
                // With 3 pictures at index 2 the index stays 2, so setCurrentItem keeps the last
                // page.
                if (currentIndex < picList.size() - 1) {
                    currentIndex++;
                }
                viewPager.setCurrentItem(currentIndex);
                break;
            case R.id.photoView:
                dismiss();
                break;
        }
    }

    private static class ViewBounds {
        int left;
        int top;
        int width;
        int height;
    }

    public static class YellowPicItemFragment extends Fragment {
        private YPicInfo picInfo;
        private ImageView photoView;
        private TextView dateCityTextView;
        private ScrollView scrollView;
        private View.OnClickListener clickListener;
        private String title;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_dialog_yellow, container, false);
            dateCityTextView = (TextView) view.findViewById(R.id.dateCityTextView);
            scrollView = (ScrollView) view.findViewById(R.id.scrollView);
            photoView = (ImageView) view.findViewById(R.id.photoView);
            // Arguments are read here rather than in onCreate, and refreshContent runs only after
            // photoView and the caption view have been found.
            picInfo = (YPicInfo) getArguments().getSerializable("pic_info");
            title = getArguments().getString("title");
            refreshContent();

            // Taps on the page background and on the picture both go to the same listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            return view;
        }
        /**
         * The picture and title go through arguments, so a page the system recreates still has
         * them. The listener is set on the field only, so a recreated page ignores taps.
         */
        public static YellowPicItemFragment newInstance(YPicInfo pic, String title, View.OnClickListener clickListener){
            YellowPicItemFragment f = new YellowPicItemFragment();
            Bundle args = new Bundle();
            args.putSerializable("pic_info", pic);
            args.putString("title", title);
            f.setArguments(args);
            f.clickListener = clickListener;
            return f;
        }

        public void refreshContent() {
            String imagePath = picInfo.getPath();
            String cityName = picInfo.getCity();

            // Without a path, both the picture and the caption are left as inflated.
            if (TextUtils.isEmpty(imagePath)) {
                return;
            } else {
                photoView.setScaleType(ImageView.ScaleType.FIT_START);
            }

            File file = new File(imagePath);
            ImageHelper.loadFileImage(getContext(), file, photoView);

            // The caption is the title, five spaces, the city when it is known, then a suffix.
            String textDateCity = "";
            // Example: title A, city B, totalPages 3 and index 0 give A, five spaces, then B招聘-1,
            // because the zero-based index is shown one-based.
            if(TextUtils.isEmpty(cityName)){
                textDateCity = title + "     " + "每日招聘";
            } else if (picInfo.getTotalPages() > 1) {
                textDateCity = title + "     " + cityName + "招聘-" + (picInfo.getIndex() + 1);
            } else {
                textDateCity = title + "     " + cityName + "招聘";

            }
            dateCityTextView.setText(textDateCity);

        }
    }
}
