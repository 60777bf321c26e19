/*
 * Runs step 3 of the authorization flow. The user is told the contract was emailed and can resend
 * it, download and open the PDF, copy its link, go back to edit their details, or confirm the
 * signed copies were sent. pdfUrl and emailAddress arrive from the host through setUrlInfo before
 * the fragment is shown, and are written into the texts each time the view is created. Resending
 * is throttled locally by a five-minute CountDownTimer tracked in isSend and showSec. Confirming
 * calls the server, posts a status event on RxBus and moves the host on to step 4.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.base.util.L;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.KeywordUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.RxBus;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.event.ChangeApplyStatusEvent;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.DownloadUtil;
import com.soltedex.reader.net.HttpClient;

import java.io.File;

/**
 * Function:作品授权,发送邮件页面
 */

public class BookApplySendEmailStep3Fragment extends BaseFragment {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.fragment_apply_send_email_emailText)
    TextView mEmailText;
    @BindView(R.id.fragment_apply_send_email_reSend_btn)
    TextView mReSendBtn;
    @BindView(R.id.fragment_apply_send_email_viewContract_btn)
    TextView mViewContractBtn;
    @BindView(R.id.fragment_apply_send_email_download_pdf_url_text)
    TextView mDownloadPdfUrlText;
    @BindView(R.id.fragment_apply_send_email_pdf_copy_btn)
    LinearLayout mPdfCopyBtn;
    @BindView(R.id.fragment_apply_send_email_addressTips_text)
    TextView mAddressTipsText;
    @BindView(R.id.fragment_apply_send_email_confirm_btn)
    TextView mConfirmBtn;

    private View layout;
    private BookApplyAuthorizeActivity mActivity;
    private BookApplyAuthorizeActivity.UserContractData mData = null;
    private String pdfUrl = "";
    private String emailAddress = "";
    private CountDownTimer timer;
    /**
     * 1000 * 60 * 5 = 300000 ms is the length of the resend lock; the timer ticks every 1000 ms.
     */
    private static final int COUNT_TIME = 1000 * 60 * 5;
    /**
     * True from a resend click until the timer finishes; while it is true, further clicks only
     * show the remaining seconds.
     */
    private boolean isSend = false;
    /**
     * Whole seconds left on the lock, taken from the last tick; for example, 299500 ms left gives
     * 299.
     */
    private long showSec = 0;
    /**
     * Built on the first contract view and reused afterward, with its progress reset to 0 before
     * each download.
     */
    private MaterialDialog materialDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and kept, so when the host swaps this fragment back in, the same view tree
        // returns; onViewCreated still rewrites its texts and listeners.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_apply_send_email, null);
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
            public void onNoDoubleClick(View view) {
                mActivity.finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("作品授权");
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText("修改合同");
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Step 1 gets the details last built for step 2, so they can be edited and
                // submitted again.
                mActivity.back2Step1();
            }
        });
        // The address is read when the view is created, so setUrlInfo has to run before the
        // fragment is added.
        mEmailText.setText("合同已经发送至您的邮箱" + emailAddress);
        mReSendBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mReSendBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // 如果已经发送了,就提示5分钟内不允许重复发送
                if (isSend) {
                    ToastUtil.showShortToast("邮件5分钟内只能发送一次,还需等待" + showSec + "秒");
                    return;
                }
                // The lock and timer start before the request is sent, so a failed or rejected
                // request still blocks resending for five minutes.
                isSend = true;
                timer = new CountDownTimer(COUNT_TIME, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        showSec = millisUntilFinished / 1000;
                    }

                    @Override
                    public void onFinish() {
                        // Only unlocks; showSec keeps its last value but is not shown until the
                        // next lock updates it.
                        isSend = false;
                    }
                };
                timer.start();
                // Sends the user id and the host's bookId; the reply only produces a toast, either
                // the success text or the server's msg.
                HttpClient.getInstanceNew().reSendContractEmail(GlobalMethods.getUserId(getContext()), mActivity.bookId).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            ToastUtil.showShortToast("邮件已经发送");
                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                    }
                });
            }
        });
        mViewContractBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (materialDialog == null) {
                    // progress(false, 100, true) gives a determinate bar with a maximum of 100 and
                    // its value shown, and onDownloading values are set against that maximum.
                    materialDialog = new MaterialDialog.Builder(getContext()).title("正在下载合同").content("请稍等").progress(false, 100, true).build();
                }
                materialDialog.setProgress(0);
                materialDialog.show();
                DownloadUtil.get().download(pdfUrl, "pdf", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String filePath) {
                        materialDialog.dismiss();
                        L.e("pdf path=" + filePath);
                        // An empty path leaves the dialog closed and opens nothing.
                        if (!TextUtils.isEmpty(filePath)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Asks any app that handles application/pdf to open the file;
                            // startActivity throws ActivityNotFoundException if no such app is
                            // installed.
                            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/pdf");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                        materialDialog.setProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        // A failure only closes the dialog and shows the user no message.
                        materialDialog.dismiss();
                    }
                });
            }
        });
        mPdfCopyBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies pdfUrl as it stands at click time, so a later setUrlInfo call is picked
                // up here at once.
                ClipData clip = ClipData.newPlainText("url", pdfUrl);
                cmb.setPrimaryClip(clip);
                ToastUtil.showShortToast("已复制到剪贴板");
            }
        });
        mDownloadPdfUrlText.setText("授权合同下载地址" + this.pdfUrl);
        // Recomputed from the current text on each view creation; toString drops any earlier
        // styling before the phrase 一式三份 is highlighted in #c0443f.
        mAddressTipsText.setText(KeywordUtil.matcherSearchTitle(Color.parseColor("#c0443f")
                , mAddressTipsText.getText().toString(), "一式三份"));
        mConfirmBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Only a successful reply moves on: the event tells RxBus subscribers the status
                // is now 授权审核中, then the host shows step 4. A failure stays on this screen and
                // shows the server's message.
                HttpClient.getInstanceNew().postContractHasSend(GlobalMethods.getUserId(getContext()), mActivity.bookId).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        if (response.isCodeOk()) {
                            ChangeApplyStatusEvent event = new ChangeApplyStatusEvent();
                            event.setStatusString("授权审核中");
                            RxBus.getDefault().post(event);
                            mActivity.toStep4();
                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only stores the values. The visible texts pick them up the next time the view is created,
     * while the copy and download buttons read pdfUrl at click time.
     */
    public void setUrlInfo(String pdfUrl, String emailAddress) {
        this.pdfUrl = pdfUrl;
        this.emailAddress = emailAddress;
    }

    /**
     * The arguments stay empty; the link and address come only through setUrlInfo.
     */
    public static BookApplySendEmailStep3Fragment newInstance() {

        Bundle args = new Bundle();

        BookApplySendEmailStep3Fragment fragment = new BookApplySendEmailStep3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The activity reuses this fragment across steps, so the lock runs on until the flow ends.
        if (timer != null && mActivity.isFinishing()) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void OnRetryCalling() {

    }
}
