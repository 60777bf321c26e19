/*
 * Shows the books of one tag in a single content frame, with three text buttons for the hot, new
 * and recommended lists. initViews binds the views and reads the tag from the launching intent,
 * closing the screen if none arrives. It then sets the title and places a hot-list
 * TagBooksFragment in the content frame. The three buttons go through onClick to goRank with types
 * 1, 2 and 3, and goRank shows that number in a toast.
 */
package com.soltedex.reader.module.tabmodule.shortbook.tags;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.TagEntity;
import com.soltedex.reader.module.tabmodule.search.SearchActivity;

/**
 * 标签的书，
 * 	热门/最新/推荐 切换
 */

public class TagBooksActivity2  extends BaseActivity {

    public static final String EXTRA_TAG_ENTITY = "extra_tag_entity";

    @BindView(R.id.back_iv) ImageView back_iv;
    @BindView(R.id.title_tv) TextView title_tv;
    @BindView(R.id.search_ib) ImageButton search_ib;
    /**
     * Holds the FrameLayout content_fl, into which initViews places the fragment.
     */
    @BindView(R.id.content_fl) FrameLayout tag_list_vp;
    @BindView(R.id.hot_tv) TextView hot_tv;
    @BindView(R.id.newest_tv) TextView newest_tv;
    @BindView(R.id.recomment_tv) TextView recomment_tv;

    private TagEntity tagEntity = null;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // A failing read or cast is only logged; tagEntity stays null and the check below closes
        // the screen.
        try {
            if (getIntent() != null) {
                tagEntity = (TagEntity) getIntent().getSerializableExtra(EXTRA_TAG_ENTITY);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (tagEntity==null){
            finish();
            return;
        }
        title_tv.setText(tagEntity.TagName);

        // replace leaves one fragment in the frame; the hot type here has the value 1, the same
        // number hot_tv passes to goRank.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fl,
                TagBooksFragment.newInstance(tagEntity.TagId, TagBooksFragment.TYPE_HOT)).commit();
        String[] titles = new String[]{"热门", "新书", "推荐"};
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_tag_book_list;
    }

    /**
     * Each of the five bound ids reaches this method; the three list buttons map to 1, 2 and 3,
     * the same values as TYPE_HOT, TYPE_NEWEST and TYPE_RECOMMEND.
     */
    @OnClick({R.id.back_iv, R.id.search_ib, R.id.hot_tv, R.id.newest_tv, R.id.recomment_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_ib:
                startActivity(SearchActivity.class);
                break;
            case R.id.hot_tv:
                goRank(1);
                break;
            case R.id.newest_tv:
                goRank(2);
                break;
            case R.id.recomment_tv:
                goRank(3);
                break;
        }
    }

    /**
     * Shows the type number as a toast, for example "2" for the newest button; the empty-string
     * prefix turns the int into text.
     */
    public void goRank(int type){
        ToastUtil.showToast(this, "" +type );

    }

}
