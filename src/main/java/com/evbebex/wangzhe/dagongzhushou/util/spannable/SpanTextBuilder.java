/*
 * Items are collected in order with append and joined by build into one SpannableStringBuilder.
 * Each item's text range gets a colour span and a size span only when those values are set. The
 * context and textView are held but are not used by build.
 */
package com.evbebex.wangzhe.dagongzhushou.util.spannable;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.span.model.TextSpanItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins text items into one styled text for the given TextView: each item keeps its colour
 * (0 keeps the view's colour) and size in sp (0 keeps the view's size).
 */
public class SpanTextBuilder {

    private final Context context;
    private final TextView textView;
    /**
     * Items keep their append order. build does not clear them, so calling build again gives the
     * same text.
     */
    private final List<TextSpanItem> items = new ArrayList<>();

    public SpanTextBuilder(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public SpanTextBuilder append(TextSpanItem item) {
        items.add(item);
        return this;
    }

    public CharSequence build() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (TextSpanItem item : items) {
            // Null text is appended as an empty string. Its spans then cover a zero-length range.
            String text = item.getText() == null ? "" : item.getText();
            // Spans cover only this item's text. Example: "ab" then "cde" gives ranges 0 to 2 and
            // 2 to 5.
            int start = sb.length();
            sb.append(text);
            int end = sb.length();
            // Colour 0 adds no span, so a fully transparent colour cannot be requested this way.
            if (item.getTextColor() != 0) {
                sb.setSpan(new ForegroundColorSpan(item.getTextColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (item.getSize() > 0) {
                // The size is truncated to an int, so 14.7 becomes 14. The true flag makes
                // AbsoluteSizeSpan treat it as density-independent pixels.
                sb.setSpan(new AbsoluteSizeSpan((int) item.getSize(), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
