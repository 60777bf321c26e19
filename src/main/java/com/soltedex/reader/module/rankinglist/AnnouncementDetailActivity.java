/*
 * Shows one announcement, passed as a serializable AnnouncementListBean.Data extra under "data".
 * Its title, creation time and content fill three text views. URL spans found in the shown content
 * are rebuilt as ClickSpans. Tapping a link whose URL contains "/bbs/" fetches that forum post and
 * opens it in the app; any other link opens through an ACTION_VIEW intent. When the item's read
 * flag is "0", the server is told it was read, and the reply is ignored.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.L;
import com.google.gson.JsonObject;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.AnnouncementListBean;
import com.soltedex.reader.module.tabmodule.community.Response.BBSTieZiInfoResponse;
import com.soltedex.reader.net.HttpClient;

public class AnnouncementDetailActivity extends KanaBaseActivity {


    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);

        ButterKnife.bind(this);

        // If the extra is missing this is null, and data.getTitle() below throws.
        AnnouncementListBean.Data data = (AnnouncementListBean.Data) getIntent().getSerializableExtra("data");

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("官方公告");

        tvTitle.setText(data.getTitle());
        tvDate.setText(data.getCreateTime());
        tvContent.setText(data.getContent());

        // 这个方法中获取span之前一定要将文字添加到view上，不可省略。
        int len = data.getContent().length();
        // The URL spans are read from the text the view holds after setText. If that text is not a
        // Spannable, the cast throws and the catch keeps the plain text already shown.
        try {

            Spannable spannable = (Spannable) tvContent.getText();
            URLSpan[] spans = spannable.getSpans(0, len, URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(data.getContent());
            // Offsets taken from the view's text are reused on this builder, which assumes both
            // hold the same characters. clearSpans makes the ClickSpans added below the only spans
            // left.
            ssb.clearSpans();
            for (URLSpan span : spans) {

                // Each link keeps its range. For example, a URLSpan over characters 5 to 20
                // becomes a ClickSpan over 5 to 20 with the same URL.
                ssb.setSpan(new ClickSpan(span.getURL()), spannable.getSpanStart(span),
                        spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvContent.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // equals is called on the flag, so a null flag would throw. Only "0" sends the request,
        // and the subscriber does nothing with the reply.
        if (data.getIsRead().equals("0")) {
            HttpClient.getInstanceNew().setNoticeRead(data.getMessageId())
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<JsonObject>() {
                        @Override
                        public void onNext(JsonObject jsonObject) {
                            super.onNext(jsonObject);
                        }
                    });
        }
    }

    @OnClick(R.id.toolbar_left_back_iv)
    public void onClick() {
        finish();
    }


    /**
     * Holds one link URL. As an inner class it can call the activity's startActivity and
     * jumpToBBS.
     */
    private class ClickSpan extends ClickableSpan {
        private String mSpan;

        ClickSpan(String span) {
            mSpan = span;
        }

        @Override
        public void onClick(View widget) {
            //处理点击事件
            String span = mSpan;
            // Exceptions thrown while the lookup is being started are only printed, so the tap
            // then has no visible effect.
            if (span.contains("/bbs/")) {
                try {
                    jumpToBBS(span);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other URL goes to whichever app handles ACTION_VIEW for it. If no app does,
                // startActivity throws.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mSpan));
                startActivity(intent);
            }
        }
    }

    /**
     * Removes ".html" and takes the text after the last slash as the post id. For example,
     * ".../bbs/123.html" gives "123".
     */
    private void jumpToBBS(String bbs) throws Exception {
        // The dialog also acts as a flag: if it is no longer showing when the reply arrives,
        // onNext skips the jump.
        showLoadingDialog();

        bbs = bbs.replace(".html", "");
        int startIndex = bbs.lastIndexOf("/");
        String tId = bbs.substring(startIndex + 1, bbs.length());
        L.e("tId" + tId);
        HttpClient.getInstanceNew().getBBSInfo(tId, GlobalMethods.getUserId(getContext()))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<BBSTieZiInfoResponse>() {
                    @Override
                    public void onNext(BBSTieZiInfoResponse bbsTieZiInfoResponse) {
                        super.onNext(bbsTieZiInfoResponse);
                        if (bbsTieZiInfoResponse.isCodeOk() && isLoadingDialogShow()) {
                            JumpLogic.JumpToTieZiActivity(getContext(), bbsTieZiInfoResponse.getData());
                        }
                        // The dialog is dismissed after a reply whether or not the code was OK;
                        // onError dismisses it too.
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
    }
}
