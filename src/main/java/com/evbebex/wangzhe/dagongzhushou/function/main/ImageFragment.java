/*
 * One page of the first-run guide: a full-screen picture plus a tappable button picture whose
 * click asks the hosting SplashActivity to go on to the main screen. newInstance packs the page
 * image resource, a flag and a page index into the argument bundle. onCreate reads them back, and
 * onCreateView uses the image id for the main picture and the index to pick the button picture.
 */
package com.evbebex.wangzhe.dagongzhushou.function.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evbebex.wangzhe.dagongzhushou.R;

public class ImageFragment extends android.support.v4.app.Fragment {
    private int imageResId;
    private boolean hasButton;
    private int imageIndex;

    /**
     * Values go into the argument Bundle rather than fields so that the framework can rebuild the
     * fragment with the same values after it is recreated.
     */
    public static ImageFragment newInstance(int guide, boolean hasButton, int index) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt("image_id", guide);
        args.putBoolean("has_button", hasButton);
        args.putInt("image_id2", index);
        Log.i("ImageFragment", "Dev.onCreate 44: "+ index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageResId = getArguments().getInt("image_id", 0);
        imageIndex = getArguments().getInt("image_id2", 0);
        hasButton = getArguments().getBoolean("has_button", false);
        // A zero image id means the argument was never set, since 0 is the default passed to
        // getInt; stopping here keeps an empty page from being built.
        if(imageResId == 0) {
            throw new IllegalArgumentException("Not find image res id");
        }
    }

    /**
     * Indexed by imageIndex in onCreateView, so the index passed to newInstance must be 0, 1 or 2,
     * matching the three guide pages SplashActivity creates.
     */
    final int[] buttonImages = new int[] { R.mipmap.one, R.mipmap.two, R.mipmap.one_shot };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView);
        ImageView startButton = (ImageView) rootView.findViewById(R.id.startButton);
        imageView.setImageResource(imageResId);
        startButton.setImageResource(buttonImages[imageIndex]);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((SplashActivity)getActivity()).goMainPage();
                } catch (Exception e) {
                    // not attached to a SplashActivity
                }
            }
        });
        return rootView;
    }
}
