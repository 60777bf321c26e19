/*
 * Shows a paged list of discussion comments for the type and target id passed in as arguments.
 * onActivityCreated binds the views, creates BookDetail_Data_Logic with this fragment's Handler
 * and asks for page 1. The logic replies with messages: a success message fills the list, and a
 * failure message steps the page counter back and shows a toast. The host activity must implement
 * OnLoadFinish. It hears about every reply and, once, about the first batch of rows. Pulling down
 * reloads page 1 and pulling up asks for the next page.
 */
package com.soltedex.reader.module.tabmodule.booklist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.DeviceUtil;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Adapter.Community_Image_Adapter;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_Community_Response;

import java.util.Arrays;
import java.util.List;

public class CommentFragment extends BaseFragment {

	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	public static final String ARG_TYPE = "arg_type";
	public static final String ARG_TARGET_ID = "arg_targetId";
	@BindView(R.id.comment_lv)
	ListView comment_lv;
	@BindView(R.id.replay_num_tv)
	TextView replay_num_tv;

	private QuickAdapter<Disscusion_Attribute_Entity> mAdapter;

	private Context mContext;
	private int mType;
	private String mTargetId;
	private BookDetail_Data_Logic mLogic;
	/**
	 * Page number sent with each request. Page 1 means the adapter is cleared before rows are
	 * added, and any higher page appends.
	 */
	private int mPage = 1;

	/**
	 * Lets onFirstTimeFinish fire only once for the life of this fragment instance.
	 */
	private boolean isFirstTime = true;
	private OnLoadFinish mOnLoadFinish;

	public static CommentFragment newInstance(int type, String targetId) {
		CommentFragment commentFragment = new CommentFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TYPE, type);
		args.putString(ARG_TARGET_ID, targetId);
		commentFragment.setArguments(args);
		return commentFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mType = getArguments().getInt(ARG_TYPE);
			mTargetId = getArguments().getString(ARG_TARGET_ID);
			L.i(getArguments().toString());
		}
		// Holds the activity; the image-grid width code later casts it to Activity for display
		// metrics.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_comment_list, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ButterKnife.bind(this, getView());
		// Replies go to mHandler, which writes to replay_num_tv, so this must run after the views
		// are bound.
		mLogic = new BookDetail_Data_Logic(getActivity(), mHandler);
		mPage = 1;
		getData();
	}

	private void getData() {
		mLogic.getBookListComment(mType, mPage, mTargetId, "");
	}

	@Override
	protected void OnRetryCalling() {
		getData();
	}

	private void addData(List<Disscusion_Attribute_Entity> list) {
		// The adapter is built on the first successful reply. SmileyParser is initialised here
		// because convert calls getInstance on it.
		if (mAdapter == null) {
			SmileyParser.init(mContext);
			mAdapter = new QuickAdapter<Disscusion_Attribute_Entity>(getActivity(), R.layout.bookdetail_circle_adapter) {
				@Override
				protected void convert(final BaseAdapterHelper helper, final Disscusion_Attribute_Entity item) {
					TextView tv_commentContent = helper.getView(R.id.CommentContents);
					CharSequence content = SmileyParser.getInstance().strToSmiley(item.DisContent);

					helper.setText(R.id.CommentUserName, item.DisAuthorNickName)
							.setText(R.id.CommentCreateTime, item.DisFloor + "楼  " + item.DisCreateTime)
							.setText(R.id.bookreview_likenum_txt, item.DisLikeNums + "")
							.setText(R.id.bookreview_hatetxt, item.DisHateNums + "")
							.setText(R.id.bookreview_pinglunnum_txt, item.DisReplyNums + "")
							.setVisible(R.id.IsTop, item.IsTop)
							.setImageUrl(R.id.CommentUserAvatar, item.DisAuthorAvatar);
					final TextView name = helper.getView(R.id.CommentUserName);
					final TextView tv_dig = helper.getView(R.id.bookreview_likenum_txt);
					final TextView tv_trampled = helper.getView(R.id.bookreview_hatetxt);

					ImageView isAuthor = helper.getView(R.id.isAuthor);
					GridView userImage = helper.getView(R.id.community_show_img);
					tv_commentContent.setText(content);
					// A sex value of "1" picks the first colour; any other value picks the second.
					helper.setTextColor(R.id.CommentUserName, Color.parseColor(item.DisAuthorSex.equals("1") ? "#2d93e2" :
							"#f64795"));
					BookDetail_Data_Logic.IsAuthor(isAuthor, item.IsAuthorPub ? "1" : "0",
							item.IsThisTagPub ? "1" : "0");
					//处理个人等级
					if (item.getLeverId() != 0) {
						Drawable drawable = context.getResources().getDrawable(item.getLeverId());
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						name.setCompoundDrawables(null, null, drawable, null);
					} else {
						name.setCompoundDrawables(null, null, null, null);
					}

					GlobalMethods.SetLikeAndHateStatus_Small(context, tv_dig, tv_trampled, item.MyFancy); //处理点赞踩

					// Only type 1 shows images, given as a comma-separated string. Cell width is
					// (screen px − 45 dp) / 7; for example, 1080 px at density 3 gives (1080 −
					// 135) / 7 = 135.
					if (mType == 1 && !TextUtils.isEmpty(item.DisImages)) {
						userImage.setVisibility(View.VISIBLE);
						String[] split = item.DisImages.split(",");
						List<String> picList = Arrays.asList(split);
						Community_Image_Adapter imageAdapter = new Community_Image_Adapter(mContext, picList,
								(DeviceUtil.getDisplayMetrics((Activity) mContext).widthPixels - 45 * DeviceUtil
										.getDisplayMetrics((Activity) mContext).density) / 7);
						userImage.setAdapter(imageAdapter);
					} else {
						// The grid must be hidden again explicitly, or a recycled row could show
						// the previous item's images.
						userImage.setVisibility(View.GONE);
					}

					helper.setOnClickListener(R.id.CommentUserAvatar, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping the avatar of an author post opens the author page. A tag or
							// anonymous post without the author flag does nothing. Any other post
							// opens the poster's personal page.
							if (item.IsThisTagPub || item.IsAuthorPub || item.IsAnonymousPub) {
								if (item.IsAuthorPub) {
									JumpLogic.JumpToAuto(context, item.DisAhthorId, item.DisAuthorNickName,
											item.DisAuthorAvatar);
								}
							} else {
								JumpLogic.JumpToItsCenter(context, item.DisAhthorId, false);
							}
						}
					});

					helper.setOnClickListener(R.id.circle_layout, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							JumpLogic.JumpToSecondCommunity(context, mTargetId, mTargetId, "", item, mType, 0, false); //到二级评论页面
						}
					});

				}
			};
			comment_lv.setAdapter(mAdapter);
		}
		// A page-1 reply replaces the list (initial load or pull-down); later pages are appended.
		if (mPage == 1) {
			mAdapter.clear();
		}
		mAdapter.addAll(list);
		if (isFirstTime) {
			isFirstTime = false;
			mOnLoadFinish.onFirstTimeFinish();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs before the switch, so the host hears about every reply, failed ones included.
			if (mOnLoadFinish != null) {
				mOnLoadFinish.onLoadFinish();
			}
			switch (msg.what) {
				case ConstantKeys.MSG_NETWORKORJSON_FAIL:
					// Undoes the increment made in onPullUpToRefresh so the next pull-up asks for
					// the same page again; page 1 is never stepped below.
					if (mPage > 1) {
						mPage--;
					}
					ToastUtil.showToast(getActivity(), "网络连接异常或超时，请稍后再试！");
					break;
				case ConstantKeys.MSG_FAIL_MSG:
					if (mPage > 1) {
						mPage--;
					}
					ToastUtil.showToast(getActivity(), msg.obj.toString());
					break;
				case ConstantKeys.COMMUNITY_DATA_GET_SUSSESSFUL:
					try {
						BookDetail_Community_Response.CommunityDate data = (BookDetail_Community_Response
								                                                    .CommunityDate) msg.obj;
						// The count shown is the size of the batch just received, not a running
						// total.
						replay_num_tv.setText(data.Community.size() + "条");
						addData(data.Community);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};

	public void onPullDownToRefresh() {
		mPage = 1;
		getData();
	}

	/**
	 * The page advances before the request is sent and steps back if the request fails.
	 */
	public void onPullUpToRefresh() {
		mPage++;
		getData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement OnLoadFinish fails at attach time with a clearer
			// message.
			mOnLoadFinish = (OnLoadFinish) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
			throw new ClassCastException("Activity must implement CommentFragment.mOnLoadFinish");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that replies arriving after detach skip the onLoadFinish call in the handler.
		mOnLoadFinish = null;
	}

	/**
	 * Implemented by the host activity. onLoadFinish is called on every reply and
	 * onFirstTimeFinish after the first rows are added.
	 */
	public interface OnLoadFinish {
		void onFirstTimeFinish();

		void onLoadFinish();
	}
}
