/*
 * Shows a month-ticket gifting panel: the user picks 1, 10 or 100 tickets or types a custom count,
 * and submitting sends that count to the server through HttpClient. updateInputState is where the
 * radio choice or typed text becomes mNumSize, and the radio listener, the text watcher and the
 * submit button all call it. Tips to the user travel as messages to the instance handler mHandler.
 * A successful request reports the count to the static mHandler2 set by newInstance and posts a
 * BookDetailTicketChangeEvent on RxBus. The balance cached under the preference key
 * user_month_ticket_num is read at setup and on resume, and is rewritten from each successful
 * response.
 */
package com.soltedex.reader.module.rankinglist.fragment;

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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.util.L;
import com.base.util.SpHelper;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.BookDetailTicketChangeEvent;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.bean.WriteTicketnumBean;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 描述:赠予月票Dialog
 */

public class MonthDialogFragment extends BaseFragment {

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that builds the fragment; toasts and view changes are made there. Each case shows a
     * toast, and the failure cases and the 2017 case also close the progress dialog and make the
     * submit button clickable.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
                    GlobalMethods.closeProgress(getActivity());
                    reward_submit_btn.setClickable(true);
                    break;
                // Subtracts mNumSize from the stored user's UserCoin and saves the entity back.
                // For example, a value of 50.0 after sending 10 becomes 40.0. If no login entity
                // is stored, only the toast and progress steps run.
                case 2017:
                    L.d("打赏成功:" + mNumSize);
                    ToastUtil.showToast(getActivity(), "打赏成功");
                    Personal_Info_Entity entity = AppSP.getInstance(getActivity()).getLoginUserEntity();
                    if (entity != null) {
                        entity.UserCoin -= (float) mNumSize;
                        AppSP.getInstance(getActivity()).setLoginUserEntity(entity);
                    }
                    // The anonymous class is itself a Handler, so this postDelayed is the
                    // Handler's own method; the progress dialog therefore closes on this thread
                    // about one second after the toast.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GlobalMethods.closeProgress(getActivity());
                        }
                    }, 1000L);
                    reward_submit_btn.setClickable(true);
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    // Requires msg.obj to be non-null, because its text becomes the toast.
                    ToastUtil.showToast(getActivity(), msg.obj.toString());
                    GlobalMethods.closeProgress(getActivity());
                    reward_submit_btn.setClickable(true);
                    break;
                case MSG_TIP_NOT_LOGIN:
                    ToastUtil.showToast(getActivity(), "请先登陆");
                    // Besides showing the tip, this opens the login screen for a result.
                    JumpLogic.JumpToLoginActivityForResult(getActivity());
                    break;
                case MSG_TIP_COIN_NOT_ENOUGH:
                    ToastUtil.showToast(getActivity(), "月票数量不足");
                    break;
                case MSG_TIP_NUM_INVALID:
                    ToastUtil.showToast(getActivity(), "请输入一个有效数量");
                    break;
            }
        }
    };

    /**
     * Id of the item that receives the tickets. onCreate reads it from the arguments, and it is
     * passed as the first argument of writeUserticket.
     */
    private String mTargetId;

    public static final int REWARD_NUM_SIZE_1 = 1;
    public static final int REWARD_NUM_SIZE_10 = 10;
    public static final int REWARD_NUM_SIZE_100 = 100;

    public static final int MSG_TIP_NOT_LOGIN = -3;  //没有登陆账号
    public static final int MSG_TIP_COIN_NOT_ENOUGH = -4; //月票不足
    public static final int MSG_TIP_NUM_INVALID = -2; //数量不符合要求

    private static final String ARG_TYPE = "type";
    private static final String ARG_TARGET_ID = "targetId";
    private static final String ARG_BOOK_TYPE = "ObjectType";

    /**
     * Fields marked ViewInject are filled by ViewUtils.inject in onActivityCreated, and those
     * marked BindView by ButterKnife.bind in onCreateView; both steps must finish before initUI
     * touches any of them.
     */
    @ViewInject(R.id.reward_num_group_rg)
    RadioGroup reward_num_group_rg;
    @ViewInject(R.id.reward_num_custom_et)
    EditText reward_num_custom_et;
    @ViewInject(R.id.reward_num_custom_rb)
    RadioButton reward_num_custom_rb;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_ticket)
    ImageView ivTicket;
    @ViewInject(R.id.reward_total_count_tv)
    TextView reward_total_count_tv;
    @ViewInject(R.id.reward_submit_btn)
    Button reward_submit_btn;
    /**
     * The count for the current request. It keeps its last value when no radio button is checked,
     * so it starts at 0 and fails the at-least-one check until a choice is made.
     */
    private int mNumSize;

    /**
     * Local copy of the balance from preferences. It is compared with mNumSize before sending and
     * replaced by the server's figure after a success.
     */
    private int user_month_ticket_num;  //用户月票

    /**
     * Stores handler in the static mHandler2 before building the fragment, so the latest call
     * replaces the handler for every instance. The type and bookType values go into the arguments
     * alongside the target id.
     */
    public static MonthDialogFragment newInstance(String type, String targetId, int bookType, Handler handler) {
        mHandler2 = handler;
        MonthDialogFragment fragment = new MonthDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TARGET_ID, targetId);
        args.putInt(ARG_BOOK_TYPE, bookType);
        fragment.setArguments(args);
        return fragment;
    }

    public MonthDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTargetId = getArguments().getString(ARG_TARGET_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_dialog, container, false);
        // Fills the BindView fields from the freshly inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the layout, so the
        // ViewInject fields can be filled now and initUI can run after them.
        ViewUtils.inject(this, getView());
        initUI();
    }

    /**
     * Shared by all instances; it receives a SEND_MONTH_TICKET message after each successful send.
     */
    private static Handler mHandler2;

    private void initUI() {
        tvType.setText("张月票");
        ivTicket.setImageResource(R.drawable.icon_month_ticket);
        // Reads the cached balance. It defaults to 0 when nothing is stored, in which case any
        // positive request fails the balance check.
        user_month_ticket_num = SpHelper.getHelper(getActivity()).readIntFromFromPreference("user_month_ticket_num", 0);
        tvCount.setText("您当前月票数量：" + user_month_ticket_num);
        reward_num_group_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                // Checks run in this order: a valid count, then a non-empty user id, then enough
                // balance. For example, a balance of 5 with 10 selected posts the not-enough tip
                // and sends nothing.
                if (updateInputState()) {
                    if(TextUtils.isEmpty(GlobalMethods.getUserId(getActivity()))){
                        mHandler.sendEmptyMessage(MSG_TIP_NOT_LOGIN);
                        return;
                    }
                    if(mNumSize>(user_month_ticket_num)){
                        mHandler.sendEmptyMessage(MSG_TIP_COIN_NOT_ENOUGH);
                        return;
                    }

                    // The call passes the target id, the user id, the constant 2 and mNumSize, and
                    // defaultSchedulers is applied before subscribing. onStart shows the progress
                    // dialog, which onNext and onError close.
                    HttpClient.getInstanceNew().writeUserticket(mTargetId, GlobalMethods.getUserId(getActivity()),2,mNumSize).compose(TransformUtils.<WriteTicketnumBean>defaultSchedulers()).subscribe(new SimpleSubscriber<WriteTicketnumBean>() {
                        @Override
                        public void onNext(WriteTicketnumBean s) {
                            super.onNext(s);
                            GlobalMethods.closeProgress(getActivity());
                            // On a good code, both ticket counts from the response are cached and
                            // the balance label is refreshed. The count then goes out twice: as
                            // the obj of a SEND_MONTH_TICKET message to mHandler2 when that is
                            // set, and inside a BookDetailTicketChangeEvent built with 1 and the
                            // count.
                            if (s.isCodeOk()) {
                                SpHelper.getHelper(getActivity()).writeIntToPreference("user_recommend_ticket_num", s.getData().getETicketsNum());
                                SpHelper.getHelper(getActivity()).writeIntToPreference("user_month_ticket_num", s.getData().getMTicketsNum());
                                user_month_ticket_num=s.getData().getMTicketsNum();
                                tvCount.setText("您当前月票数量：" + user_month_ticket_num);
                                ToastUtil.showToast(getActivity(), "操作成功");
                                Message message=new Message();
                                message.obj=mNumSize;
                                message.what = ConstantKeys.SEND_MONTH_TICKET;
                                if(mHandler2!=null) {
                                    mHandler2.sendMessage(message);
                                }
                                RxBus.getDefault().post(new BookDetailTicketChangeEvent(1, mNumSize));
                            } else {
                                ToastUtil.showToast(getActivity(), "操作失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            GlobalMethods.closeProgress(getActivity());
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            GlobalMethods.showProgress(getActivity());
                        }
                    });
                }
            }
        });
        // Runs once at setup so the total label matches the initially checked button; if none is
        // checked, it posts the invalid-number tip.
        updateInputState();
    }

    @Override
    protected void OnRetryCalling() {

    }

    private TextWatcher mCustomNumTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Only onTextChanged acts, and it reads the whole field rather than the changed range.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String text = reward_num_custom_et.getText().toString();
                L.i("onTextChanged:" + text);
                // Strips a leading zero. The delete edits the field, which runs this watcher again
                // on the shorter text before the return. For example, 012 becomes 12 and then
                // selects the custom option, while 0 alone becomes empty and posts the invalid
                // tip.
                if(!TextUtils.isEmpty(text)&&text.startsWith("0")){
                    reward_num_custom_et.getText().delete(0,1);
                    return;
                }
                if (TextUtils.isEmpty(text)) {
                    mHandler.sendEmptyMessage(MSG_TIP_NUM_INVALID);
                } else {
                    // performClick checks the custom button. If that button is already checked, no
                    // change event fires, so updateInputState is also called directly.
                    reward_num_custom_rb.performClick();//选择自定义数量
                    updateInputState();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(MSG_TIP_NUM_INVALID);
            }
        }
    };

    /**
     * Maps the checked radio button to mNumSize and shows it in the total label; otherwise it
     * returns false and posts an invalid-number tip. Custom text that is empty, not numeric or
     * beyond int range fails parseInt, and a parsed 0 or negative count fails the at-least-one
     * check.
     */
    private boolean updateInputState() {
        int checkedId = reward_num_group_rg.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.reward_num_1_rb:
                mNumSize = REWARD_NUM_SIZE_1;
                break;
            case R.id.reward_num_10_rb:
                mNumSize = REWARD_NUM_SIZE_10;
                break;
            case R.id.reward_num_100_rb:
                mNumSize = REWARD_NUM_SIZE_100;
                break;
            case R.id.reward_num_custom_rb:
                try {
                    mNumSize = Integer.parseInt(reward_num_custom_et.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_TIP_NUM_INVALID);
                    return false;
                }
                break;
        }
        if(mNumSize<1){
            mHandler.sendEmptyMessage(MSG_TIP_NUM_INVALID);
            return false;
        }

        reward_total_count_tv.setText("" + mNumSize);

        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The field is reloaded, so the label and the balance check use the same value.
        user_month_ticket_num = SpHelper.getHelper(getActivity()).readIntFromFromPreference("user_month_ticket_num", 0);
        tvCount.setText("您当前月票数量：" + user_month_ticket_num);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static handler, whichever instance set it.
        mHandler2 = null;
    }

}
