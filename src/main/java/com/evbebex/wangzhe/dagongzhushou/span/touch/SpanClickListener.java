/*
 * Callback that receives the TextView and the text of the clicked span.
 */
package com.evbebex.wangzhe.dagongzhushou.span.touch;

import android.widget.TextView;

public interface SpanClickListener {
    public void onSpanClick(TextView textView, String clickedSpanText);
}
