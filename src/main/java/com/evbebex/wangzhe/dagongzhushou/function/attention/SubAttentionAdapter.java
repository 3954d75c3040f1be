/*
 * Renders followed intermediaries as recycler rows using one delegate bound to view_item_att,
 * reading each AttentionEntity through its labor info. A row shows the short name, star count, an
 * optional VIP badge, and the applied count. It also shows a strip of recommended-factory names
 * built by showRecommendFactories, a phone icon that dials when a number exists, a cover image,
 * and the distance with the address. Taps on the row and on the unfollow label go to the
 * OnAttentionItemListener with the intermediary's LCID; a tap on the distance opens the location
 * in a map app.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.app.base.util.DisplayUtils;
import com.d.a.adapter.BaseRecyclerAdapter;
import com.d.a.adapter.delegate.ItemViewDelegate;
import com.d.a.adapter.delegate.ViewHolder;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.AttentionEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryInIntermediaryListEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;
import com.evbebex.wangzhe.dagongzhushou.util.CommonUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.ListItemUtil;
import com.evbebex.wangzhe.dagongzhushou.widget.RoundImageView;
import com.evbebex.wangzhe.dagongzhushou.widget.StarsView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SubAttentionAdapter extends BaseRecyclerAdapter<AttentionEntity> {

    /**
     * The click lambdas read this field when tapped, so a listener set after binding still
     * receives clicks; while it is null, taps do nothing.
     */
    OnAttentionItemListener listener2;

    public SubAttentionAdapter(Context context, List<AttentionEntity> list) {
        super(context, list);
        addItemViewDelegate(new ItemViewDelegate<AttentionEntity>() {

            @Override
            public int getLayoutId() {
                return R.layout.view_item_att;
            }

            @Override
            public void convert(ViewHolder holder, AttentionEntity attentionEntity, int position) {
                Log.i("SubAttAdapter", "Orrin.convert 47: " + attentionEntity.toString());
                TextView distanceScapeTextView = (TextView) holder.findViewById(R.id.distanceScapeTextView);
                RoundImageView imageView = (RoundImageView) holder.findViewById(R.id.imageView);
                LinearLayout infoLayout = (LinearLayout) holder.findViewById(R.id.infoLayout);
                TextView nameTextView = (TextView) holder.findViewById(R.id.nameTextView);
                TextView vipTextView = (TextView) holder.findViewById(R.id.vipTextView);
                StarsView starsView = (StarsView) holder.findViewById(R.id.starsView);
                TextView appliedCntTextView = (TextView) holder.findViewById(R.id.appliedCntTextView);
                LinearLayout hotFactoryLayout = (LinearLayout) holder.findViewById(R.id.hotFactoryLinearLayout);
                RelativeLayout locLayout = (RelativeLayout) holder.findViewById(R.id.locLayout);
                ImageView iconMView = (ImageView) holder.findViewById(R.id.icon_m);
                ImageView telImageView = (ImageView) holder.findViewById(R.id.tel_img);
                LinearLayout llvipLayout = (LinearLayout) holder.findViewById(R.id.llvip);
                TextView distanceTextView = (TextView) holder.findViewById(R.id.distanceTextView);
                TextView attentionTextView = (TextView) holder.findViewById(R.id.attentionTextView);

                final View divLine = holder.findViewById(R.id.view_dis_line);
                final IntermediaryEntity laborInfo = attentionEntity.getLaborInfo();
                nameTextView.setText(laborInfo.getLaborShorName());
                starsView.setStarsCnt(laborInfo.getStars());
                String vipName = laborInfo.getVipName();
                // An empty or null VIP name hides the badge text with GONE, while the VIP
                // container turns INVISIBLE and so still occupies its space.
                if (TextUtils.isEmpty(vipName)) {
                    vipTextView.setVisibility(View.GONE);
                    llvipLayout.setVisibility(View.INVISIBLE);
                    vipName = "";
                } else {
                    vipTextView.setVisibility(View.VISIBLE);
                    llvipLayout.setVisibility(View.VISIBLE);
                }
                vipTextView.setText(vipName);
                // Resets the phone icon to the no-number state; the tel check below then sets its
                // final image and handler.
                telImageView.setImageResource(R.mipmap.no_phone);
                telImageView.setOnClickListener(null);
                ListItemUtil.showAppliedCount(appliedCntTextView, laborInfo.getAppliedCnt());
               // Collects the recommended factories' short names in order; a null or empty list
               // leaves data empty, and the strip is then hidden.
               List<String> data=new ArrayList<>();
                if (laborInfo.getRecommendFactories() != null && !laborInfo.getRecommendFactories().isEmpty()) {
                    for (int i = 0; i < laborInfo.getRecommendFactories().size(); i++) {
                        FactoryInIntermediaryListEntity entity = laborInfo.getRecommendFactories().get(i);
                        data.add(entity.getEntShortName());
                    }
                }
                if (data.size()==0) {
                    hotFactoryLayout.setVisibility(View.GONE);
                } else {
                    showRecommendFactories(hotFactoryLayout, data);
                    hotFactoryLayout.setVisibility(View.VISIBLE);
                }

                final View.OnClickListener listener;
               // Without a phone number the icon stays visible as the no-phone image with no click
               // handler; with a number, a tap dials it through CommonUtils.dialPhone.
               if (TextUtils.isEmpty(laborInfo.getTel())) {
                    telImageView.setVisibility(View.VISIBLE);
                    telImageView.setImageResource(R.mipmap.no_phone);
                    listener = null;
                } else {
                    telImageView.setVisibility(View.VISIBLE);
                    telImageView.setImageResource(R.mipmap.icon_gz_phone);
                    listener = v -> CommonUtils.dialPhone(context, laborInfo.getTel());
                }
                telImageView.setOnClickListener(listener);
                ImageHelper.loadIntermediaryImage(context, laborInfo.getCoverImage(), imageView);

                distanceTextView.setText(MessageFormat.format("{0}  {1}", ListItemUtil.formatDistance(laborInfo.getDistance()), laborInfo.getAddress()));
                distanceTextView.measure(0, 0);
                // Runs after layout so getWidth is the real text width; the divider gets that
                // width, half a dp of height, a 16dp left margin, and a rule placing it below the
                // distance text.
                distanceTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.height= DisplayUtils.dp2px(context,0.5f);
                        params.width=distanceTextView.getWidth();
                        params.leftMargin = DisplayUtils.dp2px(context,16);

                        params.topMargin =DisplayUtils.dp2px(context,0.5f);
                        divLine.setLayoutParams(params);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divLine.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.distanceTextView);
                    }
                });
                attentionTextView.setText("取消关注");


                // Both this handler and the row handler pass the intermediary's LCID and short
                // name.
                attentionTextView.setOnClickListener(v -> {
                    if (listener2 != null) {
                        listener2.onCancelAttention(laborInfo.getLCID(), laborInfo.getLaborShorName());
                    }});
                holder.getItemView().setOnClickListener(v -> {
                    if (listener2 != null) {
                        listener2.onItemClick(laborInfo.getLCID(), laborInfo.getLaborShorName());
                    }});

                distanceTextView.setOnClickListener(v -> {
                    // When the Baidu map app is installed, its geocoder link is used with bd09ll
                    // coordinates; otherwise CommonUtils.openMapLocation is called with the same
                    // coordinates.
                    if (CommonUtils.isBaiduMapInstalled()) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("baidumap://map/geocoder?location=" + laborInfo.getLatitude() + "," + laborInfo.getLongitude() + "&coord_type=bd09ll&src=" + CommonUtils.getAppName(DgzsApp.getInstance()) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
                        context.startActivity(intent);

                    } else {

                        CommonUtils.openMapLocation(DgzsApp.getInstance(), laborInfo.getLatitude(), laborInfo.getLongitude());
                    }
                });
            }

            @Override
            public boolean isForViewType(AttentionEntity item, int position) {
                // This delegate claims every item, so it is the only row type.
                return true;
            }
        });
    }
    /**
     * Clears rootLayout, then adds one 12sp TextView in the light text color per name, in list
     * order; an empty list just leaves the layout cleared. It is static and needs only the layout,
     * so it does not depend on adapter state.
     */
    public static void showRecommendFactories(final LinearLayout rootLayout, List<String> list) {
        final Drawable divider = ContextCompat.getDrawable(rootLayout.getContext(), R.mipmap.ic_h_divider);
        final int dividerWidth = divider.getIntrinsicWidth();
        rootLayout.removeAllViews();
        for (int i = 0, size = list.size(); i < size; i++) {
            final TextView view = new TextView(rootLayout.getContext());
            view.setTextSize(12f);
            view.setTextColor(ContextCompat.getColor(rootLayout.getContext(), R.color.textColorLight));
            view.setText(list.get(i));
            view.measure(0, 0);
            final int itemWidth = view.getMeasuredWidth();

            rootLayout.addView(view);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes rows ignore taps.
     */
    public void setOnAttentionItemListener(OnAttentionItemListener listener) {
        this.listener2 = listener;
    }

    /**
     * lid is the LCID taken from the entity's labor info, and name is its short name.
     */
    public interface OnAttentionItemListener {
        void onItemClick(long lid, String name);

        void onCancelAttention(long lid, String name);
    }

}
