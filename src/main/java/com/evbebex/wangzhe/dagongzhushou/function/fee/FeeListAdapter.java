/*
 * Turns a list of fee records into RecyclerView rows and passes row taps to a FeeItemListener.
 * getItemViewType picks a view type per record, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder hands the record to that holder's bind method. Countdown rows parse the
 * record's expire date and run a CountDownTimer that repaints through setTimerText, which also
 * draws the zeroed timer for unreceived rows. The adapter keeps the list it is given rather than a
 * copy, so outside changes to that list need the usual notify calls before the next layout pass.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeRecordBaseModel;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeRecordEntity;
import com.evbebex.wangzhe.dagongzhushou.util.spannable.SpanTextBuilder;
import com.evbebex.wangzhe.dagongzhushou.span.model.TextSpanItem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the fee record list. Each row gets one of three layouts, chosen from the record's
 * received flag and received amount. The holders are recycled, so every bind must reset every view it
 * changes.
 */
class FeeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read at call time by getItemCount, getItemViewType and every bind, so positions follow
     * whatever the caller has put in this shared list.
     */
    private List<FeeRecordBaseModel> feeRecords;

    private Context context;

    /**
     * Optional: every click handler checks it for null first, so clicks before setListener do
     * nothing.
     */
    private FeeItemListener listener;

    //未领取，带倒计时
    private static final int FEE_WITH_COUNT_DOWN = 1;
    //已处理，实际收到不大于0
    private static final int FEE_UNKNOWN = 2;
    //已领取，实际收到大于0
    private static final int FEE_NORMAL = 3;

    public FeeListAdapter(Context context, List<FeeRecordBaseModel> feeRecords) {
        this.feeRecords = feeRecords;
        this.context = context;
    }

    /**
     * Can be called after rows are bound, because the click lambdas read this field when clicked,
     * not when bound.
     */
    public void setListener(FeeItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return feeRecords.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Recomputed from the record on every call; bindItem calls it again, so it must give the
        // same type the holder was created with.
        FeeRecordEntity feeRecordEntity = feeRecords.get(position).getFeeRecordEntity();
        if (feeRecordEntity.isIsReceived()) {
            // A record marked "not received" (received amount 0) uses the no_receive layout.
            // Only a positive received amount gets the layout with the received amount.
            return feeRecordEntity.getReceiveAmount() > 0 ? FEE_NORMAL : FEE_UNKNOWN;
        }
        // Any record not flagged as received gets a live countdown, whatever its received amount.
        return FEE_WITH_COUNT_DOWN;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on this matching the type the holder was created for; if a record's
        // received state changes without a notify, the recomputed type can pick another holder
        // class and the cast throws ClassCastException.
        int viewType = getItemViewType(position);

        FeeRecordBaseModel feeRecordBaseModel = feeRecords.get(position);

        switch (viewType) {
            case FEE_NORMAL:
                CompletedViewHolder completedViewHolder = (CompletedViewHolder) holder;
                completedViewHolder.bind(feeRecordBaseModel, position);
                break;
            case FEE_UNKNOWN:
                UnreceivedViewHolder unreceivedViewHolder = (UnreceivedViewHolder) holder;
                unreceivedViewHolder.bind(feeRecordBaseModel, position);
                break;
            case FEE_WITH_COUNT_DOWN:
                CountdownViewHolder countdownViewHolder = (CountdownViewHolder) holder;
                countdownViewHolder.bind(feeRecordBaseModel, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Would stay null for any type other than the three constants, but getItemViewType only
        // returns those three.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case FEE_WITH_COUNT_DOWN:
                // attachToRoot is false because RecyclerView attaches the row itself; parent still
                // supplies the layout params.
                View itemView1 = LayoutInflater.from(context).inflate(R.layout.item_has_cd, parent, false);
                viewHolder = new CountdownViewHolder(context, itemView1);
                break;
            case FEE_UNKNOWN:
                View itemView2 = LayoutInflater.from(context).inflate(R.layout.no_receive, parent, false);
                viewHolder = new UnreceivedViewHolder(context, itemView2);
                break;
            case FEE_NORMAL:
                View itemView3 = LayoutInflater.from(context).inflate(R.layout.comp_fee, parent, false);
                viewHolder = new CompletedViewHolder(context, itemView3);
                break;
        }
        return viewHolder;
    }

    /**
     * Draws a remaining time as day, hour, minute and second fields plus a final two-digit field,
     * with numbers in the alert yellow at size 26 (the last field at 36) and units in grey at 16,
     * as TextSpanItem takes them. Returns without drawing if the application instance or the view
     * is null.
     */
    private void setTimerText(long millisInFuture, TextView timerTextView) {
        DgzsApp instance = DgzsApp.getInstance();
        if (instance != null) {
            if (timerTextView == null) {
                return;
            }
            SpanTextBuilder builder = new SpanTextBuilder(instance, timerTextView);
            // Example with millisInFuture 90061000: s = 90061, d = 1, h = 3661 / 3600 = 1, m = 61
            // / 60 = 1, the seconds field 90061 % 60 = 1 is shown as "01", and the last field
            // 90061000 % 100 = 0 is shown as "00".
            long s = millisInFuture / 1000;
            long d = s / (24 * 3600);
            long h = s % (24 * 3600) / 3600;
            long m = s % 3600 / 60;
            long ms = millisInFuture % 100;
            DecimalFormat decimalFormat = new DecimalFormat("00");
            String msStr = decimalFormat.format(ms);
            if (msStr.length() < 2) {
                msStr = "0" + msStr;
            }
            builder.append(new TextSpanItem(d + "", ContextCompat.getColor(instance, R.color.colorTimerAlertYellow), 26f))
                    .append(new TextSpanItem(" 天 ", ContextCompat.getColor(instance, R.color.colorText333), 16f))
                    .append(new TextSpanItem(h + "", ContextCompat.getColor(instance, R.color.colorTimerAlertYellow), 26f))
                    .append(new TextSpanItem(" 时 ", ContextCompat.getColor(instance, R.color.colorText333), 16f))
                    .append(new TextSpanItem(m + "", ContextCompat.getColor(instance, R.color.colorTimerAlertYellow), 26f))
                    .append(new TextSpanItem(" 分 ", ContextCompat.getColor(instance, R.color.colorText333), 16f))
                    .append(new TextSpanItem(new DecimalFormat("00").format(s % 60), ContextCompat.getColor(instance, R.color.colorTimerAlertYellow), 26f))
                    .append(new TextSpanItem(" 秒 ", ContextCompat.getColor(instance, R.color.colorText333), 16f))
                    .append(new TextSpanItem(msStr, ContextCompat.getColor(instance, R.color.colorTimerAlertYellow), 36f));
            timerTextView.setText(builder.build());
            // Fake bold is set on the view's own paint, so it stays on for this TextView across
            // later setText calls as well.
            TextPaint tp1 = timerTextView.getPaint();
            tp1.setFakeBoldText(true);
            timerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Callbacks raised by row taps; each position passed is the one captured when that row was
     * last bound.
     */
    public interface FeeItemListener {
        /**
         * Gets the record's remind id rather than a list position.
         */
        void onRemindClick(long remindId);

        void onItemClick(int position);

        void onReturnDateClick(int position);

        void onDeleteClick(int position);
    }

    /**
     * Holder for records not yet received; it owns at most one CountDownTimer, whose life follows
     * the row's window attachment.
     */
    private class CountdownViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set when a countdown starts and cleared by cancelCountdown; after onFinish it still
         * holds the finished timer, so re-attaching does not start another one.
         */
        private CountDownTimer countDownTimer;
        /**
         * Record from the last bind, kept so the attach listener can restart its countdown.
         */
        private FeeRecordEntity boundEntity;
        CardView countDownLayout;
        TextView intermediaryTitleText;
        TextView feeReturnDateText;
        LinearLayout feeTitleLayout;
        TextView whoFacText;
        TextView feeText;
        TextView timerText;
        TextView receiveOrNotText;
        private final View deleteMask;
        private final CheckBox deleteCheckBox;
        private TextView enterDateText;

        public CountdownViewHolder(Context context, View itemView) {
            super(itemView);
            countDownLayout = itemView.findViewById(R.id.countDownTimerLayout);
            intermediaryTitleText = itemView.findViewById(R.id.intermediaryTitleFeeTextView);
            feeReturnDateText = itemView.findViewById(R.id.feeReturnDateTextView);
            feeTitleLayout = itemView.findViewById(R.id.fee_title);
            whoFacText = itemView.findViewById(R.id.who_fac);
            feeText = itemView.findViewById(R.id.feeTextView);
            timerText = itemView.findViewById(R.id.timerTextView);
            receiveOrNotText = itemView.findViewById(R.id.receiveOrNotTextView);
            deleteMask = itemView.findViewById(R.id.del_m);
            deleteCheckBox = itemView.findViewById(R.id.del_cb);
            enterDateText = itemView.findViewById(R.id.ent_in_date);
            // Detaching cancels the timer so an off-screen row stops ticking; attaching restarts
            // it for the bound record only when no timer object exists.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (boundEntity != null && countDownTimer == null) {
                        startCountdown(boundEntity, timerText, receiveOrNotText);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    cancelCountdown();
                }
            });
        }

        /**
         * Repeated calls are harmless: after the first, countDownTimer is null and nothing
         * happens.
         */
        private void cancelCountdown() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        /**
         * Works out the time left until the expire date, then either shows a zeroed timer together
         * with the receive text, or starts a countdown that ends by hiding the timer and showing
         * the receive text.
         */
        private void startCountdown(final FeeRecordEntity feeRecordEntity, final TextView timerTextView, final TextView receiveOrNotTextView) {
            String expireDate = feeRecordEntity.getExpireDate();
            // Parsed with the device's default locale and time zone, in the form yyyy-MM-dd
            // HH:mm:ss.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date parse = null;
            try {
                parse = simpleDateFormat.parse(expireDate);
            } catch (ParseException e) {
                // A parse failure leaves parse null; the method then only cancels the old timer
                // and leaves both views as they were.
                ThrowableExtension.printStackTrace(e);
            }
            // Cancelled between parsing and starting, so a recycled row never keeps ticking with
            // the previous record's timer.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (parse != null) {
                long time = parse.getTime();
                long currentTimeMillis = System.currentTimeMillis();
                long between = time - currentTimeMillis;
                Log.i("FeeFragment", "Tyranny.initTimer 305: " + between);
                // An expire date already in the past clamps to zero, e.g. expired 5 s ago gives
                // -5000 and then 0.
                if (between < 0) {
                    between = 0;
                }

                // Expired case: the zeroed timer and the receive text both show, and no timer
                // object is created, so countDownTimer stays null.
                if (between == 0) {
                    timerTextView.setVisibility(View.VISIBLE);
                    receiveOrNotTextView.setVisibility(View.VISIBLE);
                    setTimerText(0, timerTextView);
                } else {
                    timerTextView.setVisibility(View.VISIBLE);
                    receiveOrNotTextView.setVisibility(View.GONE);
                    // Ticks every 60 ms, and each tick rebuilds the whole span text; e.g. 90000 ms
                    // left first shows 0 天 0 时 1 分 30 秒 followed by the last field.
                    countDownTimer = new CountDownTimer(between, 60) {
                        @Override
                        public void onTick(long l) {
                            setTimerText(l, timerTextView);
                        }

                        @Override
                        public void onFinish() {
                            setTimerText(0, timerTextView);
                            timerTextView.setVisibility(View.GONE);
                            receiveOrNotTextView.setVisibility(View.VISIBLE);
                        }
                    };
                    countDownTimer.start();
                }
            }
        }

        /**
         * Fills the texts, re-arms every click listener and starts the countdown; each view one
         * delete-mode branch changes is reset in the other, so recycled rows carry no state over.
         */
        void bind(final FeeRecordBaseModel feeRecordBaseModel, final int position) {
            // position is captured here and stays this bind's value until the row is bound again.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            final FeeRecordEntity feeRecordEntity = feeRecordBaseModel.getFeeRecordEntity();
            whoFacText.setText(feeRecordEntity.getEnterEntName());
            enterDateText.setText(feeRecordEntity.getEnterDate());
            intermediaryTitleText.setText(feeRecordEntity.getLaborName());
            // The fee is shown as getPromiseFee() divided by 100 with 元 appended.
            feeText.setText(feeRecordEntity.getPromiseFee() / 100 + "元");
            feeReturnDateText.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReturnDateClick(position);
                }
            });
            // Cleared first so that a row whose date fails to parse does not show the previous
            // record's timer text.
            timerText.setText("");
            // Set before startCountdown so that the attach listener has a record to restart from.
            boundEntity = feeRecordEntity;
            startCountdown(feeRecordEntity, timerText, receiveOrNotText);
            // isDel 1 puts the row in delete mode: mask and checkbox shown, the return-date text
            // hidden but still taking space (INVISIBLE) and disabled; confDel 1 checks the box.
            if (feeRecordBaseModel.getIsDel() == 1) {
                deleteMask.setVisibility(View.VISIBLE);
                feeReturnDateText.setVisibility(View.INVISIBLE);
                feeReturnDateText.setEnabled(false);
                deleteCheckBox.setVisibility(View.VISIBLE);
                if (feeRecordBaseModel.getConfDel() == 1) {
                    deleteCheckBox.setChecked(true);
                } else {
                    deleteCheckBox.setChecked(false);
                }
            } else {
                deleteMask.setVisibility(View.GONE);
                feeReturnDateText.setVisibility(View.VISIBLE);
                feeReturnDateText.setEnabled(true);
                deleteCheckBox.setVisibility(View.GONE);
                deleteCheckBox.setChecked(false);
            }
            // A click toggles the checkbox's own checked state before onDeleteClick fires; the
            // next bind resets it from confDel.
            deleteCheckBox.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            });
            // Remind clicks pass the remind id from the entity captured in this bind.
            receiveOrNotText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemindClick(feeRecordEntity.getAssSubsRemindId());
                    }
                }
            });
        }
    }

    /**
     * Holder for the no_receive layout, used for handled records whose received amount is not
     * positive. It has no timer; it always draws a zero countdown.
     */
    private class UnreceivedViewHolder extends RecyclerView.ViewHolder {
        CardView countDownLayout;
        TextView intermediaryTitleText;
        TextView feeReturnDateText;
        LinearLayout feeTitleLayout;
        TextView whoFacText;
        TextView feeText;
        TextView timerText;
        TextView receiveOrNotText;
        private final View deleteMask;
        private final CheckBox deleteCheckBox;
        private TextView enterDateText;

        public UnreceivedViewHolder(Context context, View itemView) {
            super(itemView);
            countDownLayout = itemView.findViewById(R.id.countDownTimerLayout);
            intermediaryTitleText = itemView.findViewById(R.id.intermediaryTitleFeeTextView);
            feeReturnDateText = itemView.findViewById(R.id.feeReturnDateTextView);
            feeTitleLayout = itemView.findViewById(R.id.fee_title);
            whoFacText = itemView.findViewById(R.id.who_fac);
            feeText = itemView.findViewById(R.id.feeTextView);
            timerText = itemView.findViewById(R.id.timerTextView);
            receiveOrNotText = itemView.findViewById(R.id.receiveOrNotTextView);
            deleteMask = itemView.findViewById(R.id.del_m);
            deleteCheckBox = itemView.findViewById(R.id.del_cb);
            enterDateText = itemView.findViewById(R.id.ent_in_date);
        }

        /**
         * Mirrors the countdown holder's bind but never changes the visibility of the timer or
         * receive text; those keep what the layout gives them.
         */
        void bind(FeeRecordBaseModel feeRecordBaseModel, final int position) {
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            final FeeRecordEntity feeRecordEntity = feeRecordBaseModel.getFeeRecordEntity();
            whoFacText.setText(feeRecordEntity.getEnterEntName());
            intermediaryTitleText.setText(feeRecordEntity.getLaborName());
            feeText.setText(feeRecordEntity.getPromiseFee() / 100 + "元");
            enterDateText.setText(feeRecordEntity.getEnterDate());
            setTimerText(0, timerText);
            feeReturnDateText.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReturnDateClick(position);
                }
            });
            // Same delete-mode rule as the countdown row; both branches set the mask, the
            // return-date text and the checkbox's visibility and checked state.
            if (feeRecordBaseModel.getIsDel() == 1) {
                deleteMask.setVisibility(View.VISIBLE);
                feeReturnDateText.setVisibility(View.INVISIBLE);
                feeReturnDateText.setEnabled(false);
                deleteCheckBox.setVisibility(View.VISIBLE);
                if (feeRecordBaseModel.getConfDel() == 1) {
                    deleteCheckBox.setChecked(true);
                } else {
                    deleteCheckBox.setChecked(false);
                }
            } else {
                deleteMask.setVisibility(View.GONE);
                feeReturnDateText.setVisibility(View.VISIBLE);
                feeReturnDateText.setEnabled(true);
                deleteCheckBox.setVisibility(View.GONE);
                deleteCheckBox.setChecked(false);
            }
            deleteCheckBox.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            });
            receiveOrNotText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemindClick(feeRecordEntity.getAssSubsRemindId());
                    }
                }
            });
        }
    }

    /**
     * Holder for received records with a positive received amount. It shows both the promised fee and
     * the amount actually received.
     */
    private class CompletedViewHolder extends RecyclerView.ViewHolder {
        CardView countDownLayout;
        TextView intermediaryTitleText;
        TextView feeReturnDateText;
        LinearLayout feeTitleLayout;
        TextView whoFacText;
        TextView feeText;
        /**
         * Holds the styled received-amount line built in bind.
         */
        TextView receivedAmountText;
        private View deleteMask;
        private CheckBox deleteCheckBox;
        private TextView enterDateText;

        public CompletedViewHolder(Context context, View itemView) {
            super(itemView);
            countDownLayout = itemView.findViewById(R.id.countDownTimerLayout);
            intermediaryTitleText = itemView.findViewById(R.id.intermediaryTitleFeeTextView);
            feeReturnDateText = itemView.findViewById(R.id.feeReturnDateTextView);
            feeTitleLayout = itemView.findViewById(R.id.fee_title);
            whoFacText = itemView.findViewById(R.id.who_fac);
            feeText = itemView.findViewById(R.id.feeTextView);
            receivedAmountText = itemView.findViewById(R.id.showdao);
            deleteMask = itemView.findViewById(R.id.del_m);
            deleteCheckBox = itemView.findViewById(R.id.del_cb);
            enterDateText = itemView.findViewById(R.id.ent_in_date);
        }

        /**
         * Builds the received line as one SpannableString with three styled ranges, for the label,
         * the number and the unit.
         */
        void bind(FeeRecordBaseModel feeRecordBaseModel, final int position) {
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            FeeRecordEntity feeRecordEntity = feeRecordBaseModel.getFeeRecordEntity();
            whoFacText.setText(feeRecordEntity.getEnterEntName());
            feeText.setText(feeRecordEntity.getPromiseFee() / 100 + "元");
            enterDateText.setText(feeRecordEntity.getEnterDate());

            intermediaryTitleText.setText(feeRecordEntity.getLaborName());
            // Example: if getReceiveAmount() / 100 renders as "50", the text is "实际收到: 50 元", with
            // the label at 0–6, the number at 6–8 and the unit at 8–10.
            String s = feeRecordEntity.getReceiveAmount() / 100 + "";
            String head = "实际收到: ";
            SpannableString spannableString = new SpannableString(head + s + " 元");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                    0,
                    head.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes the size dip, so 18 scales with screen density.
            spannableString.setSpan(new AbsoluteSizeSpan((int) 18, true),
                    0,
                    head.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Log.i("CompDelegate", "Tyranny.updateData 175: " + spannableString);
            // The number range is orange at 27 dip and bold; its end depends on s.length(), so a
            // longer amount moves the unit range along with it.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6F18")),
                    head.length(),
                    head.length() + s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan((int) 27, true), head.length(), head.length() + s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // EXCLUSIVE_INCLUSIVE would let text inserted right after the number become bold too;
            // nothing inserts there in this method.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), head.length(), head.length() + s.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            Log.i("CompDelegate", "Tyranny.updateData 181: " + spannableString);

            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                    head.length() + s.length(),
                    head.length() + " 元".length() + s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new AbsoluteSizeSpan((int) 19, true),
                    head.length() + s.length(),
                    head.length() + s.length() + " 元".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Log.i("CompDelegate", "Tyranny.updateData 186: " + spannableString);
            // Set on every bind, replacing whatever a recycled row showed before.
            receivedAmountText.setText(spannableString);
            feeReturnDateText.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReturnDateClick(position);
                }
            });
            // Same delete-mode rule as the other two holders.
            if (feeRecordBaseModel.getIsDel() == 1) {
                deleteMask.setVisibility(View.VISIBLE);
                feeReturnDateText.setVisibility(View.INVISIBLE);
                feeReturnDateText.setEnabled(false);
                deleteCheckBox.setVisibility(View.VISIBLE);
                if (feeRecordBaseModel.getConfDel() == 1) {
                    deleteCheckBox.setChecked(true);
                } else {
                    deleteCheckBox.setChecked(false);
                }
            } else {
                deleteMask.setVisibility(View.GONE);
                feeReturnDateText.setVisibility(View.VISIBLE);
                feeReturnDateText.setEnabled(true);
                deleteCheckBox.setVisibility(View.GONE);
                deleteCheckBox.setChecked(false);
            }
            deleteCheckBox.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            });
        }
    }
}
