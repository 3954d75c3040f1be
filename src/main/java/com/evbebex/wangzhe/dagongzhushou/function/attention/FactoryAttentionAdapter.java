/*
 * Renders followed factories as recycler rows using one view delegate bound to view_item_att2,
 * reading every AttentionEntity through its enterprise info. A row shows the name, a wage range
 * formatted by formatWage, the applied count, a cover image, and the distance with the address.
 * After layout, a thin divider is sized under the distance text. Taps on the row and on the
 * unfollow label are forwarded to the listener set through setOnFactoryItemListener; a tap on the
 * distance opens the location in a map app.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryEntity;
import com.evbebex.wangzhe.dagongzhushou.util.CommonUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.ListItemUtil;
import com.evbebex.wangzhe.dagongzhushou.widget.RoundImageView;

import java.text.MessageFormat;
import java.util.List;

class FactoryAttentionAdapter extends BaseRecyclerAdapter<AttentionEntity> {

    /**
     * Read at click time rather than at bind time, so a listener set after rows are bound still
     * receives clicks; while it is null, taps are ignored.
     */
    OnFactoryItemListener listener3;

    public FactoryAttentionAdapter(Context context, List<AttentionEntity> list) {
        super(context, list);
        addItemViewDelegate(new ItemViewDelegate<AttentionEntity>() {

            @Override
            public int getLayoutId() {
                return R.layout.view_item_att2;
            }

            @Override
            public void convert(ViewHolder holder, AttentionEntity attentionEntity, int position) {
                final FactoryEntity enterpriseInfo = attentionEntity.getEnterpriseInfo();

                TextView distanceScapeTextView = (TextView) holder.findViewById(R.id.distanceScapeTextView);
                RoundImageView imageView = (RoundImageView) holder.findViewById(R.id.imageView);
                LinearLayout infoLayout = (LinearLayout) holder.findViewById(R.id.infoLayout);
                TextView nameTextView = (TextView) holder.findViewById(R.id.nameTextView);
                TextView vipTextView = (TextView) holder.findViewById(R.id.vipTextView);
                TextView appliedCntTextView = (TextView) holder.findViewById(R.id.appliedCntTextView);
                LinearLayout hotFactoryLayout = (LinearLayout) holder.findViewById(R.id.hotFactoryLinearLayout);
                RelativeLayout locLayout = (RelativeLayout) holder.findViewById(R.id.locLayout);
                ImageView iconMView = (ImageView) holder.findViewById(R.id.icon_m);
                TextView distanceTextView = (TextView) holder.findViewById(R.id.distanceTextView);
                TextView attentionTextView = (TextView) holder.findViewById(R.id.attentionTextView);
                final View divLine = holder.findViewById(R.id.view_dis_line);
                nameTextView.setText(enterpriseInfo.getName());
                // Both ends are cents passed through formatWage; for example, min 300000 and max
                // 450050 give "工资 3000-4500.50".
                vipTextView.setText(MessageFormat.format("工资 {0}-{1}", formatWage(enterpriseInfo.getMinWage()),formatWage(enterpriseInfo.getMaxWage())));
                ListItemUtil.showAppliedCount(appliedCntTextView, enterpriseInfo.getAppliedCnt());
                ImageHelper.loadFactoryImage(context, enterpriseInfo.getCoverImage(), imageView);
                attentionTextView.setText("取消关注");

                distanceTextView.setText(MessageFormat.format("{0}  {1}", ListItemUtil.formatDistance(enterpriseInfo.getDistance()),enterpriseInfo.getAddress()));
                // Measures now, then post defers the divider sizing until the text has been laid
                // out and getWidth returns its real width.
                distanceTextView.measure(0, 0);
                distanceTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The divider is half a dp tall, as wide as the distance text, and offset
                        // 16dp from the left.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                       params.height= DisplayUtils.dp2px(context,0.5f);
                        params.width=distanceTextView.getWidth();
                        params.leftMargin = DisplayUtils.dp2px(context,16);

                        params.topMargin =DisplayUtils.dp2px(context,0.5f);
                        divLine.setLayoutParams(params);

                        // getLayoutParams returns the params object just set, so the BELOW rule
                        // lands on the installed params and applies on the pending layout pass.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divLine.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.distanceTextView);
                    }
                });
                attentionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener3 != null) {
                            listener3.onCancelAttention(enterpriseInfo.geteId(), enterpriseInfo.getName());
                        }

                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener3 != null) {
                            listener3.onItemClick(enterpriseInfo.geteId(), enterpriseInfo.getName());
                        }
                    }
                });

                distanceTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the Baidu map app is installed, its geocoder link is used with
                        // bd09ll coordinates; otherwise CommonUtils.openMapLocation gets the same
                        // latitude and longitude.
                        if (CommonUtils.isBaiduMapInstalled()) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("baidumap://map/geocoder?location=" + enterpriseInfo.getLatitude() + "," + enterpriseInfo.getLongitude() + "&coord_type=bd09ll&src=" + CommonUtils.getAppName(DgzsApp.getInstance()) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
                            context.startActivity(intent);

                        } else {

                            CommonUtils.openMapLocation(DgzsApp.getInstance(), enterpriseInfo.getLatitude(), enterpriseInfo.getLongitude());
                        }
                    }
                });
            }

            @Override
            public boolean isForViewType(AttentionEntity item, int position) {
                // This single delegate claims every item, so all rows use this layout.
                return true;
            }
        });
    }

    // wages are stored in cents
    public  static String formatWage(float wage){
        // Whole amounts print without decimals, for example 350000 gives "3500"; other amounts
        // keep two places, for example 350050 gives "3500.50". String.format uses the default
        // locale, so the decimal separator follows it.
        double yuan=wage/100.0;
        int wage2=(int)yuan;
        if(yuan==wage2){
            return ""+wage2;
        } else {
            return String.format("%.2f",yuan);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes rows ignore taps.
     */
    public void setOnFactoryItemListener(OnFactoryItemListener listener) {
        this.listener3 = listener;
    }

    public interface OnFactoryItemListener {
        /**
         * Both callbacks receive the factory's eId and its display name.
         */
        void onItemClick(long eid, String name);

        void onCancelAttention(long eid, String name);
    }

}
