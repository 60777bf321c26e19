/*
 * Shows the fixed posting-rules screen. initView injects the views, sets the title, formats two
 * rule strings from resources and makes the back button close the activity, while loadData does
 * nothing.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Activity_BookReview_Rules extends BaseActivity{

	@Override
	protected void loadData() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_book_review__rules;
	}
	@ViewInject(R.id.GoBack__ImageButton) private ImageView backButton;
	@ViewInject(R.id.Title__TextView) private TextView titleText;
	@ViewInject(R.id.Send_rules_content2) private TextView rulesText2;
	@ViewInject(R.id.Send_rules_content3) private TextView rulesText3;

	@Override
	protected void initView() {
		// Injection must come first, because the annotated fields are null until then.
		ViewUtils.inject(this);
		backButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("发表规则");
		
		// Indents every line by seven spaces: the first line gets a prefix, and each newline is
		// followed by seven spaces, so "a\nb" becomes "       a\n       b".
		rulesText2.setText("       " + Activity_BookReview_Rules.this.getString(R.string.sendrules2).replace("\n", "\n       "));
		// The third rule text only has surrounding whitespace trimmed.
		rulesText3.setText(Activity_BookReview_Rules.this.getString(R.string.sendrules3).trim());
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
