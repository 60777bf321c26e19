/*
 * Lets the user withdraw an amount to the bank account named in the launching Intent. init fills
 * the screen from the Intent extras for bank name, account and available coin. It also switches
 * the submit button's background as the amount field empties or fills. Submitting checks the
 * amount and sends a takeMoney request with the user id and the Intent's type. A success code sets
 * result 1001 and finishes, while any other code or an error shows a failure toast.
 */
package com.soltedex.reader.module.rankinglist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.net.HttpClient;

public class TakeMoneyActivity extends KanaBaseActivity {

  @BindView(R.id.toolbar_left_back_iv)
  ImageView toolbarLeftBackIv;
  @BindView(R.id.toolbar_title_center_tv)
  TextView toolbarTitleCenterTv;
  @BindView(R.id.img_card_icon)
  ImageView imgCardIcon;
  @BindView(R.id.tv_card_name)
  TextView tvCardName;
  @BindView(R.id.tv_card_num)
  TextView tvCardNum;
  @BindView(R.id.tv_valid_money)
  TextView tvValidMoney;
  @BindView(R.id.et_money)
  EditText etMoney;
  @BindView(R.id.tv_submit)
  TextView tvSubmit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_take_money);
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    toolbarLeftBackIv.setVisibility(View.VISIBLE);
    toolbarTitleCenterTv.setVisibility(View.VISIBLE);
    toolbarTitleCenterTv.setText("提现");
    tvCardName.setText(getIntent().getStringExtra("bankName"));
    tvCardNum.setText(getIntent().getStringExtra("bankAccount"));
    // The coin extra is only shown as text here; onClick parses it again for the numeric check.
    tvValidMoney.setText(
        "可提现金额：" + getIntent().getStringExtra("coin") + "元（提现金额需为100或为100的整数倍）");

    etMoney.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Only the background changes, and tvSubmit stays clickable when the field is empty, so
      // onClick repeats the emptiness check.
      @Override
      public void afterTextChanged(Editable editable) {
        if (editable.toString().isEmpty()) {
          tvSubmit.setBackgroundResource(R.drawable.take_money_invalid_bg);
        } else {
          tvSubmit.setBackgroundResource(R.drawable.rankinglist_class_bg);
        }
      }
    });
  }

  @OnClick({R.id.toolbar_left_back_iv, R.id.tv_submit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.toolbar_left_back_iv:
        finish();
        break;
      case R.id.tv_submit:

        // Empty input gets its own toast before any parsing.
        if (!etMoney.getText().toString().isEmpty()) {

          // parseInt accepts only a plain integer within int range, and any other text is
          // treated as an invalid amount.
          int money;
          try {
            money = Integer.parseInt(etMoney.getText().toString());
          } catch (NumberFormatException e) {
            money = 0;
          }

          // Examples: 300 with coin "350.5" passes. 250 fails the multiple-of-100 test, and -100
          // is a multiple but fails money > 0. Text that did not parse became 0 and fails too. The
          // coin extra is parsed only when the first two tests pass.
          if (money % 100 == 0 && money > 0 && money <= Float
              .parseFloat(getIntent().getStringExtra("coin"))) {

            // type falls back to 0 when the Intent lacks it.
            HttpClient.getInstanceNew()
                .takeMoney(GlobalMethods.getUserId(this), money,
                    getIntent().getIntExtra("type", 0))
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                  @Override
                  public void onNext(BaseResponse response) {
                    super.onNext(response);
                    if (response.isCodeOk()) {
                      ToastUtil.showToast(TakeMoneyActivity.this,
                          "提现成功");
                      // Result code 1001 is set only on a success code, so the caller can tell a
                      // withdrawal apart from a plain back press.
                      setResult(1001);
                      finish();
                    } else {
                      ToastUtil
                          .showToast(TakeMoneyActivity.this,
                              "提现失败");
                    }
                  }

                  // Network or parsing failures show the same failure toast as a rejected request,
                  // and the screen stays open for another try.
                  @Override
                  public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtil
                        .showToast(TakeMoneyActivity.this,
                            "提现失败");
                  }
                });
          } else {
            ToastUtil
                .showToast(this, "请输入正确的提现金额");
          }
        } else {
          ToastUtil
              .showToast(this, "请输入提现金额");
        }
        break;
    }
  }

}
