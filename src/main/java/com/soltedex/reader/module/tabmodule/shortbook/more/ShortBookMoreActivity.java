/*
 * Screen for one short-book rank list. It reads the rank name and id from the Intent that launched
 * it, puts the name in the title bar and places a ShortBookMoreFragment for that rank in the frame
 * layout. The back button finishes the screen and the search button opens search. The fragment
 * does all the loading, and this activity keeps no list state.
 */
package com.soltedex.reader.module.tabmodule.shortbook.more;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.tabmodule.search.SearchActivity;

public class ShortBookMoreActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.search_ib)
    ImageButton search_ib;
    @BindView(R.id.short_more_fl)
    FrameLayout short_more_fl;
    private String mRankName;
    private int mRankId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_short_more;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        //得到从上一级传过来的值
        try {
            if(getIntent()!=null){
                mRankName = getIntent().getStringExtra(ShortBookMoreFragment.EXTRA_RANK_NAME);
                // If the extra is missing, the rank id falls back to 300 and the name stays null.
                // Any exception here is only printed, so the screen is still built with those
                // defaults.
                mRankId = getIntent().getIntExtra(ShortBookMoreFragment.EXTRA_RANK_ID, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        title_tv.setText(mRankName);
        getSupportFragmentManager().beginTransaction().replace(R.id.short_more_fl,
                ShortBookMoreFragment.newInstance(mRankName, mRankId)).commit();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back_iv, R.id.search_ib})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_ib:
                startActivity(SearchActivity.class);
                break;
        }
    }
}
