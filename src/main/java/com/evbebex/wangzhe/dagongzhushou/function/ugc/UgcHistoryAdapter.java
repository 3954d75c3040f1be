/*
 * Binds a list of UGC history entries into RecyclerView rows through one item delegate, registered
 * in the constructor, that accepts every item and fills the item_view_error layout. For each row,
 * convert sets the company name, the optional description and picture, the first part of the
 * upload time, and a review-status line and icon chosen by getIReviewStatus. A tap on a row goes
 * to whatever ItemClickListener was last set, with the entry's id and company name.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.a.adapter.BaseRecyclerAdapter;
import com.d.a.adapter.delegate.ItemViewDelegate;
import com.d.a.adapter.delegate.ViewHolder;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.UgcHistoryItemEntity;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;

import java.util.List;

public class UgcHistoryAdapter extends BaseRecyclerAdapter<UgcHistoryItemEntity> {
    /**
     * Read when the click happens, not when the row is bound, so a listener set after rows are
     * bound still gets taps; while it is null, taps are ignored.
     */
    private ItemClickListener itemClickListener;

    public UgcHistoryAdapter(final Context context, List<UgcHistoryItemEntity> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<UgcHistoryItemEntity>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_view_error;
            }

            @Override
            public boolean isForViewType(UgcHistoryItemEntity item, int position) {
                // Returning true for every item makes this delegate handle all rows, so the
                // adapter has one view type.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, final UgcHistoryItemEntity item, int position) {
                TextView tvName = (TextView) holder.findViewById(R.id.tv_r_name);
                LinearLayout llReason = (LinearLayout) holder.findViewById(R.id.fankui);
                TextView tvDescribe = (TextView) holder.findViewById(R.id.tv_error_content);
                ImageView ivPic = (ImageView) holder.findViewById(R.id.iv_content);
                TextView tvStatus = (TextView) holder.findViewById(R.id.tv_error_status);
                TextView tvTime = (TextView) holder.findViewById(R.id.tv_error_date);
                TextView tvReason = (TextView) holder.findViewById(R.id.back_reason);
                ImageView ivStatus = (ImageView) holder.findViewById(R.id.iv_ugc_status);
                RelativeLayout rlt = (RelativeLayout) holder.findViewById(R.id.rl_t);

                tvName.setText(item.getSCompName());

                String describe = item.getSMemberUpCont();
                // The GONE branch matters because holders are reused: without it, a row with an
                // empty description would keep showing the previous row's text.
                if (!TextUtils.isEmpty(describe)) {
                    tvDescribe.setVisibility(View.VISIBLE);
                    tvDescribe.setText(describe);
                } else {
                    tvDescribe.setVisibility(View.GONE);
                }
                // Keeps the first ten characters; the string must be at least ten characters long,
                // or substring throws StringIndexOutOfBoundsException.
                tvTime.setText(item.getSUploadTime().substring(0, 10));

                // Same reuse rule as the description: the picture view is hidden when there is no
                // path, so a recycled row shows no old image.
                if (!TextUtils.isEmpty(item.getSCommitPicPath())) {
                    ivPic.setVisibility(View.VISIBLE);
                    ImageHelper.loadResizedImage(UgcHistoryAdapter.this.context,item.getSCommitPicPath(), ivPic);
                } else {
                    ivPic.setVisibility(View.GONE);
                }

                tvStatus.setText(String.format("%s ", item.getSDnTypeName()));
                // Status 1 shows the reason line in gray, 2 hides it, and 3 shows getSReviewInfo
                // in red, each with its own status icon. Any other value leaves tvReason and
                // ivStatus as this reused holder last set them.
                switch (item.getIReviewStatus()) {
                    case 1:
                        tvReason.setText("审核中...");
                        tvReason.setTextColor(ContextCompat.getColor(context, R.color.gray666666));
                        ivStatus.setBackgroundResource(R.mipmap.icon_cs_sh);
                        tvReason.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tvReason.setText("送你小");
                        tvReason.setTextColor(0xFFFF0000);
                        ivStatus.setBackgroundResource(R.mipmap.icon_sc_right);
                        tvReason.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvReason.setText(item.getSReviewInfo());
                        tvReason.setTextColor(0xFFFF0000);
                        tvReason.setVisibility(View.VISIBLE);
                        ivStatus.setBackgroundResource(R.mipmap.icon_sc_cw);
                        break;
                }

                // A new listener is set on each bind, replacing the old one, so the tap reports
                // the item now shown in this holder.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener !=null) {
                            itemClickListener.onItemClick(item.getStdEntID(),item.getSCompName());
                        }
                    }
                });
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(long eid, String compName);
    }
}
