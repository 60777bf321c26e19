/*
 * Shows the posting-rules screen: initViews binds the views, titles the screen, fills two rule
 * texts from string resources and makes the back button close the screen, while getLayoutID
 * supplies the layout and initData does nothing.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @Description: 发表规则
 */
public class Activity_BookReview_Rules extends BaseActivity {

    @ViewInject(R.id.Send_rules_content2)
    private TextView Send_rules_content2;
    @ViewInject(R.id.Send_rules_content3)
    private TextView Send_rules_content3;
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBack;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @Override
    protected void initViews() {
        ViewUtils.inject(this);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("发表规则");

        // Indents the first line and each line after a newline by seven spaces, so "a\nb" becomes
        // "       a\n       b".
        Send_rules_content2.setText("       "+getString(R.string.sendrules2).replace("\n", "\n       "));


        // trim drops leading and trailing whitespace from the resource text.
        Send_rules_content3.setText(getString(R.string.sendrules3).trim());
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_book_review__rules;
    }
}
