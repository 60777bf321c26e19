/*
 * Shows a ranked list of people who gave rewards to one type and target, fetched through
 * Personal_Wallet_Logic. onCreate reads the arguments and builds the logic object with
 * mRewardListHandler as its callback. onActivityCreated injects the views, sets up pull-to-refresh
 * and sends the first request. Each reply arrives as a message on the handler, which stops the
 * refresh spinner and either shows a toast or passes the list to updateUI, which numbers the rows
 * and refills a single adapter.
 */
package com.soltedex.reader.module.reward;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.person.Logic.Personal_Wallet_Logic;
import com.soltedex.reader.module.person.model.entity.RewardEntity;
import com.soltedex.reader.module.person.model.response.RewardListResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class RewardFansFragment extends BaseFragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_TARGET_ID = "targetId";
    private static final String ARG_PAGE = "page";
    /**
     * First page number; failures while on it show no toast, so the empty view is left to speak
     * for itself.
     */
    private final static int DEFAULT_PAGE = 1;
    private String mType;
    private String mTargetId;
    private int mPage;
    private Personal_Wallet_Logic mLogic;
    private QuickAdapter<RewardEntity> mAdapter;
    private SmileyParser smileyParser;
    
    @ViewInject(R.id.reward_list_ptr)
    private PullToRefreshListView reward_list_ptr;
   @ViewInject(R.id.reward_list_empty_tv)
   private TextView reward_list_empty_tv;
    
    @SuppressLint("HandlerLeak")
	private Handler mRewardListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The list view is null until view injection has run.
			if (reward_list_ptr != null) {
				reward_list_ptr.onRefreshComplete();
			}
			switch (msg.what) {
			
			case ConstantKeys.MSG_FAIL_MSG:
				// Errors on page 1 stay silent; the empty view covers that case.
				if (mPage != DEFAULT_PAGE) {
					ToastUtil.showToast(getActivity(), msg.obj.toString());
				}
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				if (mPage != DEFAULT_PAGE) {
					ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
				}
				break;

			// A null or empty list leaves the rows already shown and only shows a toast.
			case ConstantKeys.GET_REWARD_TOPLIST_SUSSESSFUL:
				RewardListResponse.Data data1 = (RewardListResponse.Data) msg.obj;
				if (data1 != null && data1.RewardList!=null && !data1.RewardList.isEmpty()) {
					updateUI(data1.RewardList);
				} else {
					ToastUtil.showToast(getActivity(), "暂无打赏");
				}
				break;
			}
		}
    };
    
    /**
     * Sends the current mPage; the reply comes back as a message to mRewardListHandler.
     */
    public void requestData() {
		mLogic.GetRewardTopList(mPage, mType, mTargetId);
	}
    public void updateUI(List<RewardEntity> lists){
		// Ranks follow the order within this reply and start at 1, so the third entry gets
		// rewardPosition 3; every reply starts counting at 1 again.
		for (int i = 0; i < lists.size(); i++) {
			RewardEntity entity = lists.get(i);
			entity.rewardPosition = (i + 1);
		}
		// The adapter is built once, on the first successful reply, and only refilled after that.
		if (mAdapter == null) {
			mAdapter = new QuickAdapter<RewardEntity>(getActivity(),R.layout.item_reward_top_info) {
				
				@Override
				protected void convert(BaseAdapterHelper helper, final RewardEntity item) {
					TextView crown_TV = helper.getView(R.id.reward_user_crown_tv);
					// Ranks 1 to 3 show the crown background with no text. Rank 4 and below clear
					// the background and show the number, for example "4".
					if (item.rewardPosition <= 3) {
						crown_TV.setBackgroundResource(R.drawable.crown);
						crown_TV.setText("");
					} else {
						crown_TV.setBackgroundDrawable(null);
						crown_TV.setText(item.rewardPosition + "");
					}
					helper.setImageUrl(R.id.reward_usericon_riv,item.UserAvatar);
					TextView username_TV = helper.getView(R.id.reward_username_tv);
					username_TV.setText(item.UserNickName);
					// A zero resource id means no level badge. The drawables are then cleared so a
					// recycled row drops the badge of the user it showed before.
					if (ReflectLogic.GetUserLeverImgId(item.UserLevel)!=0) {
						Drawable drawableLeft = getActivity().getResources().getDrawable(ReflectLogic.GetUserLeverImgId(item.UserLevel));
						// setCompoundDrawables draws nothing without bounds, so the bounds are set
						// to the drawable's own minimum size.
						drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
						username_TV.setCompoundDrawables(null, null, drawableLeft, null);
					} else {
						username_TV.setCompoundDrawables(null, null, null, null);
					}
					
					TextView deString_TV = helper.getView(R.id.reward_des_tv);
					// Turns each "*" into two spaces plus X and pads each "[" before the smiley
					// parser sees the text, so "a*2" becomes "a  X2". trim then removes padding at
					// the two ends.
					String rewardData = item.RewardOperate.replace("*", "  X").replace("[", "       [").trim();
					deString_TV.setText(smileyParser.strToSmiley1(rewardData));
					helper.setOnClickListener(R.id.reward_usericon_riv, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only an item with a non-empty UserId opens that user's page.
							if (item!=null && !TextUtils.isEmpty(item.UserId)) {
								JumpLogic.JumpToItsCenter(getActivity(), item.UserId, false);
							}
						}
					});
				}
			};
			reward_list_ptr.setAdapter(mAdapter);
		}
		// The rows are replaced rather than appended, so the list shows only the latest reply.
		mAdapter.clear();
		mAdapter.addAll(lists);
	}

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RewardFansFragment.
     */
    public static RewardFansFragment newInstance(String type, String targetId) {
    	RewardFansFragment fragment = new RewardFansFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TARGET_ID, targetId);
        // Every new instance starts on page 1.
        args.putInt(ARG_PAGE, DEFAULT_PAGE);
        fragment.setArguments(args);
        return fragment;
    }

    public RewardFansFragment() {
    	//需要一个空的构造函数
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType 		= getArguments().getString(ARG_TYPE);
            mTargetId 	= getArguments().getString(ARG_TARGET_ID);
            // Falls back to page 1 when the key is missing.
            mPage	  	= getArguments().getInt(ARG_PAGE,1);
        }
        // The logic object is bound to the handler here, before onActivityCreated calls
        // requestData.
        mLogic = new Personal_Wallet_Logic(getActivity(), mRewardListHandler);
        // init runs before getInstance so the shared parser has a context.
        SmileyParser.init(getActivity());
        smileyParser = SmileyParser.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_reward_list,container,false);
        return view;
    }

    @Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, getView());
		// Pull-down goes back to page 1 and pull-up moves to the next page; both then call
		// requestData.
		reward_list_ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPage = 1;
				requestData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPage = mPage + 1;
				requestData();
			}
		});
		// This mode enables only the pull-down gesture.
		reward_list_ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The first page loads as soon as the views are injected.
		requestData();
		// ListView shows this text while the adapter is absent or empty.
		reward_list_ptr.setEmptyView(reward_list_empty_tv);
	}
    
    @Override
	protected void OnRetryCalling() {

	}
}
