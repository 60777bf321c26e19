/*
 * Shows a page where the user spends recommend tickets on a target: pick 1, 10 or 100, or type an
 * amount, then submit. updateInputState turns the checked radio button into mNumSize and checks
 * it; every radio change, custom-field edit and submit runs it first. Submit checks login and the
 * locally stored ticket balance before calling writeUserticket. On success it saves both returned
 * ticket counts, updates the label, notifies the handler from newInstance and posts a bus event.
 * Problems go as negative codes to the inner mHandler, which shows toasts. tvCount is bound by
 * ButterKnife and the other views by xUtils, and initUI needs both.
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
 * 推荐票
 */
public class RecommendDialogFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance; onCreate reads back only the target id, so type and book
     * type are stored but not read here.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_TARGET_ID = "targetId";
    private static final String ARG_BOOK_TYPE = "ObjectType";
    /**
     * Preset amounts that updateInputState puts in mNumSize when the matching 1, 10 or 100 radio
     * button is checked.
     */
    public static final int REWARD_NUM_SIZE_1 = 1;
    public static final int REWARD_NUM_SIZE_10 = 10;
    public static final int REWARD_NUM_SIZE_100 = 100;
    /**
     * These five views are filled by xUtils in onActivityCreated and stay null until then, while
     * tvCount is bound earlier by ButterKnife in onCreateView.
     */
    @ViewInject(R.id.reward_num_group_rg)
    RadioGroup reward_num_group_rg;
    @ViewInject(R.id.reward_num_custom_et)
    EditText reward_num_custom_et;
    @ViewInject(R.id.reward_num_custom_rb)
    RadioButton reward_num_custom_rb;
    @ViewInject(R.id.reward_submit_btn)
    Button reward_submit_btn;
    @ViewInject(R.id.reward_total_count_tv)
    TextView reward_total_count_tv;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Read from the arguments in onCreate and sent with each submission; it stays null when no
     * arguments were set.
     */
    private String mTargetId;
    /**
     * Amount the current selection resolves to. Only updateInputState writes it, and it keeps its
     * old value when no radio button is checked.
     */
    private int mNumSize;
    /**
     * Negative what codes posted to mHandler; the same switch also handles ConstantKeys codes and
     * 2017.
     */
    public static final int MSG_TIP_NUM_INVALID = -2, MSG_TIP_NOT_LOGIN = -3, MSG_TIP_COIN_NOT_ENOUGH = -4;
    /**
     * Held per instance and set by newInstance. It is null after the system recreates the
     * fragment, and then no 22001 success message is sent.
     */
    private Handler mHandler2;
    /**
     * Local ticket balance: read from preference "user_recommend_ticket_num" (default 0) in
     * initUI, replaced by the server count after a success, and used for the balance check before
     * any request.
     */
    private int user_recommend_ticket_num;

    /**
     * The handler is kept on the instance, not in the Bundle, and is used only to report a
     * successful submission.
     */
    public static RecommendDialogFragment newInstance(String type, String targetId, int bookType, Handler mHandler) {
        RecommendDialogFragment fragment = new RecommendDialogFragment();
        fragment.mHandler2 = mHandler;
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TARGET_ID, targetId);
        args.putInt(ARG_BOOK_TYPE, bookType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTargetId = getArguments().getString(ARG_TARGET_ID);
        }
    }

    @Override
    protected void OnRetryCalling() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection needs getView() to be non-null, so it runs here after onCreateView. initUI
        // must come after it because it touches views from both binders.
        ViewUtils.inject(this, getView());
        initUI();
    }

    private void initUI() {
        user_recommend_ticket_num = SpHelper.getHelper(getActivity()).readIntFromFromPreference("user_recommend_ticket_num", 0);
        tvCount.setText("您当前推荐票数量：" + user_recommend_ticket_num);
        // Any change of the checked button recomputes mNumSize and the total label.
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
        // Editing the custom field also checks the custom radio button, through the watcher below.
        reward_num_custom_et.addTextChangedListener(mCustomNumTextWatcher);
        reward_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: valid amount, logged-in user id, enough local tickets.
                // Each failure posts a code and stops. Example: balance 5 with 10 selected posts
                // MSG_TIP_COIN_NOT_ENOUGH and sends no request.
                if (updateInputState()) {
                    if (TextUtils.isEmpty(GlobalMethods.getUserId(getActivity()))) {
                        mHandler.sendEmptyMessage(MSG_TIP_NOT_LOGIN);
                        return;
                    }
                    if (mNumSize > user_recommend_ticket_num) {
                        mHandler.sendEmptyMessage(MSG_TIP_COIN_NOT_ENOUGH);
                        return;
                    }
                    // Progress is shown in onStart and closed in both onError and onNext, so it
                    // closes whether the call fails or returns.
                    HttpClient.getInstanceNew().writeUserticket(mTargetId, GlobalMethods.getUserId(getActivity()), 1, mNumSize)
                            .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<WriteTicketnumBean>() {
                                   @Override
                                   public void onStart() {
                                       super.onStart();
                                       GlobalMethods.showProgress(getActivity());
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       super.onError(e);
                                       GlobalMethods.closeProgress(getActivity());
                                   }

                                   @Override
                                   public void onNext(WriteTicketnumBean bean) {
                                       super.onNext(bean);
                                       GlobalMethods.closeProgress(getActivity());
                                       // Both returned counts go to preferences. The amount is
                                       // then reported twice: to mHandler2 as
                                       // SEND_RECOMMEND_TICKET with mNumSize boxed in obj, and on
                                       // RxBus as a BookDetailTicketChangeEvent.
                                       if (bean.isCodeOk()) {
                                           SpHelper.getHelper(getActivity()).writeIntToPreference("user_recommend_ticket_num", bean.getData().getETicketsNum());
                                           SpHelper.getHelper(getActivity()).writeIntToPreference("user_month_ticket_num", bean.getData().getMTicketsNum());
                                           user_recommend_ticket_num = bean.getData().getETicketsNum();
                                           tvCount.setText("您当前推荐票数量：" + user_recommend_ticket_num);
                                           ToastUtil.showToast(getActivity(), "操作成功");
                                           Message message = new Message();
                                           message.obj = mNumSize;
                                           message.what = ConstantKeys.SEND_RECOMMEND_TICKET;
                                           if (mHandler2 != null) {
                                               mHandler2.sendMessage(message);
                                           }
                                           RxBus.getDefault().post(new BookDetailTicketChangeEvent(0, mNumSize));
                                       } else {
                                           // On a failed code the balance, label and preferences
                                           // stay unchanged.
                                           ToastUtil.showToast(getActivity(), "操作失败");
                                       }
                                   }
                               }
                    )
                           ;
                }
            }
        });
        // Sets mNumSize and the label once at startup. If no button is checked and mNumSize is
        // still 0, this posts MSG_TIP_NUM_INVALID.
        updateInputState();
    }

    /**
     * Made by a field initializer with the no-argument Handler constructor, so it uses the Looper
     * of the thread that builds the fragment. Codes sent here run later on that looper, not
     * inline.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TIP_NUM_INVALID:
                    ToastUtil.showToast(getActivity(), "请输入一个有效数量");
                    break;
                case MSG_TIP_NOT_LOGIN:
                    ToastUtil.showToast(getActivity(), "请先登陆");
                    JumpLogic.JumpToLoginActivityForResult(getActivity());
                    break;
                case MSG_TIP_COIN_NOT_ENOUGH:
                    ToastUtil.showToast(getActivity(), "推荐票数量不足");
                    break;

                // Calls toString on obj, so senders of this code must set a non-null obj. This
                // branch and the next two also make the submit button clickable again.
                case ConstantKeys.MSG_FAIL_MSG:
                    ToastUtil.showToast(getActivity(), msg.obj.toString());
                    GlobalMethods.closeProgress(getActivity());
                    reward_submit_btn.setClickable(true);
                    break;

                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
                    GlobalMethods.closeProgress(getActivity());
                    reward_submit_btn.setClickable(true);
                    break;
                // Subtracts mNumSize from the stored login user's UserCoin and saves it, e.g. 500
                // coins and amount 100 leave 400. The progress closes 1000 ms later through
                // postDelayed.
                case 2017:
                    L.d("打赏成功:" + mNumSize);
                    ToastUtil.showToast(getActivity(), "打赏成功");
                    Personal_Info_Entity info_entity = AppSP.getInstance(getActivity()).getLoginUserEntity();
                    if (info_entity != null) {
                        info_entity.UserCoin -= mNumSize;
                        AppSP.getInstance(getActivity()).setLoginUserEntity(info_entity);
                    }
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GlobalMethods.closeProgress(getActivity());
                        }
                    }, 1000);
                    reward_submit_btn.setClickable(true);
                    break;
            }
        }
    };

    /**
     * Only onTextChanged does work; the other two callbacks are empty.
     */
    private TextWatcher mCustomNumTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String numStr = reward_num_custom_et.getText().toString();
                L.i("onTextChanged:" + numStr);
                if (!TextUtils.isEmpty(numStr)) {
                    // The delete edits the field, which fires this watcher again on the shorter
                    // text. So "007" becomes "07" and then "7", and a lone "0" ends empty and
                    // posts the invalid tip.
                    if (numStr.startsWith("0")) {
                        reward_num_custom_et.getText().delete(0, 1);
                        return;
                    }
                }
                if (TextUtils.isEmpty(numStr)) {
                    mHandler.sendEmptyMessage(MSG_TIP_NUM_INVALID);
                } else {
                    // performClick checks the custom button. If it was already checked, no change
                    // event fires, so updateInputState is called directly to re-read the number.
                    reward_num_custom_rb.performClick();
                    updateInputState();
                }
            } catch (Exception e) {
                // Any exception here, including one from the nested call, is logged and shown as
                // the invalid-number tip.
                e.printStackTrace();
                mHandler.sendEmptyMessage(MSG_TIP_NUM_INVALID);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Returns true only when the resolved amount is at least 1, and only then updates the total
     * label. A custom value too large for int, such as "99999999999", throws NumberFormatException
     * and returns false.
     */
    private boolean updateInputState() {
        switch (reward_num_group_rg.getCheckedRadioButtonId()) {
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
            default:
                break;
        }
        // Catches 0 or a negative custom value, and the starting 0 when no button has been checked
        // yet.
        if (mNumSize < 1) {
            mHandler.sendEmptyMessage(MSG_TIP_NUM_INVALID);
            return false;
        }
        reward_total_count_tv.setText("" + mNumSize);
        return true;
    }
}
