/*
 * Shows the user's single subsidy alert: intermediary, employer, amount, entry date and a live
 * countdown to the return date. loadData asks the presenter for the alert, and onAlertLoaded
 * either fills the card and starts the countdown or shows the empty state. The same reload runs
 * after a record is saved, after a delete, and when a MessageEvent of type 2 or 4 arrives. When
 * the countdown ends, a dialog asks whether the subsidy was received; the user can answer with no
 * amount, with an amount, or choose to keep waiting. The timer runs only while the fragment is not
 * hidden, and a per-user preference makes that dialog open by itself at most once per countdown.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.app.base.easydialog.EasyDialog;
import com.common.app.base.util.ToastUtil;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.DgzsBaseFragment;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeAlertEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.function.fee.mod.ModFeeActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.util.spannable.SpanTextBuilder;
import com.evbebex.wangzhe.dagongzhushou.span.model.TextSpanItem;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeeFragment extends DgzsBaseFragment<FeeContract.AlertPresenterBase> implements FeeContract.AlertView {

  @BindView(R.id.feeTextView)
  TextView mFeeTextView;
  @BindView(R.id.feeReturnDateTextView)
  TextView mFeeReturnDateTextView;
  @BindView(R.id.intermediaryTitleFeeTextView)
  TextView mIntermediaryTitleFeeTextView;
  /**
   * Looked up by hand in onCreateView and filled by showFeeAlert with the entry date and employer
   * name.
   */
  private TextView enterDateTextView, enterEntNameTextView;

  @BindView(R.id.feeHistoryTextView)
  TextView mFeeHistoryTextView;
  @BindView(R.id.addFeeAlertTextView)
  CardView mAddFeeAlertTextView;
  @BindView(R.id.timerTextView)
  TextView mTimerTextView;
  @BindView(R.id.receiveOrNotTextView)
  TextView mReceiveOrNotTextView;
  @BindView(R.id.countDownTimerLayout)
  CardView mCountDownTimerLayout;
  @BindView(R.id.progressStateView)
  ProgressStateLayout mProgressStateView;
  @BindView(R.id.feeAlertSettingDesTextView)
  TextView mFeeAlertSettingDesTextView;
  @BindView(R.id.holdView)
  View mHoldView;
  @BindView(R.id.holdView2)
  View holdView2;

  /**
   * Holds whichever dialog was shown last; onRecordSaved dismisses this one.
   */
  private EasyDialog dialog;
  /**
   * At most one timer exists, because every path that starts or resets the countdown cancels and
   * nulls the old one first.
   */
  private CountDownTimer countDownTimer;

  /**
   * Last alert from the server. It is null when logged out, when the user has none, or after a
   * failed load; startCountDown, the record dialogs and ModFeeActivity all read it.
   */
  private FeeAlertEntity feeAlertEntity;

  @OnClick({R.id.receiveOrNotTextView, R.id.feeHistoryTextView, R.id.addFeeAlertTextView})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.receiveOrNotTextView:

        showRecordDialog();
        break;
      case R.id.feeHistoryTextView: {
        // Without a login, the history and add-alert actions open LoginActivity instead.
        if (presenter.isLoggedIn()) {
          startPage(FeeHistoryActivity.class);
        } else {
          startPage(LoginActivity.class);
        }
      }
      break;
      case R.id.addFeeAlertTextView:
        if (presenter.isLoggedIn()) {
          Intent intent;
          if (feeAlertEntity != null) {
            Log.i("FeeFragment", "Alder.onViewClick 177: " + feeAlertEntity.getID());
            intent = new Intent(getActivity(), AddFeeAlertActivity.class);
          } else {
            intent = new Intent(getActivity(), AddFeeAlertActivity.class);
          }
          // feeAlertId is 0 when no alert is loaded, so AddFeeAlertActivity receives 0 in that
          // case.
          intent.putExtra("LAST_CD_ID", feeAlertId);
          startActivity(intent);
        } else {
          startPage(LoginActivity.class);
        }
        break;
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent event) {
    // Type 4 is posted by FeeAuthorizeActivity.onBackPressed; all other types are ignored.
    if (event.type == 2 || event.type == 4) {

      loadData();

    }
  }


  @Override
  public void onRecordSaved(boolean success, String msg, int statusCode) {
    hideLoading();
    // A successful save reloads the alert so the card reflects the new record.
    if (success) {
      dialog.dismiss();
      loadData();
    } else {
      showToast(msg);
    }
  }

  /**
   * Ids sent to deleteRecords. The list is emptied on every alert load, so a delete carries only
   * ids added since the last load.
   */
  ArrayList<Long> deleteIds = new ArrayList<>();

  /**
   * Remind id of the shown alert, or 0 when none is loaded.
   */
  private long feeAlertId = 0;

  @Override
  public void onAlertLoaded(boolean success, String msg, int statusCode, FeeAlertEntity data) {
    hideLoading();
    deleteIds.clear();
    if (success) {
      feeAlertEntity = data;
      // A successful load with null data means the user has no alert. The timer stops and the
      // setting hint replaces the countdown card.
      if (data != null) {
        mCountDownTimerLayout.setVisibility(View.VISIBLE);
        mFeeAlertSettingDesTextView.setVisibility(View.INVISIBLE);
        mHoldView.setVisibility(View.VISIBLE);
        holdView2.setVisibility(View.GONE);
        showFeeAlert(data);
      } else {
        feeAlertId = 0;
        if (countDownTimer != null) {
          countDownTimer.cancel();
          countDownTimer = null;
        }
        mCountDownTimerLayout.setVisibility(View.GONE);
        mFeeAlertSettingDesTextView.setVisibility(View.VISIBLE);
        mHoldView.setVisibility(View.GONE);
        holdView2.setVisibility(View.VISIBLE);
      }
    } else {
      // On failure the state is reset as if no alert existed, and tapping the error view runs
      // loadData again.
      showToast(msg);
      feeAlertEntity = null;
      feeAlertId = 0;
      if (countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
      }
      mProgressStateView.showErrorForCode(statusCode, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loadData();
        }
      });
    }
  }

  @Override
  public void onRecordsDeleted(boolean success, String msg, int statusCode) {
    if (success) {
      loadData();
    } else {
      ToastUtil.show(getActivity(), msg);
    }
  }

  /**
   * @param millsUntilFinish 距离还剩多少毫秒
   */
  private void updateCountDown(long millsUntilFinish) {
    // Draws nothing when the fragment has no context or the timer view is unbound.
    Context context = getContext();
    if (context != null) {
      if (mTimerTextView == null) {
        return;
      }
      SpanTextBuilder builder = new SpanTextBuilder(context, mTimerTextView);
      // Worked example for 90061234 ms: 90061 s gives 1 day; 90061 % 86400 = 3661 gives 1 hour;
      // 90061 % 3600 = 61 gives 1 minute; 61 % 60 gives "01" seconds.
      long seconds = millsUntilFinish / 1000;//总秒数
      String d = seconds / (24 * 3600) + "";
      String h = seconds % (24 * 3600) / (3600) + "";
      String m = seconds % 3600 / 60 + "";
      String zero;
      // The last field is the last two digits of the millisecond count, padded to two digits, so
      // 1234 gives "34".
      String ms = new DecimalFormat("00").format(millsUntilFinish % 100);
      if (ms.length() < 2) {
        zero = "0" + ms;
      } else {
        zero = ms;
      }
      // The numbers use the alert color at size 26 and the day, hour, minute and second labels use
      // the text color at 16. The final two-digit field is drawn larger, at 36.
      builder.append(new TextSpanItem(d, ContextCompat.getColor(context, R.color.colorTimerAlertYellow), 26))
          .append(new TextSpanItem(" 天 ", ContextCompat.getColor(context, R.color.colorText333), 16))
          .append(new TextSpanItem(h, ContextCompat.getColor(context, R.color.colorTimerAlertYellow), 26))
          .append(new TextSpanItem(" 时 ", ContextCompat.getColor(context, R.color.colorText333), 16))
          .append(new TextSpanItem(m, ContextCompat.getColor(context, R.color.colorTimerAlertYellow), 26))
          .append(new TextSpanItem(" 分 ", ContextCompat.getColor(context, R.color.colorText333), 16))
          .append(new TextSpanItem(new DecimalFormat("00").format(seconds % 60), ContextCompat.getColor(context, R.color.colorTimerAlertYellow), 26))
          .append(new TextSpanItem(" 秒 ", ContextCompat.getColor(context, R.color.colorText333), 16))
          .append(new TextSpanItem(zero, ContextCompat.getColor(context, R.color.colorTimerAlertYellow), 36));
      mTimerTextView.setText(builder.build());
      mTimerTextView.getPaint().setFakeBoldText(true);
      mTimerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
    }
  }


  private void showFeeAlert(FeeAlertEntity data) {
    // The same remind id is what the record and delete dialogs send to the presenter.
    feeAlertId = data.getAssSubsRemindId();
    mIntermediaryTitleFeeTextView.setText(data.getIntermediaryName());
    enterEntNameTextView.setText(data.getEnterEntName());
    mFeeTextView.setText(data.getAmount() / 100 + "元");
    enterDateTextView.setText(data.getEnterDate());
    String returnDate = data.getReturnDate();

    returnDate = returnDate.substring(0, (returnDate.contains(" ") ? returnDate.indexOf(" ")
        : returnDate.length()));
    // The countdown starts only when the fragment is not hidden; otherwise onHiddenChanged starts
    // it once the fragment is shown.
    boolean resumed = !isHidden();
    if (resumed) {
      startCountDown();
    }
  }

  private void startCountDown() {
    if (feeAlertEntity == null) {
      return;
    }

    // The return date must include the time in this pattern. A parse failure shows the error view
    // with code 400 instead of a timer.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    try {

      Date returnDate = format.parse(feeAlertEntity.getReturnDate());

      // The old timer is cancelled first so two timers never write to the same views.
      if (countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
      }

      long diff = returnDate.getTime() - System.currentTimeMillis();
      Log.i("FeeFragment", "Alder.initTimer 305: " + diff);
      // A return date already past is clamped to 0, so the finished state and the receive button
      // appear at once.
      if (diff < 0) {
        diff = 0;
      }
      if (diff == 0) {
        mTimerTextView.setVisibility(View.VISIBLE);
        updateCountDown(0);
        mReceiveOrNotTextView.setVisibility(View.VISIBLE);
      } else {
        mTimerTextView.setVisibility(View.VISIBLE);
        mReceiveOrNotTextView.setVisibility(View.GONE);

        // A countdown that is still running re-arms the once-only auto dialog for this user, so
        // the dialog opens when this countdown ends.
        SharedPrefs.putBoolean(autoShowRecordKey(), true);

        timerFinished = false;
      }


      // Ticks every 60 ms. With diff 0, Android's CountDownTimer calls onFinish straight from
      // start, so an overdue alert takes the same finish path.
      countDownTimer = new CountDownTimer(diff, 60) {
        @Override
        public void onFinish() {
          updateCountDown(0);
          timerFinished = true;
          mTimerTextView.setVisibility(View.VISIBLE);
          mReceiveOrNotTextView.setVisibility(View.VISIBLE);
          // The flag defaults to true, so an alert first seen after its return date also opens the
          // dialog once. Clearing the flag stops later restarts, such as hiding and showing the
          // fragment, from opening it again.
          if (SharedPrefs.getBoolean(autoShowRecordKey(), true)) {
            // The dialog is posted on the receive button to open 500 ms later.
            mReceiveOrNotTextView.postDelayed(new Runnable() {
              @Override
              public void run() {
                showRecordDialog();

              }
            }, 500);
            SharedPrefs.putBoolean(autoShowRecordKey(), false);
          }

        }

        @Override
        public void onTick(long minMillis) {
          updateCountDown(minMillis);

        }
      };
      countDownTimer.start();
    } catch (ParseException e) {
      mProgressStateView.showErrorForCode(400, null);
      e.printStackTrace();
    }


  }


  private boolean timerFinished = false;

  private String autoShowRecordKey() {
    // The key includes the user id, so each user on the device has a separate flag.
    return "auto_show_record_fee_" + presenter.getUid();
  }


  /**
   * Offers three choices: record opens the amount dialog, not received saves a record with amount
   * 0, and waiting only closes. The not-received path does nothing without network and reads
   * feeAlertEntity.
   */
  private void showRecordDialog() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_record_fee2, null);
    TextView recordTextView = (TextView) view.findViewById(R.id.recordTextView);
    TextView noReceiveTextView = (TextView) view.findViewById(R.id.noReceiveTextView);
    TextView waitForReceiveTextView = (TextView) view.findViewById(R.id.waitForReceiveTextView);
    ImageView dismiss = (ImageView) view.findViewById(R.id.dismiss);
    dialog = new EasyDialog
        .Builder<>(getContext())
        .setCustomView(view, false)
        .setCancelable(true)
        .setCanceledOnTouchOutside(false)
        .build();
    dismiss.setOnClickListener(v -> {
      dialog.dismiss();
    });
    recordTextView.setOnClickListener(v -> {
      dialog.dismiss();
      showHasFeeDialog();
    });
    noReceiveTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (checkNetwork()) {
          showLoading();
          presenter.saveRecord(0, feeAlertEntity.getAssSubsRemindId());
          dialog.dismiss();
        }
      }
    });
    waitForReceiveTextView.setOnClickListener(v -> {
      dialog.dismiss();
    });
    dialog.show();
  }

  /**
   * Asks for the received amount and saves it under the current alert's remind id. The dialog
   * stays open for empty, non-numeric or zero input.
   */
  private void showHasFeeDialog() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_has_fee, null);
    ImageView dismiss = (ImageView) view.findViewById(R.id.dismiss);
    TextView confirm = (TextView) view.findViewById(R.id.confirm);
    TextView cancel = (TextView) view.findViewById(R.id.cancel);
    EditText amountEditText = (EditText) view.findViewById(R.id.amountEditText);
    dialog = new EasyDialog
        .Builder<>(getContext())
        .setCustomView(view, false)
        .setCancelable(true)
        .setCanceledOnTouchOutside(false)
        .build();
    dismiss.setOnClickListener(v -> {
      dialog.dismiss();
    });
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TextUtils.isEmpty(amountEditText.getText().toString())) {
          showToast("请输入金额");
          return;
        }
        // Integer.parseInt throws on text that is not an int, such as a value above 2147483647,
        // and such text is rejected here; 0 is rejected below.
        int price;
        try {
          price = Integer.parseInt(amountEditText.getText().toString());
        } catch (NumberFormatException e) {
          showToast("请输入金额");
          return;
        }
        if (price == 0) {
          showToast("金额需大于0");
          return;
        }
        if (checkNetwork()) {
          showLoading();
          presenter.saveRecord(price, feeAlertEntity.getAssSubsRemindId());
          dialog.dismiss();
        }
      }
    });
    cancel.setOnClickListener(v -> {
      dialog.dismiss();
    });
    dialog.show();
  }


  /**
   * The save button only closes the dialog. The cancel button adds the current remind id to
   * deleteIds and asks for deletion, and onRecordsDeleted reloads on success.
   */
  private void showDelFeeDialog() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_del_fee, null);
    ImageView dismiss = (ImageView) view.findViewById(R.id.dismiss);
    TextView save = (TextView) view.findViewById(R.id.save);
    TextView cancel = (TextView) view.findViewById(R.id.cancel);
    dialog = new EasyDialog
        .Builder<>(getContext())
        .setCustomView(view, false)
        .setCancelable(true)
        .setCanceledOnTouchOutside(false)
        .build();
    dismiss.setOnClickListener(v -> {
      dialog.dismiss();
    });
    save.setOnClickListener(v -> {
      dialog.dismiss();
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (checkNetwork()) {
          deleteIds.add(feeAlertEntity.getAssSubsRemindId());
          presenter.deleteRecords(deleteIds);
          dialog.dismiss();
        }
      }
    });
    dialog.show();
  }


  /**
   * The arguments are an empty Bundle; nothing in this class reads them.
   */
  public static FeeFragment newInstance() {
    FeeFragment fragment = new FeeFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void initPresenter() {
    presenter = new FeeRecordPresenter();
    presenter.attachView(this);
  }

  @Override
  public void initView() {
    setToolbarTitle("补贴闹钟");
  }


  @Override
  public void initListener() {
    // Tapping the return date offers to delete the alert.
    mFeeReturnDateTextView.setOnClickListener(view -> {
      showDelFeeDialog();
    });
    mCountDownTimerLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The whole alert goes to ModFeeActivity under the key MOD_CD, with request code 11.
        Bundle bundle = new Bundle();
        bundle.putSerializable("MOD_CD", feeAlertEntity);
        startPageForResultWithExtras(ModFeeActivity.class, 11, bundle);
      }
    });
  }

  @Override
  public void loadData() {
    mProgressStateView.showContent();
    // Logged-out users get the empty state without a request, and any running timer is stopped.
    if (!presenter.isLoggedIn()) {
      feeAlertEntity = null;
      feeAlertId = 0;
      if (countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
      }
      mCountDownTimerLayout.setVisibility(View.GONE);
      mFeeAlertSettingDesTextView.setVisibility(View.VISIBLE);
      mHoldView.setVisibility(View.GONE);
      holdView2.setVisibility(View.VISIBLE);
      return;
    }

    // Without network the screen keeps its current state and no loading indicator is shown.
    if (!checkNetwork()) {
      return;
    }

    showLoading();
    presenter.loadAlert();


  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so events are received across view recreation
    // and while the fragment is hidden.
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_fee, container, false);
    // These two views are not ButterKnife fields, so they are found here before binding.
    enterDateTextView = (TextView) view.findViewById(R.id.ent_in_date);
    enterEntNameTextView = (TextView) view.findViewById(R.id.who_fac);

    ButterKnife.bind(this, view);
    // The countdown card stays hidden until onAlertLoaded receives an alert.
    mCountDownTimerLayout.setVisibility(View.GONE);
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Cancelled so the timer stops calling updateCountDown after the fragment is destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Hiding stops the timer, and showing rebuilds it from the current time, so the countdown is
    // correct after time spent hidden.
    if (hidden) {
      if (countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
      }
    } else {
      startCountDown();
    }
  }

}
