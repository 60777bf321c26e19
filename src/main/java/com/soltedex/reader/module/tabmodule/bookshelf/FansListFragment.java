/*
 * Shows a horizontal, single-row strip of reward givers' avatars for one target, with crowns on
 * the first three. newInstance packs the type, target id and reward list into arguments. onCreate
 * unpacks them, and onActivityCreated injects the views and fills the grid. A "see more" link
 * opens the full reward dialog for the same type and target.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.DimensionUtil;
import com.base.util.LogUtil;
import com.base.adapter.AdapterViewHolder;
import com.base.adapter.BaseListAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.common.navigation.BookNavigator;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.person.model.entity.Personal_Reward_Entity;
import com.soltedex.reader.module.reward.RewardDialogFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏粉丝列表
 */
@SuppressLint("InflateParams")
public class FansListFragment extends BaseFragment
{
    private static final String KEY_TYPE = "type";
    private static final String KEY_TARGET_ID = "targetId";
    private static final String KEY_REWARD_LIST = "reward_list";
    
    @ViewInject(R.id.horizontal_gv)
    private GridView fansGrid;
    @ViewInject(R.id.see_more_tv)
    private TextView seeMoreView;
    
    private String type;
    private String targetId;
    
    private List<Personal_Reward_Entity> rewardList;
    private BaseListAdapter<Personal_Reward_Entity> rewardAdapter;

	/**
	 * 创建实例
	 * */
    public static FansListFragment newInstance (String type , String targetId , ArrayList<Personal_Reward_Entity> rewardList)
    {
        FansListFragment fragment = new FansListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putString(KEY_TARGET_ID, targetId);
        args.putSerializable(KEY_REWARD_LIST, rewardList);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            type = getArguments().getString(KEY_TYPE);
            targetId = getArguments().getString(KEY_TARGET_ID);
            // The list is read back with an unchecked cast; it stays null when no list was passed,
            // and the grid is then left empty.
            rewardList = (ArrayList<Personal_Reward_Entity>) getArguments().getSerializable(KEY_REWARD_LIST);
            LogUtil.debug(getArguments().toString());
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    public View onCreateView (LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
    {
        View entryView = inflater.inflate(R.layout.fragment_fans_list, container, false);
        return entryView;
    }
    
    @Override
    public void onActivityCreated (Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Injection needs the inflated view, so it happens here rather than in initView, which is
        // empty.
        ViewUtils.inject(this, getView());
        
        if (rewardList != null)
        {
        	// Each avatar cell is 32 dp wide with 20 dp gaps, converted to pixels for the current
        	// screen.
        	int itemWidth = DimensionUtil.dip2px(getActivity(), 32);
        	int itemSpacing = DimensionUtil.dip2px(getActivity(), 20);
        	setupGrid(rewardList,itemWidth,itemSpacing);
        }
        
        seeMoreView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
               // Mode 2 and the "reward_dialog" tag are passed through to RewardDialogFragment
               // unchanged.
               RewardDialogFragment.showRewardDialog(type, targetId, 2, getActivity().getSupportFragmentManager(), "reward_dialog");
            }
        });
    }
    
	/***
	 * 展现粉丝列表数据
	 * 
	 * @param list
	 *            粉丝数据集合
	 */
	private void setupGrid(List<Personal_Reward_Entity> list ,final float columnWidth,final float itemSpacing)
	{
		// Writes a 1-based rank into each entity of the passed list, so the caller's objects are
		// changed too.
		for (int i = 0; i < list.size(); i++)
			list.get(i).rewardPosition = i + 1;
		// The adapter and click listener are built once; later calls only swap the data.
		if (rewardAdapter == null)
		{
			rewardAdapter = new BaseListAdapter<Personal_Reward_Entity>(getActivity(), R.layout.item_fans_list)
			{
				@Override
				protected void convert(AdapterViewHolder helper, Personal_Reward_Entity item)
				{
					TextView crownTextView = (TextView) helper.getView(R.id.reward_user_crown_tv);
					// Ranks 1 to 3 get the crown background; any other rank clears it, since
					// recycled cells may still carry one.
					if(item.rewardPosition<=3)
					{
						crownTextView.setBackgroundResource(R.drawable.crown);
					}
					else
					{
						crownTextView.setBackgroundDrawable(null);
					}
					helper.setImageByUrl(R.id.reward_usericon_riv, item.UserAvatar);
				}
			};
			fansGrid.setAdapter(rewardAdapter);
			fansGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick (AdapterView<?> parent , View view , int position , long id)
				{
					Personal_Reward_Entity entity = (Personal_Reward_Entity) rewardAdapter.getItem(position);
					// Taps on entries without a user id do nothing.
					if(entity!=null&&!TextUtils.isEmpty(entity.UserId))
					{
						BookNavigator.toUserHome(getActivity(), entity.UserId, false);
					}
				}
			});
		}
		rewardAdapter.clear();
		rewardAdapter.addAll(list);
		// 计算gridview宽度
		int gridviewWidth = rewardAdapter.getCount() * (int) (columnWidth + itemSpacing) + (int) itemSpacing;
		// Uses LinearLayout parameters, so the grid's parent must be a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		fansGrid.setLayoutParams(params);
		fansGrid.setColumnWidth((int) columnWidth);
		fansGrid.setHorizontalSpacing((int) itemSpacing);
		fansGrid.setStretchMode(GridView.NO_STRETCH);
		// One column per item, with no stretching, keeps all avatars in a single row at the
		// computed width.
		fansGrid.setNumColumns(rewardAdapter.getCount());
	}
}
