/*
 * Shows short-book tags as colored chips in a flow layout and reveals each fetched page in two
 * halves. onActivityCreated binds the views, creates HttpHelper with mHandler, builds the adapter
 * over the shared data list and requests page mPage. The handler passes each tag list to addData,
 * which gives every tag a random background, shows the first half and holds the rest in leftTags.
 * A "more" tap first shows the held half; only when nothing is held does it increment mPage and
 * fetch the next page. Tapping a chip opens that tag's book list.
 */
package com.soltedex.reader.module.tabmodule.shortbook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.util.L;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.TagEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 短篇推荐-随便看标签
 */
@Deprecated
public class ShortTagsFragment extends BaseFragment {
    @BindView(R.id.more_tags_tv)
    TextView more_tags_tv;
    @BindView(R.id.tags_tfl)
    TagFlowLayout tags_tfl;
    private TagAdapter<TagEntity> mAdapter;
    private HttpHelper mLogic;
    /**
     * Before the first successful tag response, failures produce no toast.
     */
    private boolean mIsFirstRequest = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_short_tags, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding uses getView(), which is the layout returned by onCreateView, so this must run
        // after onCreateView.
        ButterKnife.bind(this, getView());
        mLogic = new HttpHelper(getActivity(), mHandler);
        initUI();
        getData();
    }

    /**
     * Page number sent to getShortbookTags. Only the "more" button increments it, and only once
     * the held tags are used up.
     */
    private int mPage = 1;

    /**
     * Picks one of the six tag backgrounds with equal chance; repeats between neighbouring tags
     * are possible.
     */
    public int getRandomBgId() {
        int random = new Random().nextInt(bgIds.length);
        return bgIds[random];
    }

    private int[] bgIds = {
            R.drawable.shape_tag_bg1,
            R.drawable.shape_tag_bg2,
            R.drawable.shape_tag_bg3,
            R.drawable.shape_tag_bg4,
            R.drawable.shape_tag_bg5,
            R.drawable.shape_tag_bg6
    };
    /**
     * Backing list shared with the adapter and the click listener; a chip's position is its index
     * here.
     */
    private List<TagEntity> data = new ArrayList<>();
    /**
     * Second half of the latest page, waiting for the next "more" tap.
     */
    private List<TagEntity> leftTags = new ArrayList<>();

    private void initUI() {
        mAdapter = new TagAdapter<TagEntity>(data) {

            @Override
            public View getView(FlowLayout parent, int position, TagEntity tagEntity) {
                TextView item_tag_tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_item, tags_tfl, false);
                item_tag_tv.setText(tagEntity.TagName + " " + tagEntity.BookNum);
                item_tag_tv.setBackgroundResource(tagEntity.bgId);
                return item_tag_tv;
            }
        };
        tags_tfl.setAdapter(mAdapter);
        tags_tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    // Indexes the shared data list, which matches the adapter's positions because
                    // both use the same list.
                    TagEntity entity = data.get(position);
                    L.d("tagClick:" + entity.toString());
                    JumpLogic.JumpToShortTagListActivity(getActivity(), entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        more_tags_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Held tags are shown before any new page is requested. The page number advances
                // only when the current page has been fully revealed.
                if(leftTags.isEmpty()){
                    mPage++;
                    getData();
                }else{
                    addToAdapter(leftTags);
                    leftTags.clear();
                }
            }
        });
    }

    private void addData(List<TagEntity> data) {
        if (data != null && !data.isEmpty()) {
            for (TagEntity tagEntity : data) {
                tagEntity.bgId = getRandomBgId();
            }
            // 先显示一半，另一半留给"更多"
            leftTags = data.subList(data.size() / 2, data.size());
            addToAdapter(data.subList(0, data.size() / 2));
        }

    }

    private void addToAdapter(List<TagEntity> datas) {
        // Appends to the list the adapter already holds, then tells the flow layout to redraw
        // every chip.
        this.data.addAll(datas);
        mAdapter.notifyDataChanged();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every response, success or failure, dismisses both the progress dialog and the
            // waiting UI.
            GlobalMethods.closeProgress(getActivity());
            CloseWaitUI();
            switch (msg.what) {
                case ConstantKeys.MSG_GET_SHORT_TAGS_LIST_SUCC://获取标签列表
                    List<TagEntity> data = (List<TagEntity>) msg.obj;
                    addData(data);
                    if (mIsFirstRequest) {
                        mIsFirstRequest = false;
                    }
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                case ConstantKeys.MSG_FAIL_MSG://请求失败
                    // Both failure kinds show msg.obj as text, but only after a first successful
                    // load.
                    if (!mIsFirstRequest)
                        ToastUtil.showToast(getActivity(), msg.obj.toString());
                    break;
            }
        }

    };

    private void getData() {
        mLogic.getShortbookTags(mPage);
    }


    @Override
    protected void OnRetryCalling() {
        getData();
    }
}
