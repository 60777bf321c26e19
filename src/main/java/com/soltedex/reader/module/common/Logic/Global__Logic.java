/*
 * Sends a like or dislike for an item to the server and shows the result in the view that was
 * tapped. Each overload first checks for a logged-in user and sends the user to login if there is
 * none. Only an item whose status is Nothing gets a POST; Liked or any other status just shows a
 * toast. On an ok response it swaps the icon, shows a toast, posts a success message carrying a
 * Book_Zan_Entity to the Handler and broadcasts an intent. The two overloads differ only in
 * whether the icon goes on an ImageView or is set as the left compound drawable of a TextView.
 */
package com.soltedex.reader.module.common.Logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.enums.LikeOrHateAction;
import com.soltedex.reader.common.enums.LikeOrHateStatus;
import com.soltedex.reader.common.enums.LikeOrHateType;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_Zan_Entity;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class Global__Logic extends BaseLogic {

    /**
     * Holds the same context that was passed to the base class; the toasts cast it to Activity, so
     * it must be an Activity.
     */
    private Context mContext;

    public Global__Logic(Context context, Handler handler)
    {
        super(context, handler);
        mContext = context;

    }
    
    /**
     * 点赞或踩
     * */
    public void LikeOrHateAction(LikeOrHateType type,final String id,final LikeOrHateAction m_Action,final ImageView m_ImageView,LikeOrHateStatus status){
    	if(getAppSp().getLoginUserEntity() == null)
		{
			JumpLogic.JumpToLoginActivityForResult(getContext());
		}
		else
		{
			// Only an item with no vote is sent; a repeat tap is turned away with a toast and
			// makes no request.
			if(status == LikeOrHateStatus.Nothing){
				RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
				params.addBodyParameter("userId", getAppSp().getLoginUserEntity().UserId);
				params.addBodyParameter("type", type.getValue());
				params.addBodyParameter("id", id);
				params.addBodyParameter("action", m_Action.getValue());
				// The progress dialog opened in onStart is closed in both onSuccess and onFailure,
				// so it comes down however the request ends.
				getSyncUtil().send(Urls.SOCIETY_DONE_LIKEORHATE, BaseResponse.class, params, new SyncUtil.TaskCallBack<BaseResponse>() {
					
					@Override
					public void onStart() {
						GlobalMethods.showProgress(getContext());
					}
					
					@Override
					public void onSuccess(BaseResponse entity) {
						GlobalMethods.closeProgress(getContext());
						if(entity.isCodeOk()){
							Book_Zan_Entity data = new Book_Zan_Entity();
							// Any action other than Hate is treated as a like. Hate sets isHate
							// and sends the CAI code, and every other action sets isLike and sends
							// the ZAN code.
							if(m_Action == LikeOrHateAction.Hate){
								m_ImageView.setImageResource(R.drawable.sys_hated_big);
								data.isHate = true;
								ToastUtil.showToast((Activity)mContext, "踩成功");
								onSucc(ConstantKeys.BOOK_SEND_CAI_SUSSESSFUL,data);
							}else{
								m_ImageView.setImageResource(R.drawable.sys_liked_big);
								data.isLike = true;
								ToastUtil.showToast((Activity)mContext, "点赞成功");
								onSucc(ConstantKeys.BOOK_SEND_ZAN_SUSSESSFUL,data);
							}
							// Notifies receivers registered for this action string that a vote
							// changed; this runs after the Handler message has been queued.
							mContext.sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat"));
						}else{
							// A non-ok code shows the server's message and leaves the icon and the
							// flags untouched; no Handler message is sent.
							ToastUtil.showToast((Activity)getContext(), entity.msg);
						}
					}
					
					@Override
					public void onFailure(NetState state) {
						// On failure the Handler gets no message; only the progress dialog is
						// closed.
						GlobalMethods.closeProgress(getContext());
					}
				});
			}else if(status == LikeOrHateStatus.Liked){
				ToastUtil.showToast((Activity)getContext(), "您已经赞过~");
			}else{
				ToastUtil.showToast((Activity)getContext(), "您已经踩过~");
			}
		}
    }
    /**
     * 点赞或踩
     * */
    public void LikeOrHateAction(LikeOrHateType type,final String id,final LikeOrHateAction m_Action,final TextView t_View,LikeOrHateStatus status){
    	// Follows the same flow as the ImageView overload; only the icon update differs.
    	if(getAppSp().getLoginUserEntity() == null)
		{
			JumpLogic.JumpToLoginActivityForResult(getContext());
		}
		else
		{
			if(status == LikeOrHateStatus.Nothing){
				RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
				params.addBodyParameter("userId", getAppSp().getLoginUserEntity().UserId);
				params.addBodyParameter("type", type.getValue());
				params.addBodyParameter("id", id);
				params.addBodyParameter("action", m_Action.getValue());
				getSyncUtil().send(Urls.SOCIETY_DONE_LIKEORHATE, BaseResponse.class, params, new SyncUtil.TaskCallBack<BaseResponse>() {
					
					@Override
					public void onStart() {
						GlobalMethods.showProgress(getContext());
					}
					
					@Override
					public void onSuccess(BaseResponse entity) {
						GlobalMethods.closeProgress(getContext());
						if(entity.isCodeOk()){
							Book_Zan_Entity data = new Book_Zan_Entity();
							if(m_Action == LikeOrHateAction.Hate){
								Drawable drawable= mContext.getResources().getDrawable(R.drawable.sys_hated_small);
								// setCompoundDrawables uses the drawable's existing bounds, so the
								// bounds are set to its minimum size first or the icon would not
								// show at a proper size.
								drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
								t_View.setCompoundDrawables(drawable, null, null, null);
								data.isHate = true;
								ToastUtil.showToast((Activity)mContext, "踩成功");
								onSucc(ConstantKeys.BOOK_SEND_CAI_SUSSESSFUL,data);
							}else{
								Drawable drawable= mContext.getResources().getDrawable(R.drawable.sys_liked_small);
								drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
								t_View.setCompoundDrawables(drawable, null, null, null);
								data.isLike = true;
								ToastUtil.showToast((Activity)mContext, "点赞成功");
								onSucc(ConstantKeys.BOOK_SEND_ZAN_SUSSESSFUL,data);
							}
							mContext.sendBroadcast(new Intent("com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat"));
						}else{
							ToastUtil.showToast((Activity)getContext(), entity.msg);
						}
					}
					
					@Override
					public void onFailure(NetState state) {
						GlobalMethods.closeProgress(getContext());
					}
				});
			}else if(status == LikeOrHateStatus.Liked){
				ToastUtil.showToast((Activity)getContext(), "您已经赞过~");
			}else{
				ToastUtil.showToast((Activity)getContext(), "您已经踩过~");
			}
		}
    }

}
