/*
 * Shows the review status of one book and the conditions for review. onCreate reads the "bookId"
 * and "bookStatus" extras. init then maps the status string onto an icon, a message and the state
 * of the check button, and only for status "0" does it make the button send an approve request.
 * Regardless of the status, init also requests the approval checklist and fills two lists from it:
 * the top list shows each condition and whether it is met, and the bottom list shows plain info
 * lines. Both requests go through HttpClient with TransformUtils.defaultSchedulers and report
 * through SimpleSubscriber callbacks. commonMaterialProgressLayout is shown only while an approve
 * request is pending.
 */
package com.soltedex.reader.module.rankinglist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.ListViewForScrollView;
import com.soltedex.reader.event.RefreshAuthorBookListEvent;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.CheckApproveBean;
import com.soltedex.reader.net.HttpClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckBookActivity extends KanaBaseActivity {
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.lv_top)
    ListViewForScrollView lvTop;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.lv_bottom)
    ListViewForScrollView lvBottom;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    private String bookId;
    private String bookStatus;
    /**
     * Approval conditions from the checkApprove reply; null when the reply carried no data.
     */
    private List<CheckApproveBean.ApproveList> ApproveList;
    /**
     * Info lines from the same reply, shown in the bottom list.
     */
    private List<String> infoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_book);
        ButterKnife.bind(this);
        bookId = getIntent().getStringExtra("bookId");
        // init compares bookStatus with equals, so the extra must be present in the intent. bookId
        // is passed unchanged to both requests.
        bookStatus = getIntent().getStringExtra("bookStatus");
        init();
    }

    private void init() {
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("申请编辑审核");
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Status codes group as follows: 0 is not yet reviewed, 1/4/5/7 are under review, 2/10
        // passed and 3/6 were rejected. Any other value matches no branch and leaves the layout's
        // default icon, text and button.
        if (bookStatus.equals("0")) {//未审核
            ivStatus.setImageResource(R.drawable.img_check_fail);
            tvStatus.setText("该作品还未审核~");
            tvCheck.setText("申请审核");
            tvCheck.setBackgroundResource(R.drawable.shape_bookdetail_read_bg);
            // NoDoubleClickListener keeps a quick second tap from sending a second approve
            // request.
            tvCheck.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The progress layout stays visible until the reply or the error arrives.
                    commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                    HttpClient.getInstanceNew().approve(GlobalMethods.getUserId(CheckBookActivity.this), bookId)
                            .compose(TransformUtils.defaultSchedulers())
                            .subscribe(new SimpleSubscriber<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse response) {
                                    super.onNext(response);
                                    // On success the screen switches to the same under-review look
                                    // as statuses 1/4/5/7. The button is disabled so the request
                                    // cannot be sent again.
                                    if (response.isCodeOk()) {
                                        //提交成功，状态变为审核中
                                        ivStatus.setImageResource(R.drawable.img_check_ing);
                                        tvStatus.setText("该作品正在审核中~");
                                        tvCheck.setText("审核中");
                                        tvCheck.setBackgroundResource(R.drawable.shape_bookdetail_collect_bg);
                                        tvCheck.setEnabled(false);
                                        // The event post, the toast and hiding the progress layout
                                        // all run one second later. The event is a
                                        // RefreshAuthorBookListEvent sent to any EventBus
                                        // subscribers.
                                        commonMaterialProgressLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                EventBus.getDefault().post(new RefreshAuthorBookListEvent());
                                                ToastUtil.showShortToast("提交审核成功!");
                                                commonMaterialProgressLayout.setVisibility(View.GONE);
                                            }
                                        }, 1000);
                                    } else {
                                        // On a non-ok code the server's msg is shown and the
                                        // button keeps its listener, so the user can tap again.
                                        ToastUtil.showShortToast(response.msg);
                                        commonMaterialProgressLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // An error also hides the progress layout; any further
                                    // handling is left to SimpleSubscriber.
                                    commonMaterialProgressLayout.setVisibility(View.GONE);
                                }
                            });
                }
            });
        } else if (bookStatus.equals("1") || bookStatus.equals("4") || bookStatus.equals("5") || bookStatus.equals("7")) {//审核中
            // The under-review state gets no click listener, so tapping the button does nothing.
            // The passed and rejected branches below hide the button entirely.
            ivStatus.setImageResource(R.drawable.img_check_ing);
            tvStatus.setText("该作品正在审核中~");
            tvCheck.setText("审核中");
            tvCheck.setBackgroundResource(R.drawable.shape_bookdetail_collect_bg);
        } else if (bookStatus.equals("2") || bookStatus.equals("10")) {//审核通过
            ivStatus.setImageResource(R.drawable.img_check_success);
            tvStatus.setText("该作品审核通过~");
            tvCheck.setVisibility(View.GONE);
        } else if (bookStatus.equals("3") || bookStatus.equals("6")) {//审核未通过
            ivStatus.setImageResource(R.drawable.img_check_fail);
            tvStatus.setText("该作品审核未通过~");
            tvCheck.setVisibility(View.GONE);
        }

        // This request is sent on every init whatever bookStatus is; its result only fills the two
        // lists below the status.
        HttpClient.getInstanceNew().checkApprove(GlobalMethods.getUserId(CheckBookActivity.this), bookId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<CheckApproveBean>() {
                    @Override
                    public void onNext(CheckApproveBean checkApproveBean) {
                        super.onNext(checkApproveBean);
                        if (checkApproveBean.isCodeOk()) {
                            // A reply with null data yields null for both lists, which hides both
                            // sections below.
                            infoList = checkApproveBean.getData() == null ? null : checkApproveBean.getData().getInfoList();
                            ApproveList = (checkApproveBean.getData() == null ? null : checkApproveBean.getData().getApproveList());
                            // A missing or empty condition list hides the whole top block instead
                            // of showing an empty list.
                            if (ApproveList == null || ApproveList.size() == 0) {
                                llTop.setVisibility(View.GONE);
                            } else {
                                lvTop.setAdapter(new QuickAdapter<CheckApproveBean.ApproveList>(CheckBookActivity.this, R.layout.adapter_check_book_top, ApproveList) {
                                    @Override
                                    protected void convert(BaseAdapterHelper helper, CheckApproveBean.ApproveList item) {
                                        helper.setText(R.id.tv_name, item.getInfo());
                                        // Status 1 means the condition is met and is shown in
                                        // green. Any other value, including unknown ones, is shown
                                        // as not met in red.
                                        if (item.getStatus() == 1) {
                                            helper.setText(R.id.tv_status, "已满足");
                                            helper.setTextColor(R.id.tv_status, Color.parseColor("#3ec75f"));
                                        } else {
                                            helper.setText(R.id.tv_status, "未满足");
                                            helper.setTextColor(R.id.tv_status, Color.parseColor("#ff5a54"));
                                        }
                                    }
                                });
                            }
                            if (infoList == null || infoList.size() == 0) {
                                llBottom.setVisibility(View.GONE);
                            } else {
                                // Reuses the top list's row layout and hides its status text, so
                                // only the info line shows.
                                lvBottom.setAdapter(new QuickAdapter<String>(CheckBookActivity.this, R.layout.adapter_check_book_top, infoList) {
                                    @Override
                                    protected void convert(BaseAdapterHelper helper, String item) {
                                        helper.setVisible(R.id.tv_status, false);
                                        helper.setText(R.id.tv_name, item);
                                    }
                                });
                            }

                        } else {
                            // On a non-ok code only the server message is shown, and both sections
                            // keep the layout's defaults.
                            ToastUtil.showShortToast(checkApproveBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are passed only to SimpleSubscriber; the lists keep their
                        // default visibility.
                        super.onError(e);
                    }
                });
    }
}
