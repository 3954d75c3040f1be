/*
 * Shows a list of EnrollData items in a recycler list through one item delegate, which inflates
 * item_view_enroll for every non-null item. Each row gets an entity name line, a second line that
 * mixes colors for store name, broker name and broker mobile, and a radio button that reflects the
 * item's se value.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention.code;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.TextView;

import com.d.a.adapter.BaseRecyclerAdapter;
import com.d.a.adapter.delegate.ItemViewDelegate;
import com.d.a.adapter.delegate.ViewHolder;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollData;
import com.evbebex.wangzhe.dagongzhushou.util.spannable.SpanTextBuilder;
import com.evbebex.wangzhe.dagongzhushou.span.model.TextSpanItem;

import java.util.List;

class EnrollListAdapter extends BaseRecyclerAdapter<EnrollData>{


	public EnrollListAdapter(final Context context, List<EnrollData> examInfos) {
		super(context, examInfos);
		addItemViewDelegate(new ItemViewDelegate<EnrollData>() {
			@Override
			public int getLayoutId() {
				return R.layout.item_view_enroll;
			}

			@Override
			public void convert(ViewHolder holder, EnrollData examInfo, int position) {
				TextView companyName = (TextView) holder.findViewById(R.id.ent_info);
				TextView addressInfo = (TextView) holder.findViewById(R.id.sub_info);
				RadioButton rb_Se = (RadioButton) holder.findViewById(R.id.rb_Se);
				// Rows are reused, so the button is cleared first and then set again at the end
				// from this item's value.
				rb_Se.setChecked(false);
				companyName.setText(examInfo.getSPEntName());
				// Three size-12 spans are joined in order: the store name with a dash and the
				// bracketed mobile use the light text color, and the broker name between them uses
				// yellow, giving for example "StoreA-Li(…)".
				SpanTextBuilder builder = new SpanTextBuilder(context, addressInfo);
				builder.append(new TextSpanItem(examInfo.getStoreName() + "-",ContextCompat.getColor(context,R.color.textColorLight),12));
				builder.append(new TextSpanItem(examInfo.getBrokerName(),ContextCompat.getColor(context,R.color.colorTimerAlertYellow),12));
				builder.append(new TextSpanItem("(" + examInfo.getBrokerMobile() + ")",ContextCompat.getColor(context,R.color.textColorLight),12));
				addressInfo.setText(builder.build());
				// Only a se value of exactly 1 checks the button; any other value leaves it
				// unchecked.
				rb_Se.setChecked(1 == examInfo.getSe()?true:false);
			}

			@Override
			public boolean isForViewType(EnrollData item, int position) {
				// Null items match no delegate here; every other item uses this one.
				return item != null;
			}
		});
	}
}
