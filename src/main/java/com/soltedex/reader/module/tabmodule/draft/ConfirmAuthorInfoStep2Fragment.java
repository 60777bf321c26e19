/*
 * Runs the second step of the authorization flow, a read-only summary of the contact data entered
 * in step 1. The host passes that data through setUserContractData before the view is built. The
 * toolbar can close the host or return to step 1. The next button saves the data to the server,
 * broadcasts a status-change event on success and hands the host the returned PDF URL to move to
 * step 3.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.ChangeApplyStatusEvent;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.draft.response.AuthorContractResponse;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

public class ConfirmAuthorInfoStep2Fragment extends BaseFragment {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.fragment_confirm_complete_author_info_penName)
    TextView mPenName;
    @BindView(R.id.fragment_confirm_complete_author_info_email)
    TextView mEmail;
    @BindView(R.id.fragment_confirm_complete_author_info_qq)
    TextView mQq;
    @BindView(R.id.fragment_confirm_complete_author_info_mobile)
    TextView mMobile;
    @BindView(R.id.fragment_confirm_complete_author_info_address)
    TextView mAddress;
    @BindView(R.id.fragment_confirm_complete_author_info_reserveContacts)
    TextView mReserveContacts;
    @BindView(R.id.fragment_confirm_complete_author_info_reserveContactsAddress)
    TextView mReserveContactsAddress;
    @BindView(R.id.fragment_confirm_complete_author_info_nextBtn)
    TextView mNextBtn;
    /**
     * Inflated once and reused, so the fragment keeps the same view tree across onCreateView
     * calls.
     */
    private View layout;
    private BookApplyAuthorizeActivity mActivity;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    /**
     * Values from step 1 shown on screen and sent in the save request.
     */
    private BookApplyAuthorizeActivity.UserContractData mData = null;//数据

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_confirm_complete_author_info, null);
        }
        mActivity = (BookApplyAuthorizeActivity) getActivity();
        ButterKnife.bind(this, layout);
        return layout;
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
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText("上一步");
        // The right toolbar text serves as a back-to-step-1 button, handled by the host.
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mActivity.back2Step1();
            }
        });
        mNextBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The progress overlay stays visible until onNext or onError hides it.
                commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                // The request sends address, QQ, mobile, email, contact and contact phone from
                // mData. The pen name is shown but not among the arguments.
                HttpClient.getInstanceNew().saveContractInfo(GlobalMethods.getUserId(getContext()), mActivity.bookId, mData.mAddress, mData.mQQ, mData.mMobileNumber, mData.mEmail, mData.mContacts, mData.mContactsMobile)
                        .compose(TransformUtils.<AuthorContractResponse>defaultSchedulers())
                        .subscribe(new SimpleSubscriber<AuthorContractResponse>() {
                            @Override
                            public void onNext(AuthorContractResponse authorContractResponse) {
                                super.onNext(authorContractResponse);
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                                if (authorContractResponse.isCodeOk()) {
                                    // On success, subscribers listening on RxBus get a
                                    // ChangeApplyStatusEvent carrying "未授权" before the host moves
                                    // to step 3.
                                    ChangeApplyStatusEvent changeApplyStatusEvent = new ChangeApplyStatusEvent();
                                    changeApplyStatusEvent.setStatusString("未授权");
                                    RxBus.getDefault().post(changeApplyStatusEvent);
                                    mActivity.toStep3(authorContractResponse.getData().getPdfUrl(), mData.mEmail);
                                } else {
                                    ToastUtil.showShortToast(authorContractResponse.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                            }
                        });
            }
        });
        // Normal path: the step-1 data is shown as-is.
        if (mData != null) {
            mPenName.setText(mData.mPenName);
            mEmail.setText(mData.mEmail);
            mQq.setText(mData.mQQ);
            mAddress.setText(mData.mAddress);
            mMobile.setText(mData.mMobileNumber);
            mReserveContacts.setText(mData.mContacts);
            mReserveContactsAddress.setText(mData.mContactsMobile);
        } else {
            // Fallback when no data was set: each level of the profile is null-checked, so a
            // missing AuthorInfo leaves only the pen name filled.
            Personal_Info_Entity personInfoEntity = AppSP.getInstance(getContext()).getLoginUserEntity();
            if (personInfoEntity != null) {
                mPenName.setText(personInfoEntity.AuthorName);
                if (personInfoEntity.AuthorInfo != null) {
                    mEmail.setText(personInfoEntity.AuthorInfo.getEmail());
                    mQq.setText(personInfoEntity.AuthorInfo.getQQ());
                    mMobile.setText(personInfoEntity.AuthorInfo.getMobile());
                }
            }
        }


    }

    /**
     * Must be called before onViewCreated so the summary and the later request have data.
     */
    public void setUserContractData(final BookApplyAuthorizeActivity.UserContractData data) {
        mData = data;
    }

    @Override
    protected void OnRetryCalling() {

    }

    /**
     * Creates the fragment with an empty Bundle. The data arrives only through
     * setUserContractData.
     */
    public static ConfirmAuthorInfoStep2Fragment newInstance() {
        Bundle args = new Bundle();
        ConfirmAuthorInfoStep2Fragment fragment = new ConfirmAuthorInfoStep2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
