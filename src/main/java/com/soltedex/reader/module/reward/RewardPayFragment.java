/*
 * Lets the user pick a reward type, whose unit cost is 5, 20, 50 or 100 coins, and a count of 1,
 * 10, 100 or a typed number, shows the total, and submits the reward through
 * Personal_Wallet_Logic. updateInputState is the one validator: it runs on every radio change, on
 * typed count edits, on submit and once at setup. It writes mRewardType, mNumSize and totalCoin,
 * which payCoin and the success handler later read. mHandler is handed to Personal_Wallet_Logic,
 * shows local validation prompts and handles network and balance results. On success it deducts
 * the total from the cached user, posts a RxBus event and forwards message 22003 to the static
 * mHandler2.
 */
package com.soltedex.reader.module.reward;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.event.BookDetailTicketChangeEvent;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.person.Logic.Personal_Wallet_Logic;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RewardPayFragment extends BaseFragment {
    /**
     * Bundle keys used by newInstance to pass arguments and by onCreate to read them back.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_TARGET_ID = "targetId";
    private static final String ARG_BOOK_TYPE = "ObjectType";

    /**
     * Coin cost of one reward of each type; updateInputState maps the ts, bd, td and shz buttons
     * to 5, 20, 50 and 100 and to type codes 1 to 4.
     */
    public static final int REWARD_TYPE_SIZE_5 = 5;
    public static final int REWARD_TYPE_SIZE_20 = 20;
    public static final int REWARD_TYPE_SIZE_50 = 50;
    public static final int REWARD_TYPE_SIZE_100 = 100;

    /**
     * Preset counts matching the 100, 10 and 1 count buttons.
     */
    public static final int REWARD_NUM_SIZE_100 = 100;
    public static final int REWARD_NUM_SIZE_10 = 10;
    public static final int REWARD_NUM_SIZE_1 = 1;

    private String mType;
    private String mTargetId;
    private int bookType;

    @ViewInject(R.id.reward_wishes_et)
    EditText reward_wishes_et;
    @ViewInject(R.id.reward_type_group_rg)
    RadioGroup reward_type_group_rg;
    @ViewInject(R.id.reward_type_bd_rb)
    RadioButton reward_type_bd_rb;
    @ViewInject(R.id.reward_type_td_rb)
    RadioButton reward_type_td_rb;
    @ViewInject(R.id.reward_type_shz_rb)
    RadioButton reward_type_shz_rb;
    @ViewInject(R.id.reward_type_ts_rb)
    RadioButton reward_type_ts_rb;
    @ViewInject(R.id.reward_num_group_rg)
    RadioGroup reward_num_group_rg;
    @ViewInject(R.id.reward_num_100_rb)
    RadioButton reward_num_100_rb;
    @ViewInject(R.id.reward_num_10_rb)
    RadioButton reward_num_10_rb;
    @ViewInject(R.id.reward_num_1_rb)
    RadioButton reward_num_1_rb;
    @ViewInject(R.id.reward_num_custom_rb)
    RadioButton reward_num_custom_rb;
    @ViewInject(R.id.reward_num_custom_et)
    EditText reward_num_custom_et;
    @ViewInject(R.id.reward_total_count_tv)
    TextView reward_total_count_tv;
    @ViewInject(R.id.reward_submit_btn)
    Button reward_submit_btn;

    /**
     * Last count set by updateInputState; when no count button is checked it keeps its previous
     * value, and its initial 0 fails validation.
     */
    private long mNumSize;
    /**
     * Type code 1 to 4 sent with the reward; only updated when a type button is checked.
     */
    private int mRewardType;

    /**
     * The handler is kept in a static field and is later told about a successful reward. The
     * three-argument overload clears that field.
     */
    public static RewardPayFragment newInstance(String type, String targetId,int classify,Handler handler) {
        // Each call replaces the handler passed by any earlier call, since the field is shared by
        // all instances.
        mHandler2 = handler;
        RewardPayFragment fragment = new RewardPayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TARGET_ID,targetId);
        args.putInt(ARG_BOOK_TYPE,classify);
        fragment.setArguments(args);
        return fragment;
    }
    private static Handler mHandler2;
    public static RewardPayFragment newInstance(String type, String targetId, int classify) {
        return newInstance(type, targetId, classify, null);
    }

    public RewardPayFragment() {
        // Required empty public constructor
    }

    @Override
    protected void OnRetryCalling() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the type and target stay null and bookType stays 0.
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
            mTargetId = getArguments().getString(ARG_TARGET_ID);
            bookType = getArguments().getInt(ARG_BOOK_TYPE);
        }
        // mHandler is a field initialized at construction, so it already exists here; the wallet
        // logic's results arrive in its handleMessage.
        mLogic = new Personal_Wallet_Logic(getActivity(), mHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reward_pay, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The annotated view fields are filled only here, after onCreateView has inflated the
        // layout, so initUI must run after this.
        ViewUtils.inject(this, getView());

        initUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11005 is the login result and 11006 is the recharge started from the
        // insufficient-balance dialog; both only show a toast and do not resubmit the reward.
        switch (requestCode) {
            case 11005://登录
                if (resultCode == Activity.RESULT_OK) {
                    ToastUtil.showToast(getActivity(),"登录成功");
                } else {
                    ToastUtil.showToast(getActivity(),"您还未登录");
                }
                break;
            case 11006://充值
                if (resultCode == Activity.RESULT_OK) {
                    ToastUtil.showToast(getActivity(),"充值成功");
                } else {
                    ToastUtil.showToast(getActivity(),"您还未充值");
                }

                break;
            default:
                break;
        }
    }

    private void initUI() {
        // A change in either group revalidates and refreshes the displayed total.
        reward_type_group_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                updateInputState();
            }
        });
        reward_num_group_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                updateInputState();
            }
        });
        reward_num_custom_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        reward_num_custom_et.addTextChangedListener(mCustomNumTextWatcher);

        reward_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revalidating on submit makes payCoin send the values that are on screen now, and
                // stops the submit if they are invalid.
                boolean res = updateInputState();
                if (res) {
                    String user_id = GlobalMethods.getUserId(getActivity());
                    // With no user id, the MSG_TIP_NOT_LOGIN message shows a prompt and opens the
                    // login screen for result.
                    if (TextUtils.isEmpty(user_id)) {
                        mHandler.sendEmptyMessage(MSG_TIP_NOT_LOGIN);
                    } else {
                        payCoin();
                    }
                }
            }
        });

        // If the layout checks no type button, this shows the type prompt as soon as the view is
        // set up.
        updateInputState();
    }

    public void payCoin() {
        // The progress shown here is closed by mHandler on an error, on insufficient balance or on
        // success.
        GlobalMethods.showProgress(getActivity());
        String wishes = reward_wishes_et.getText().toString();
        mLogic.PostRewardAction(mType, mTargetId,bookType, mRewardType,mNumSize, wishes);
    }

    /**
     * Returns true only when a type is checked and the count is at least 1 and small enough that
     * the total fits in a long; on success it also updates the total text.
     */
    private boolean updateInputState() {
        int rewardTypeSize = 0;
        int checkedRadioButtonId = reward_type_group_rg.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.reward_type_bd_rb:
                rewardTypeSize = REWARD_TYPE_SIZE_20;
                mRewardType = 2;
                break;
            case R.id.reward_type_td_rb:
                rewardTypeSize = REWARD_TYPE_SIZE_50;
                mRewardType = 3;
                break;
            case R.id.reward_type_shz_rb:
                rewardTypeSize = REWARD_TYPE_SIZE_100;
                mRewardType = 4;
                break;
            case R.id.reward_type_ts_rb:
                rewardTypeSize = REWARD_TYPE_SIZE_5;
                mRewardType = 1;
                break;
            default:
                rewardTypeSize = 0;
                break;
        }
        if (rewardTypeSize < 1) {
            mHandler.sendEmptyMessage(MSG_TIP_TYPE_INVALID);
            return false;
        }

        int checkedRadioButtonId1 = reward_num_group_rg.getCheckedRadioButtonId();
        switch (checkedRadioButtonId1) {
            case R.id.reward_num_100_rb:
                mNumSize = 100;
                break;
            case R.id.reward_num_10_rb:
                mNumSize = 10;
                break;
            case R.id.reward_num_1_rb:
                mNumSize = 1;
                break;
            // Long.valueOf throws on empty text, on non-digit text such as "12a" or on numbers
            // beyond long range, and each of these is reported as an invalid count.
            case R.id.reward_num_custom_rb:
                try {
                    mNumSize = Long.valueOf(reward_num_custom_et.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_TIP_NUM_INVALID);
                    return false;
                }
                break;
            // No count button checked: mNumSize keeps its last value.
            default:
                break;
        }
        // The upper bound stops rewardTypeSize * mNumSize from overflowing; for unit 100 the
        // largest accepted count is Long.MAX_VALUE / 100 = 92233720368547758.
        if (mNumSize < 1 || mNumSize > Long.MAX_VALUE / rewardTypeSize) {
            mHandler.sendEmptyMessage(MSG_TIP_NUM_INVALID);
            return false;
        }

        // The int unit is widened to long before multiplying; for example shz (100) times 10 gives
        // 1000.
        totalCoin = rewardTypeSize * mNumSize;
        reward_total_count_tv.setText(totalCoin + "");
        return true;
    }
    /**
     * Reacts to each edit of the typed count and keeps the custom option and the total in step
     * with it.
     */
    private TextWatcher mCustomNumTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String customCount = reward_num_custom_et.getText().toString();
                L.i("onTextChanged:" + customCount);
                // Empty text only shows the invalid prompt. Text not starting with '0' selects the
                // custom option and revalidates. Text starting with '0' loses its first character,
                // which fires this watcher again, so "007" becomes "07" and then "7".
                if (TextUtils.isEmpty(customCount) || !customCount.startsWith("0")) {
                    if (TextUtils.isEmpty(customCount)) {
                        mHandler.sendEmptyMessage(MSG_TIP_NUM_INVALID);
                        return;
                    }
                    // Checking the custom button also fires the count group's listener, so
                    // validation can run twice for one edit.
                    reward_num_custom_rb.performClick();
                    updateInputState();
                } else {
                    // strip a leading zero
                    reward_num_custom_et.getText().delete(0, 1);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(MSG_TIP_NUM_INVALID);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Local validation codes sent by this fragment to mHandler; MSG_TIP_COIN_NOT_ENOUGH has no
     * case in handleMessage.
     */
    public static final int MSG_TIP_TYPE_INVALID = -1;
    public static final int MSG_TIP_NUM_INVALID = -2;
    public static final int MSG_TIP_NOT_LOGIN = -3;
    public static final int MSG_TIP_COIN_NOT_ENOUGH = -4;
    /**
     * Total of the last successful validation; it is logged and deducted from the cached balance
     * when a reward succeeds.
     */
    private long totalCoin;
    private Personal_Wallet_Logic mLogic;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both error cases close the progress and make the submit button clickable again;
                // -1002 shows the text carried in msg.obj.
                case -1002://其他错误
                    ToastUtil.showToast(getActivity(), msg.obj.toString());
                    GlobalMethods.closeProgress(getActivity());
                    reward_submit_btn.setClickable(true);
                    break;
                case -1001://网络连接异常
                    ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
                    GlobalMethods.closeProgress(getActivity());
                    reward_submit_btn.setClickable(true);
                    break;
                case MSG_TIP_TYPE_INVALID:
                    ToastUtil.showToast(getActivity(),"请选一种打赏类型");
                    break;
                case MSG_TIP_NUM_INVALID:
                    ToastUtil.showToast(getActivity(),"请输入一个有效数量");
                    break;
                case MSG_TIP_NOT_LOGIN:
                    ToastUtil.showToast(getActivity(),"请先登陆");
                    JumpLogic.JumpToLoginActivityForResult(getActivity());
                    break;

                // Insufficient balance closes the progress and offers a recharge screen, started
                // with request 11006, while "取消" just dismisses the dialog.
                case 20171://余额不足
                    GlobalMethods.closeProgress(getActivity());
                    showAlertDialog("您的世界币余额不足，是否要充值？", "充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            startActivityForResult(new Intent(getActivity(), Activity_Wallet_Recharge.class), 11006);
                        }
                    }, "取消", null);
                    break;

                case 2017://打赏成功
                    L.d("打赏成功:" + totalCoin);
                    ToastUtil.showToast(getActivity(), "打赏成功");
                    Personal_Info_Entity _entity = AppSP.getInstance(getActivity()).getLoginUserEntity();
                    if (_entity != null) {
                        // The long total is cast to int before it is subtracted from the cached
                        // coin balance, and the entity is saved back.
                        _entity.UserCoin -= (int) (totalCoin);
                        AppSP.getInstance(getActivity()).setLoginUserEntity(_entity);
                    }
                    // postDelayed is called on this handler, so the progress closes 1000 ms after
                    // the success toast.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GlobalMethods.closeProgress(getActivity());
                        }
                    }, 1000);
                    reward_submit_btn.setClickable(true);
                    // The message with what 22003 and obj 1 is only delivered when a handler was
                    // given to newInstance, but the RxBus event is posted in every case.
                    Message messages = new Message();
                    messages.obj = 1;
                    messages.what = 22003;
                    RxBus.getDefault().post(new BookDetailTicketChangeEvent(2,1));
                    if (mHandler2 != null) {
                        mHandler2.sendMessage(messages);
                    }
                    break;
            }
        }
    };
}
