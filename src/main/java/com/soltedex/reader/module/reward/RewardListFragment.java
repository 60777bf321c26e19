/*
 * Shows a paged list of reward records for one type and target, fetched through
 * Personal_Wallet_Logic. onCreate reads the type, target and start page from the arguments and
 * binds the logic object to mRewardListHandler. onActivityCreated wires both pull directions and
 * loads the first page. Replies arrive as handler messages: success passes the list to updateUI,
 * and failure steps mPage back so the next pull asks for the same page again. formatRewardDes pads
 * each row's action text and colours part of it.
 */
package com.soltedex.reader.module.reward;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.person.Logic.Personal_Wallet_Logic;
import com.soltedex.reader.module.person.model.entity.RewardEntity;
import com.soltedex.reader.module.person.model.response.RewardListResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class RewardListFragment extends BaseFragment {
	/**
	 * Action phrases that formatRewardDes searches for; it inserts EMPTY_DIVIDE after each one it
	 * finds.
	 */
	public static final String DES_TS = "给作者投食了";
	public static final String DES_bd = "壁咚了作者";
	public static final String DES_TD = "推到了作者";
	public static final String DES_SHZ = "给作者生了";
    private static final String ARG_TYPE = "type";
    private static final String ARG_TARGET_ID = "targetId";
    private static final String ARG_PAGE = "page";
    /**
     * First page number; a failure on it neither shows a toast nor steps the page back.
     */
    public final static int DEFAULT_PAGE = 1;
    /**
     * Three-space separator; formatRewardDes uses its first and last occurrence as the bounds of
     * the coloured span.
     */
    public static final String EMPTY_DIVIDE = "   ";
    private String mType;
    private String mTargetId;
    private int mPage;
    private Personal_Wallet_Logic mLogic;
    private QuickAdapter<RewardEntity> mAdapter;
    
    @ViewInject(R.id.reward_list_ptr)
    private PullToRefreshListView reward_list_ptr;
   @ViewInject(R.id.reward_list_empty_tv)
   private TextView reward_list_empty_tv;
    private SmileyParser smileyParser;
    
    @SuppressLint("HandlerLeak")
	private Handler mRewardListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reward_list_ptr != null) {
				reward_list_ptr.onRefreshComplete();
			}
			switch (msg.what) {
			
			case ConstantKeys.MSG_FAIL_MSG:
				// A failed later page undoes the step taken in onPullUpToRefresh, so a failed
				// request for page 3 leaves mPage at 2.
				if (mPage != DEFAULT_PAGE) {
					mPage = mPage - 1;
					ToastUtil.showToast(getActivity(), msg.obj.toString());
				}
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				if (mPage != DEFAULT_PAGE) {
					mPage = mPage - 1;
					ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
				}
				break;

			case ConstantKeys.GET_REWARD_LIST_SUSSESSFUL:
				RewardListResponse.Data data = (RewardListResponse.Data) msg.obj;
				// A null or empty list keeps the rows already shown and only shows a toast.
				if (data != null && data.RewardList!=null && !data.RewardList.isEmpty()) {
					updateUI(data.RewardList);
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
		mLogic.GetRewardList(mPage, mType, mTargetId);
	}
    public void updateUI(List<RewardEntity> lists){
		// The adapter and the item click listener are created once, on the first successful reply.
		if (mAdapter == null) {
			mAdapter = new QuickAdapter<RewardEntity>(getActivity(),R.layout.item_reward_userinfo) {
				
				@Override
				protected void convert(BaseAdapterHelper helper, final RewardEntity item) {
					// setImageUrl returns the helper, so the name is set in the same chain.
					helper.setImageUrl(R.id.reward_usericon_riv, item.UserAvatar)
					.setText(R.id.reward_username_tv, item.UserNickName);
					TextView deString_TV = helper.getView(R.id.reward_des_tv);
					deString_TV.setText(formatRewardDes(item.RewardOperate));
					helper.setOnClickListener(R.id.reward_usericon_riv, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (item!=null && !TextUtils.isEmpty(item.UserId)) {
								JumpLogic.JumpToItsCenter(getActivity(), item.UserId, false);
							}
						}
					});
				}
				
				// Pads the text with EMPTY_DIVIDE after each known action phrase and before each
				// "[", converts it with the smiley parser, then colours the range from the first
				// separator up to the start of the last one. For "A   B   C" the span runs from
				// index 1 to 5 and covers the first gap and B. The offsets are taken from the
				// padded string, so they line up with the builder where the parser keeps character
				// positions.
				public  SpannableStringBuilder formatRewardDes(String desString){
					String reward_Des_Str = desString;
					 try {
						reward_Des_Str = reward_Des_Str.replace(DES_TS, DES_TS+EMPTY_DIVIDE);
						reward_Des_Str = reward_Des_Str.replace(DES_bd, DES_bd+EMPTY_DIVIDE);
						reward_Des_Str = reward_Des_Str.replace(DES_TD, DES_TD+EMPTY_DIVIDE);
						reward_Des_Str = reward_Des_Str.replace(DES_SHZ, DES_SHZ+EMPTY_DIVIDE);
						reward_Des_Str = reward_Des_Str.replace("[", EMPTY_DIVIDE+"[");//表情字符串前插入空格
					} catch (Exception e) {
						e.printStackTrace();
					}
					SpannableStringBuilder spannableStringBuilder = smileyParser.strToSmiley1(reward_Des_Str);
					int start = reward_Des_Str.indexOf(EMPTY_DIVIDE);
					int end = reward_Des_Str.lastIndexOf(EMPTY_DIVIDE);
					// start and end are both -1 exactly when no separator exists; the text is then
					// returned without colour.
					if (start != -1 && end != -1) {
						ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F2620A"));
						spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					return spannableStringBuilder;
				}
				
				
				@SuppressWarnings("unused")
				private int getRewardIconId(int rewardType) {
					int iconId = R.drawable.reward_pay_type_ts;
					switch (rewardType) {
					case 1:
						iconId = R.drawable.reward_pay_type_ts;
						break;
					case 2:
						iconId = R.drawable.reward_pay_type_bd;
						break;
					case 3:
						iconId = R.drawable.reward_pay_type_td;
						break;
					case 4:
						iconId = R.drawable.reward_pay_type_shz;
						break;
					}
					return iconId;
				}
			};
			reward_list_ptr.setAdapter(mAdapter);
			reward_list_ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// position - 1 skips the header row that PullToRefreshListView puts before the
					// data rows, so the first data row maps to item 0.
					RewardEntity rewardEntity = mAdapter.getItem(position - 1);
					if (rewardEntity != null && !TextUtils.isEmpty(rewardEntity.UserId)) {
						JumpLogic.JumpToItsCenter(getActivity(), rewardEntity.UserId, false);
					}
				}
			});
		}
		mAdapter.clear();
		mAdapter.addAll(lists);
	}
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RewardListFragment.
     */
    public static RewardListFragment newInstance(String type, String targetId) {
    	RewardListFragment fragment = new RewardListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TARGET_ID, targetId);
        // Every new instance starts on page 1.
        args.putInt(ARG_PAGE, DEFAULT_PAGE);
        fragment.setArguments(args);
        return fragment;
    }

    public RewardListFragment() {
    	//需要一个空的构造函数
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType 		= getArguments().getString(ARG_TYPE);
            mTargetId 	= getArguments().getString(ARG_TARGET_ID);
            mPage	  	= getArguments().getInt(ARG_PAGE, 1);
        }
        // The handler passed here receives each reply to requestData.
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
		reward_list_ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// After a reset to 1, a failure leaves mPage at 1, because the handler never steps
				// back from the first page.
				mPage = 1;
				requestData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// mPage advances before the request and steps back if the request fails. The next
				// page's rows replace the shown ones.
				mPage = mPage + 1;
				requestData();
			}
		});
		// BOTH turns on pull-down and pull-up, so the list can go back to page 1 or move forward a
		// page.
		reward_list_ptr.setMode(PullToRefreshBase.Mode.BOTH);
		// The first page loads as soon as the views are injected.
		requestData();
		// ListView shows this text while the adapter is absent or empty.
		reward_list_ptr.setEmptyView(reward_list_empty_tv);
	}
    
    @Override
	protected void OnRetryCalling() {

	}
}
