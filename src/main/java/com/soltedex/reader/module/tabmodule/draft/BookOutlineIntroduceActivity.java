/*
 * Shows a read-only sample outline page under the title 大纲范本 with a back button. Six strings from
 * the outline_text array resource fill three title and content pairs in order. The content of the
 * second and third sections goes through KeywordUtil.matcherSearchTitle, which gets the keyWords
 * phrases and the keyWord_red_color colour, while the first section is shown as plain text.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.KeywordUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.widget.StatusBarToolbar;

public class BookOutlineIntroduceActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;

    @BindView(R.id.activity_outline_introduce_text_title1)
    TextView mTextTitle1;
    @BindView(R.id.activity_outline_introduce_text_context1)
    TextView mTextContext1;
    @BindView(R.id.activity_outline_introduce_text_title2)
    TextView mTextTitle2;
    @BindView(R.id.activity_outline_introduce_text_context2)
    TextView mTextContext2;
    @BindView(R.id.activity_outline_introduce_text_title3)
    TextView mTextTitle3;
    @BindView(R.id.activity_outline_introduce_text_context3)
    TextView mTextContext3;

    /**
     * Phrases passed as keywords to KeywordUtil.matcherSearchTitle for sections two and three. The
     * same array is used for both sections.
     */
    String[] keyWords = {"一个给力的作品大纲，会使作品的版权售出几率大大增加！", "3个", "请尽量用100字将故事最核心的创意、最精彩的亮点描述出来。", "请尽量用1000字将作品的起因、经过、高潮、结果描述出来。"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outline_introduce);
        ButterKnife.bind(this);

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BookOutlineIntroduceActivity.this.finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("大纲范本");

        // The array needs at least six entries, read as title/content pairs at indexes 0–1, 2–3
        // and 4–5. A shorter array throws ArrayIndexOutOfBoundsException here in onCreate.
        String[] introductTextArr = getResources().getStringArray(R.array.outline_text);

        // The first section's content is not passed through KeywordUtil, so the keyWords phrases
        // are only processed in sections two and three.
        mTextTitle1.setText(introductTextArr[0]);
        mTextContext1.setText(introductTextArr[1]);

        mTextTitle2.setText(introductTextArr[2]);
        // Colour is resolved from the resource each call. The returned text replaces the raw
        // string at index 3, and the string at index 5 is handled the same way below.
        mTextContext2.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.keyWord_red_color), introductTextArr[3], keyWords));

        mTextTitle3.setText(introductTextArr[4]);
        mTextContext3.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.keyWord_red_color), introductTextArr[5], keyWords));
    }
}
