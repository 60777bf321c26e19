/*
 * Shows the ranking categories as an animated grid and opens a ranking list for the one that is
 * chosen. Grid entries come from three parallel resource arrays of ids, names and image ids.
 * Tapping one puts its entry in a bundle and starts RankingsGroupListFragment. The inflated view
 * and the adapter are kept when the view is recreated, so setup runs once, while the shared top
 * bar is set up again on every view creation and resume. Page start and end are reported to
 * analytics in onResume and onPause.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.fragment.model.FragmentObject;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.world.model.WorldRankEntry;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WorldRankingsFragment extends BaseChildFragment {
	
	private final String TITLE = "排行榜";
	private View mView;
	private GridView mWorldRankingsGridView;
	private QuickAdapter<WorldRankEntry> mWorldRankingsQuickAdapter;
	private View mGoBack__ImageButton;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and then reused. A reused view is first removed from its old
		// parent, because a view can have only one parent and the returned view is attached again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_world_rankings, null);
			initView();
			initData();
		} else {
			if (mView.getParent() != null) 
				((ViewGroup) mView.getParent()).removeView(mView);
		}
		
		// The top bar is set up on every call, not only on first inflation, and again in onResume.
		initTopBar();
		return mView;
	}
	
	private void initTopBar(){
		mTabFragmentTopBarManager.mIsNeedRefresh = false;
		mTabFragmentTopBarManager.showTopBarState(R.id.world__RadioButton, R.id.GoBack__ImageButton,R.id.Title__TextView,R.id.Search__LinearLayout);
		((TextView)mTabFragmentTopBarManager.getViewById(R.id.world__RadioButton, R.id.Title__TextView)).setText(TITLE);
		// The back button finishes this fragment.
		mGoBack__ImageButton = mTabFragmentTopBarManager.getViewById(R.id.world__RadioButton, R.id.GoBack__ImageButton);
		mGoBack__ImageButton.setOnClickListener(mOnGoBackClickListener);
	}

	@Override
	protected void initView() {		
		if (mView != null) 
			mWorldRankingsGridView = (GridView) mView.findViewById(R.id.WorldRankingsNewGridView);
	}

	@Override
	protected void initData() {
		// The null check stops the adapter and the item click listener from being built again when
		// the view is reused.
		if (mWorldRankingsQuickAdapter == null) {
			Resources resources = getResources();
			String[] ids = resources.getStringArray(R.array.world_page_home_navigation_rankings_ids);
			String[] names = resources.getStringArray(R.array.world_page_home_navigation_rankings_names);
			TypedArray imgIds = resources.obtainTypedArray(R.array.world_page_home_navigation_rankings_img_ids);
			ArrayList<WorldRankEntry> entrys = new ArrayList<WorldRankEntry>(names.length);
			// The loop runs to names.length, so the ids and image arrays must have at least as
			// many items as the names array. An image entry that is not a resource gives id 0.
			for (int i = 0; i < names.length; ++i)
				entrys.add(new WorldRankEntry(ids[i], imgIds.getResourceId(i, 0), names[i]));
			// The TypedArray is recycled once the loop has copied plain resource ids out of it.
			imgIds.recycle();
			mWorldRankingsQuickAdapter = new QuickAdapter<WorldRankEntry>(
					getActivity(),R.layout.world_page_home_navigation_rankings_item, entrys) {

				private Animation animation;
				// One animation is loaded on first use and shared by every grid image. The
				// overshoot interpolator carries it past its end value before it settles.
				private Animation getAnimation() {
					if (animation == null) {
						animation = AnimationUtils.loadAnimation(getActivity(),
								R.anim.anim_zoom_in);
						animation.setInterpolator(new OvershootInterpolator());
					}
					return animation;
				}

				@SuppressLint("NewApi")
				@Override
				protected void convert(BaseAdapterHelper helper, WorldRankEntry item) {
					helper.setText(R.id.RankName, item.getRankName()).setImageResource(R.id.RankImg, item.getRankImgId());
					helper.getView(R.id.RankImg).setAnimation(getAnimation());
				}
			};
			mWorldRankingsGridView.setAdapter(mWorldRankingsQuickAdapter);
			mWorldRankingsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
							if (mWorldRankingsQuickAdapter != null) {
								WorldRankEntry rankEntry = mWorldRankingsQuickAdapter.getItem(position);
								showRankings(rankEntry);
							}
						}
					});
		}
	}

	private View.OnClickListener mOnGoBackClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finishFragment();
		}
	};

	private void showRankings(WorldRankEntry rankEntry) {
		FragmentObject fragmentObject = getFragmentObject();
		Bundle bundle = new Bundle();
		// The entry goes into the bundle under the key "rankEntry", and the opened fragment has to
		// read it with that same key.
		bundle.putSerializable("rankEntry", rankEntry);
		fragmentObject.setBundle(bundle);
		fragmentObject.setFragmentClass(RankingsGroupListFragment.class);
		startFragment(fragmentObject);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("排行榜主页面");
		// The top bar is set up again on resume, as well as on view creation.
		initTopBar();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("排行榜主页面");
	}
}
