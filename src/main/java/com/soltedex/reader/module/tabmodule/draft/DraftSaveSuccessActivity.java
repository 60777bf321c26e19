/*
 * Screen shown after a chapter draft has been saved, offering to release the chapter now, schedule
 * it, or close. onCreate reads the chapter id from the launching intent, binds the views, sets up
 * the toolbar and attaches both button listeners. Releasing now shows the progress overlay and
 * sends releaseChapter with the chapter id and the logged-in user's id. On an OK response it waits
 * one second, then toasts and closes; on a failure code or an error it hides the overlay and stays
 * open. Scheduling forwards the same extras to TimerReleaseChapterActivity and closes this screen.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

/**
 * 章节草稿保存成功 界面
 */
public class DraftSaveSuccessActivity extends KanaBaseActivity {

    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.activity_draft_save_success_nowReleaseBtn)
    TextView mNowReleaseBtn;
    @BindView(R.id.activity_draft_save_success_timerReleaseBtn)
    TextView mTimerReleaseBtn;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    /**
     * Read once in onCreate and sent with each immediate release request.
     */
    private String chapterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_save_suceess);
        // Binding must follow setContentView so the ids exist, and must precede initToolbar and
        // the listener setup, which use the bound fields.
        ButterKnife.bind(this);

        // 获取章节id
        chapterId = getIntent().getExtras().getString("chapterId");

        initToolbar();

        mNowReleaseBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The overlay goes up before the request and is taken down on every path that ends
                // the request.
                commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                HttpClient.getInstanceNew().releaseChapter(
                        chapterId,
                        AppSP.getInstance(getContext()).getLoginUserEntity().UserId, "")
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new SimpleSubscriber<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                super.onNext(baseResponse);
                                // Only an OK code leads to closing the screen; any other code
                                // keeps the user here to retry or schedule.
                                if (baseResponse.isCodeOk()) {
                                    // 延时1秒
                                    commonMaterialProgressLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The overlay stays visible through the one-second
                                            // wait, then the toast, the hide and finish run
                                            // together.
                                            ToastUtil.showShortToast("发布成功");
                                            commonMaterialProgressLayout.setVisibility(View.GONE);
                                            finish();
                                        }
                                    }, 1000);
                                } else {
                                    // Shows the server's own message and hides the overlay,
                                    // leaving the activity open.
                                    ToastUtil.showShortToast(baseResponse.msg);
                                    commonMaterialProgressLayout.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error path only hides the overlay here; it neither finishes
                                // the activity nor shows a message of its own.
                                super.onError(e);
                                commonMaterialProgressLayout.setVisibility(View.GONE);
                            }
                        });
            }
        });

        mTimerReleaseBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The whole extras bundle is passed on, so the scheduling screen receives
                // chapterId under the same key; finish keeps Back from returning here.
                startActivity(TimerReleaseChapterActivity.class, getIntent().getExtras());
                finish();
            }
        });
    }

    private void initToolbar() {
        // setSupportActionBar must come first, or getSupportActionBar on the next line would have
        // no toolbar to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("保存成功");

        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText("关闭");
        // The right-hand text acts as a close button that leaves without releasing the chapter.
        commonToolbarRightTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }
}
