/*
 * Runs the first step of the book authorization flow, an editable form with pen name, email, QQ,
 * mobile, address, backup contact and backup contact phone inside a BookApplyAuthorizeActivity
 * host. The host may call setUserContractData before the view is built, and onViewCreated prefills
 * the inputs from that data or, failing that, from the logged-in user's stored profile. When the
 * host's status is "1", the view skips the form and immediately saves the contract info and moves
 * the host to step 3. Otherwise the next button validates every input in a fixed order and hands
 * the trimmed values to the host's toStep2.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorContractResponse;
import com.soltedex.reader.module.widget.KeyboardLayout;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

public class CompleteAuthorInfoStep1Fragment extends BaseFragment {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    /**
     * Root view kept across onCreateView calls, so a re-created view hierarchy reuses the same
     * widgets and any text already typed.
     */
    private View layout;
    @BindView(R.id.fragment_complete_author_info_penNameInput)
    EditText mPenNameInput;
    @BindView(R.id.fragment_complete_author_info_emailInput)
    EditText mEmailInput;
    @BindView(R.id.fragment_complete_author_info_qqInput)
    EditText mQqInput;
    @BindView(R.id.fragment_complete_author_info_mobileInput)
    EditText mMobileInput;
    @BindView(R.id.fragment_complete_author_info_addressInput)
    EditText mAddressInput;
    @BindView(R.id.fragment_complete_author_info_reserveContactsInput)
    EditText mReserveContactsInput;
    @BindView(R.id.fragment_complete_author_info_reserveContactsAddressInput)
    EditText mReserveContactsAddressInput;
    @BindView(R.id.fragment_complete_author_info_nextBtn)
    TextView mNextBtn;
    @BindView(R.id.fragment_complete_author_info_KeyboardLayout)
    KeyboardLayout mKeyboardLayout;
    @BindView(R.id.fragment_complete_author_info_tipsView)
    TextView mTipsView;
    @BindView(R.id.fragment_complete_author_info_stepsLayout)
    LinearLayout mStepsLayout;
    @BindView(R.id.fragment_complete_author_info_emptyView)
    View space;
    /**
     * Host activity, cast in onCreateView. The navigation calls (finish, toStep2, toStep3) and the
     * status and bookId fields are read through it.
     */
    private BookApplyAuthorizeActivity mActivity;
    /**
     * Contract data supplied by the host. When it is null the form is filled from the saved login
     * profile instead.
     */
    private BookApplyAuthorizeActivity.UserContractData mData = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resizing the window when the keyboard opens lets KeyboardLayout see the height change
        // and report keyboard state to the listener set in onViewCreated.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置弹出键盘时
        mActivity = (BookApplyAuthorizeActivity) getActivity();
        // The layout is inflated only on the first call. Later calls rebind the same view.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_complete_author_info, null);
        }
        ButterKnife.bind(this, layout);
        return layout;
    }

    /**
     * Must run before onViewCreated for the stored values to reach the inputs, because prefilling
     * reads mData only there.
     */
    public void setUserContractData(final BookApplyAuthorizeActivity.UserContractData data) {
        mData = data;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mActivity.finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("作品授权");
        // While the keyboard is up, the tips and step indicator are hidden and an empty spacer is
        // shown to give room to the inputs. When the keyboard closes they come back and the button
        // state is rechecked.
        mKeyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean input, int height) {
                if (input) {//键盘弹出
                    mTipsView.setVisibility(View.GONE);
                    mStepsLayout.setVisibility(View.GONE);
                    space.setVisibility(View.VISIBLE);
                } else {//键盘收回
                    mTipsView.setVisibility(View.VISIBLE);
                    mStepsLayout.setVisibility(View.VISIBLE);
                    space.setVisibility(View.GONE);
                    // Rechecking only when the keyboard closes ties the button's enabled look to
                    // the moment the user finishes typing.
                    checkCanNext();
                }
            }
        });
        mNextBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                doNextBtn();
            }
        });
        // Restores everything the user entered earlier, including the backup contact fields, which
        // the profile fallback below cannot supply.
        if (mData != null) {
            mPenNameInput.setText(mData.mPenName);
            mEmailInput.setText(mData.mEmail);
            mQqInput.setText(mData.mQQ);
            mAddressInput.setText(mData.mAddress);
            mMobileInput.setText(mData.mMobileNumber);
            mReserveContactsInput.setText(mData.mContacts);
            mReserveContactsAddressInput.setText(mData.mContactsMobile);
        } else {
            Personal_Info_Entity personInfoEntity = AppSP.getInstance(getContext()).getLoginUserEntity();
            // The profile or its AuthorInfo may be absent. The catch keeps whatever was set before
            // the failure, so with no AuthorInfo only the pen name gets filled.
            try {
                mPenNameInput.setText(personInfoEntity.AuthorName);
                mEmailInput.setText(personInfoEntity.AuthorInfo.getEmail());
                mQqInput.setText(personInfoEntity.AuthorInfo.getQQ());
                mMobileInput.setText(personInfoEntity.AuthorInfo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Status "1" triggers an immediate save using mData's values with a progress overlay, then
        // jumps to step 3 on success. On a failed response code it shows the server message.
        if (mActivity.status.equals("1")) {
            commonMaterialProgressLayout.setVisibility(View.VISIBLE);
            HttpClient.getInstanceNew().saveContractInfo(GlobalMethods.getUserId(getContext()), mActivity.bookId, mData.mAddress, mData.mQQ, mData.mMobileNumber, mData.mEmail, mData.mContacts, mData.mContactsMobile)
                    .compose(TransformUtils.<AuthorContractResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<AuthorContractResponse>() {
                        @Override
                        public void onNext(AuthorContractResponse authorContractResponse) {
                            super.onNext(authorContractResponse);
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                            if (authorContractResponse.isCodeOk()) {
                                ToastUtil.showShortToast(authorContractResponse.getData().getPdfUrl());
                                // Step 3 receives the PDF URL from the response together with the
                                // email that was sent.
                                mActivity.toStep3(authorContractResponse.getData().getPdfUrl(), mData.mEmail);
                            } else {
                                ToastUtil.showShortToast(authorContractResponse.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On a network or parse error the overlay is hidden. Any further
                            // handling is left to SimpleSubscriber.
                            commonMaterialProgressLayout.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * 检测是否可以执行下一步按钮
     */
    private void checkCanNext() {
        // Checks the seven inputs in order and returns at the first blank one after trimming,
        // leaving the button untouched. Only when all seven have text is the button enabled and
        // given the red background.
        if (TextUtils.isEmpty(mPenNameInput.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(mEmailInput.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(mMobileInput.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(mQqInput.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(mAddressInput.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(mReserveContactsInput.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(mReserveContactsAddressInput.getText().toString().trim())) {
            return;
        }
        mNextBtn.setEnabled(true);
        mNextBtn.setBackgroundResource(R.drawable.view_next_btn_circular_shape_red_bg);
    }

    /**
     * Validates the inputs in on-screen priority order. The first failing field gets a toast and
     * the focus, and the method returns, so only one error shows per tap.
     */
    private void doNextBtn() {
        String penameStr = mPenNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(penameStr)) {
            ToastUtil.showShortToast("笔名不能为空!");
            mPenNameInput.requestFocus();
            return;
        }
        String emailStr = mEmailInput.getText().toString().trim();
        if (TextUtils.isEmpty(emailStr)) {
            mEmailInput.requestFocus();
            ToastUtil.showShortToast("邮箱不能为空!");
            return;
        } else {
            // Only the presence of '@' is checked. For example "a@b" passes and "ab.com" fails.
            if (!emailStr.contains("@")) {
                mEmailInput.requestFocus();
                ToastUtil.showShortToast("邮箱格式错误!");
                return;
            }
        }
        String mobileStr = mMobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobileStr)) {
            ToastUtil.showShortToast("手机号不能为空!");
            mMobileInput.requestFocus();
            return;
        }
        String QQStr = mQqInput.getText().toString().trim();
        if (TextUtils.isEmpty(QQStr)) {
            ToastUtil.showShortToast("QQ号不能为空!");
            mQqInput.requestFocus();
            return;
        } else {
            // Besides being non-empty, the QQ value must pass StringUtils.isNumeric.
            if (!StringUtils.isNumeric(QQStr)) {
                ToastUtil.showShortToast("QQ号格式错误!");
                mQqInput.requestFocus();
                return;
            }
        }
        String addressStr = mAddressInput.getText().toString().trim();
        if (TextUtils.isEmpty(addressStr)) {
            ToastUtil.showShortToast("地址不能为空!");
            mAddressInput.requestFocus();
            return;
        }
        String reserveContacts = mReserveContactsInput.getText().toString().trim();
        if (TextUtils.isEmpty(reserveContacts)) {
            ToastUtil.showShortToast("备用联系人不能为空!");
            mReserveContactsInput.requestFocus();
            return;
        }
        String reserveContactsAddress = mReserveContactsAddressInput.getText().toString().trim();
        // This input holds the backup contact's phone, as its toast says, and is filled from
        // mContactsMobile.
        if (TextUtils.isEmpty(reserveContactsAddress)) {
            ToastUtil.showShortToast("备用联系人电话不能为空!");
            mReserveContactsAddressInput.requestFocus();
            return;
        }
        // The argument order is pen name, email, QQ, mobile, address, contact, contact phone,
        // which differs from the validation order. Keep it in step with toStep2's parameters.
        mActivity.toStep2(penameStr, emailStr, QQStr, mobileStr, addressStr, reserveContacts, reserveContactsAddress);
    }

    @Override
    protected void OnRetryCalling() {

    }

    /**
     * The arguments Bundle stays empty. The contract data comes through setUserContractData
     * instead.
     */
    public static CompleteAuthorInfoStep1Fragment newInstance() {
        Bundle args = new Bundle();
        CompleteAuthorInfoStep1Fragment fragment = new CompleteAuthorInfoStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
