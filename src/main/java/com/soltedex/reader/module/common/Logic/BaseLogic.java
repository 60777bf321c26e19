/*
 * Gives logic classes shared access to the app preferences, the book database and the network
 * helper, and turns outcomes into Handler messages for the caller. Subclasses run a request and
 * then call one of the on* helpers, whose what code tells the Handler which case occurred.
 * IsResponseCorrect sends the failure message itself, so callers only need to act when it returns
 * true.
 */
package com.soltedex.reader.module.common.Logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.db.BookDao;
import com.soltedex.reader.net.SyncUtil;

public class BaseLogic{
	protected SyncUtil mSyncUtil;
	protected Context mContext;
	protected Handler mHandler;
	protected AppSP mAppSP;
	protected BookDao mBookDao;
	
	/**
	 * Looks up the singletons once, so every later getter returns the same instances for the life
	 * of this object.
	 */
	public BaseLogic(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
		mAppSP = AppSP.getInstance(mContext);
		mBookDao = BookDao.getInstance(mContext);
		mSyncUtil = SyncUtil.getInstance();
	}
	
	public final SyncUtil getSyncUtil(){
		return mSyncUtil;
	}
	
	public final Context getContext(){
		return mContext;
	}
	
	public final Handler getHandler(){
		return mHandler;
	}
	
	public final AppSP getAppSp(){
		return mAppSP;
	}
	
	public final BookDao getBookDao(){
		return mBookDao;
	}
	
	/**
	 * 导致程序强制关闭的异常
	 */
	protected void onFailForceClose()
	{
		// Takes a pooled Message; the handler must be non-null here and in every other helper, or
		// sendMessage throws NullPointerException.
		Message msg = Message.obtain();
		msg.what = ConstantKeys.MSG_FAIL_FORCE_CLOSE;
		mHandler.sendMessage(msg);
	}
	
	protected void onNetOrJsonFail()
	{
		Message msg = Message.obtain();
		msg.what = ConstantKeys.MSG_NETWORKORJSON_FAIL;
		msg.obj = "网络连接异常或超时，请稍后再试！";
		mHandler.sendMessage(msg);
	}
	
	protected void onFailMsg(String msgStr)
	{
		Message msg = Message.obtain();
		msg.what = ConstantKeys.MSG_FAIL_MSG;
		msg.obj = msgStr;
		mHandler.sendMessage(msg);
	}
	
	protected void onSucc(int msgWhat)
	{
		Message msg = Message.obtain();
		msg.what = msgWhat;
		mHandler.sendMessage(msg);
	}
	protected <T> void onSucc(int msgWhat, T msgObj)
	{
		Message msg = Message.obtain();
		msg.what = msgWhat;
		msg.obj = msgObj;
		mHandler.sendMessage(msg);
	}
	protected <T> void onSucc(int msgWhat, T msgObj, int msgArg1)
	{
		Message msg = Message.obtain();
		msg.what = msgWhat;
		msg.obj = msgObj;
		msg.arg1 = msgArg1;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * A null result counts as a network or parse failure; a non-ok code forwards the server
	 * message, with null replaced by an empty string so the receiver always gets a String in obj.
	 */
	protected boolean IsResponseCorrect(BaseResponse result)
	{
		if(result == null)
		{
			onNetOrJsonFail();
			return false;
		}
		if (result.isCodeOk())
		{
			return true;
		}
		onFailMsg(result.msg == null ? "" : result.msg);
		return false;
	}

}
