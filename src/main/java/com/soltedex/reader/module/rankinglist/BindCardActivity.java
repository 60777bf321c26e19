/*
 * Lets the user enter bank card details, pick a bank from a server-supplied list and submit the
 * binding. onCreate binds the views, reads the type extra and starts fetching the bank names into
 * list. Tapping the bank selector sends message 1000 to the handler, which opens a popup under
 * viewLine; picking an entry sets BankName. Submit checks that all five text fields and BankName
 * are non-empty and only then sends bindCard. A successful answer sets result 1001 and closes the
 * screen.
 */
package com.soltedex.reader.module.rankinglist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.BankListBean;
import com.soltedex.reader.net.HttpClient;

import java.util.List;

public class BindCardActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.iv_select_bank)
    ImageView ivSelectBank;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.et_card_name)
    EditText etCardName;
    @BindView(R.id.et_bank_card_name)
    EditText etBankCardName;
    @BindView(R.id.et_card_id)
    EditText etCardId;
    @BindView(R.id.et_card_pass)
    EditText etCardPass;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Stays null until getBankList gets an OK reply; the selector click checks for null and empty
     * before using it.
     */
    private List<String> list;
    /**
     * Starts as an empty string so submit can tell that no bank was picked; only the popup's item
     * click changes it.
     */
    private String BankName = "";
    private String BankAccount;
    private String BankHolder;
    private String BranchName;
    private String Sfz;
    private String PassWord;
    /**
     * Sent with the bind request and also picks the success toast: 0 selects the first message,
     * any other value the second.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Defaults to 1 when the caller passes no extra.
        type = getIntent().getIntExtra("type", 1);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("绑定银行卡");
        // The fetch starts at creation, so the selector does nothing until the reply arrives.
        getBankList();
    }


    @OnClick({R.id.tv_submit, R.id.iv_select_bank, R.id.toolbar_left_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                BankAccount = etCardNum.getText().toString();
                BankHolder = etCardName.getText().toString();
                BranchName = etBankCardName.getText().toString();
                Sfz = etCardId.getText().toString();
                PassWord = etCardPass.getText().toString();
                // Checks are plain isEmpty, with no trimming, so a field holding only spaces
                // passes. Missing text is reported before a missing bank.
                if (BankAccount.isEmpty() || BankHolder.isEmpty() || BranchName.isEmpty() || Sfz.isEmpty() || PassWord.isEmpty()) {
                    ToastUtil.showToast(this, "请输入完整信息");
                } else {
                    if (BankName.isEmpty()) {
                        ToastUtil.showToast(this, "请选择银行");
                    } else {
                        getData();
                    }
                }
                break;
            case R.id.iv_select_bank:
                // The bank list is loaded asynchronously and may not be there yet
                if (list != null && !list.isEmpty()) {
                    // Message 1000 is the only one the handler acts on; it then calls showPop.
                    handler.sendEmptyMessage(1000);
                    // Hides the soft keyboard through the tapped view's window token.
                    dismissInputMethod(view);
                }
                break;
            case R.id.toolbar_left_back_iv:
                finish();
                break;
        }
    }

    /**
     * Sends the user id, the chosen bank, the five field values and type. A non-OK reply shows the
     * server's msg. A failed call is left to SimpleSubscriber's own onError.
     */
    private void getData() {
        HttpClient.getInstanceNew().bindCard(GlobalMethods.getUserId(this), BankName, BankAccount, BankHolder, BranchName, Sfz, PassWord,type)
                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.isCodeOk()) {
                           if (type == 0){
                               ToastUtil.showToast(BindCardActivity.this,"修改成功");
                           }else {
                               ToastUtil.showToast(BindCardActivity.this, "绑定成功");
                           }
                            // Set before finish so the launching screen receives 1001.
                            setResult(1001);
                            finish();
                        } else {
                            ToastUtil.showToast(BindCardActivity.this, baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Fills list only when the reply is OK; otherwise list keeps its old value and the selector
     * may stay inert.
     */
    private void getBankList() {
        HttpClient.getInstanceNew().getBankList()
                .compose(TransformUtils.<BankListBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BankListBean>() {
                    @Override
                    public void onNext(BankListBean bankListBean) {
                        super.onNext(bankListBean);
                        if (bankListBean.isCodeOk()) {
                            list = bankListBean.getData().getBankList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // String.valueOf turns a null message into the text "null" instead of
                        // throwing.
                        Log.d("LG", String.valueOf(e.getMessage()));
                    }
                });
    }

    private void showPop() {
        View view = getLayoutInflater().inflate(R.layout.dialog_banklist, null);
        ListView lvBank = (ListView) view.findViewById(R.id.lv_bank);
        // Width -1 means match parent; height is 350 dp converted to pixels for the device.
        final PopupWindow pop = new PopupWindow(view, -1, (int) TDevice.dpToPixel(350));
        lvBank.setAdapter(new QuickAdapter<String>(this, R.layout.adapter_banklist, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                helper.setText(R.id.tv_bank_name, item);
            }
        });
        pop.setFocusable(true);
        // Together with the background set next, this lets a tap outside the popup dismiss it.
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
        pop.showAsDropDown(viewLine, 0, 0);
        lvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was built from, so the stored name
                // matches the row tapped.
                BankName = list.get(position);
                tvBankName.setText(list.get(position));
                // Recolours the label once a real bank name replaces its initial text.
                tvBankName.setTextColor(Color.parseColor("#595959"));
                pop.dismiss();
            }
        });
    }

    /**
     * A no-argument Handler attaches to the looper of the thread that creates the activity, so
     * showPop runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                showPop();
            }
        }
    };

    private InputMethodManager mInputMethodManager;

    private void dismissInputMethod(View view) {
        // Fetched on first use and reused after that.
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
