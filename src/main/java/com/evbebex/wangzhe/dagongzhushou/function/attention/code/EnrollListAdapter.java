package com.evbebex.wangzhe.dagongzhushou.function.attention.code;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.TextView;

import com.d.a.adapter.delegate.c_2;
import com.d.a.adapter.a_2;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollData;
import com.evbebex.wangzhe.dagongzhushou.util.spannable.SpanTextBuilder;
import com.evbebex.wangzhe.dagongzhushou.span.model.TextSpanItem;

import java.util.List;

class EnrollListAdapter extends a_2<EnrollData>{


	public EnrollListAdapter(final Context context, List<EnrollData> examInfos) {
		super(context, examInfos);
		a(new com.d.a.a.a.a_2<EnrollData>() {
			@Override
			public int a() {
				return R.layout.item_view_enroll;
			}

			@Override
			public void a(c_2 holder, EnrollData examInfo, int position) {
				TextView companyName = (TextView) holder.a(R.id.ent_info);
				TextView addressInfo = (TextView) holder.a(R.id.sub_info);
				// The holder may be reused, so the previous row's checked state is cleared first.
				RadioButton rb_Se = (RadioButton) holder.a(R.id.rb_Se);
				rb_Se.setChecked(false);
				companyName.setText(examInfo.getSPEntName());
				// Sub-line reads "store-broker(mobile)": the broker name is in the alert yellow
				// color, the rest in the light text color, and every part uses size 12.
				SpanTextBuilder builder = new SpanTextBuilder(context, addressInfo);
				builder.append(new TextSpanItem(examInfo.getStoreName() + "-",ContextCompat.getColor(context,R.color.textColorLight),12));
				builder.append(new TextSpanItem(examInfo.getBrokerName(),ContextCompat.getColor(context,R.color.colorTimerAlertYellow),12));
				builder.append(new TextSpanItem("(" + examInfo.getBrokerMobile() + ")",ContextCompat.getColor(context,R.color.textColorLight),12));
				addressInfo.setText(builder.build());
				// Checked only when getSe() is exactly 1. Any other value leaves it unchecked.
				rb_Se.setChecked(1 == examInfo.getSe()?true:false);
			}

			@Override
			public boolean a(EnrollData item, int position) {
				// Returns false for null items.
				return item != null;
			}
		});
	}
}
