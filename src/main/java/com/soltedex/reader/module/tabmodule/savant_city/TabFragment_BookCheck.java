/*
 * Lists the new books this user has checked, filtered by check state and loaded page by page
 * through pull-to-refresh. Savant__Logic sends each request and replies through mHandler. The
 * handler closes the progress dialog, ends the refresh, and then adds rows or handles the error.
 * mPage and mState are shared by the pull listeners, the state radio group, the retry button and
 * the handler. mPage is bumped before a request and rolled back on failure. The inflated view is
 * cached, so data loads only on the first onCreateView.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Adapter.NewBookCheckAdapter;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_NewBook_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheck_Response;

import java.util.List;

public class TabFragment_BookCheck extends BaseFragment {
    private int mType;
    private Savant__Logic mLogic;


    private NewBookCheckAdapter mAdapter;

    /* 当前状态 1全部 2审核中 3审核通过 4审核未通过 */
    private int mState = 1;//全部 

    /*新书加载页数*/
    private int mPage = 1;

    
    private View emptyView;
    private View mNoNetWorkView;
    
    public static TabFragment_BookCheck newInstance(int number) {
    	TabFragment_BookCheck f = new TabFragment_BookCheck();
        f.mType = number;

        return f;
    }
    
    private View mView;
    private Activity mActivity;
    private PullToRefreshListView mPullToRefreshListView;
    private RadioGroup savant_bookreview_rg;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Later calls reuse the cached view and detach it from its old parent, because a View with
        // a parent cannot be added to a new container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.tabfragment_my_book_review, null);
            mActivity = getActivity();

            initView();
            initData();
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }

    private void initView() {
        if (mView != null) {
            mPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.MyBookReviewPullToRefreshListView);
            savant_bookreview_rg= (RadioGroup) mView.findViewById(R.id.savant_bookreview_rg);
            mNoNetWorkView = mView.findViewById(R.id.savant_index_no_network);
            
            
            savant_bookreview_rg.setVisibility(View.VISIBLE);

            mLogic = new Savant__Logic(mActivity, mHandler);

            
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Resetting to page 1 makes addData clear the old rows before adding the fresh
                    // ones.
                    mPage = 1;
                   
                    mLogic.GetSavantInfoNewBookCheck(mPage,mState);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The page is advanced before the request, and the failure branches in
                    // mHandler step it back so the next pull asks for the same page again.
                    mPage++;
                    mLogic.GetSavantInfoNewBookCheck(mPage,mState);
                }
            });
            
            
            
            
            savant_bookreview_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    				
    				@Override
    				public void onCheckedChanged(RadioGroup group, int checkedId) {
    					// An unmatched id leaves mState unchanged but still reloads page 1.
    					switch(checkedId){
    					case R.id.savant_bookreview_all:
    						mState = 1;
    						break;
    					case R.id.savant_bookreview_checking:
    						mState = 2;
    						break;
    					case R.id.savant_bookreview_pass:
    						mState = 3;
    						break;
    					case R.id.savant_bookreview_fail:
    						mState = 4;
    						break;
    					}
    					mPage = 1;
    					GlobalMethods.showProgress(mActivity);
    					mLogic.GetSavantInfoNewBookCheck(mPage,mState);
    					
    					//同步宿主页面的选中状态
    					((Activity_Savant_Info)mActivity).setRadioGroup(mState-1);
    					
    				}
    			});
    			

            emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_savantlist_empty, null);

            ImageView img = (ImageView)emptyView.findViewById(R.id.savantlist_empty_img);
    		img.setImageResource(R.drawable.savantcity_empty);
    		TextView text = (TextView)emptyView.findViewById(R.id.my_shuping_desc1_txt);
    		text.setText("还没有审核过新书哦~");
    		

            // The empty view is shown whenever the adapter holds no rows, for example after a
            // failed first page clears it.
            mPullToRefreshListView.getRefreshableView().setEmptyView(emptyView);
            
            mNoNetWorkView.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				mNoNetWorkView.setVisibility(View.GONE);
    				GlobalMethods.showProgress(mActivity);
    				// Retry repeats the request for the current mPage and mState.
    				mLogic.GetSavantInfoNewBookCheck(mPage,mState);
    			}
    		});

        }

    }

    private void initData() {
    	GlobalMethods.showProgress(mActivity);
        mLogic.GetSavantInfoNewBookCheck(mPage,mState);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, whether success or failure, ends the spinner and the pull animation
            // first.
            GlobalMethods.closeProgress(mActivity);
            mPullToRefreshListView.onRefreshComplete();

           
            switch (msg.what) {
                case 10007:// 新书审核数据
                	Savant_BookCheck_Response.Savant_BookCheck_data mNewData = (Savant_BookCheck_Response.Savant_BookCheck_data) msg.obj;   
                    addData(mNewData.Comments);
                    break;
                case ConstantKeys.MSG_FAIL_MSG:// 请求返回错误
                    ToastUtil.showToast(mActivity, msg.obj.toString());
                    // On a later page, the error undoes the increment so the page can be retried.
                    // On page 1, the list is cleared so the empty view appears.
                    if (mPage != 1) {
                        mPage--;
                    } else {
                    	if(mAdapter!=null){
                    		mAdapter.clear();
                    	}
                    }
                    break;
                case ConstantKeys.MSG_NETWORKORJSON_FAIL:// 网络异常
                    // A network failure on page 1 shows the full no-network view with its retry
                    // button instead of a toast.
                    if (mPage != 1) {
                        ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                        mPage--;
                    } else {
                        mNoNetWorkView.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

  

    private void addData (List<Savant_NewBook_Entity> list) {
       
        // The first reply creates the adapter from the list as given and wires item clicks. Later
        // replies clear the rows when on page 1 and then append, skipping a null list.
        if (mAdapter == null) {
            mAdapter = new NewBookCheckAdapter(mActivity, R.layout.item_newbookcheck_list,list);
            mPullToRefreshListView.setAdapter(mAdapter);
            mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                	
                    // PullToRefreshListView counts its refresh header as row 0, so positions are
                    // shifted down by one to index the adapter.
                    Savant_NewBook_Entity entity = mAdapter.getItem(position - 1);
                    
            		// A CheckState of 2 opens the normal book detail page, and any other state
            		// opens the preview-check page with the whole entity.
            		if(entity.CheckState == 2){
            			JumpLogic.JumpToBookDetail(mActivity, entity.BookId, false);
            		}else{
                        //跳转到预审核页面
    					JumpLogic.JumpToPriviewCheckBook(mActivity, entity);
            		}

                }
            });
        } else {
            if (mPage == 1) {
                mAdapter.clear();
            }
            if (list != null) {
                mAdapter.addAll(list);
            }

        }
    }

    @Override
    protected void OnRetryCalling() {

    }

	@Override
	public int getState() {
		// Converts the one-based mState (1 to 4) to the zero-based radio index (0 to 3).
		return mState-1;
	}


}
