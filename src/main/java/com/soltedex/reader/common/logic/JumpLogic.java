/*
 * Builds Android Intents that move the user between the reader's screens: book and comic detail,
 * reading, catalog, community threads, profiles, login and image picking. Each static method
 * creates an Intent for one target Activity and stores its arguments as extras under string keys,
 * which the target screen has to read back with the same spelling. It then starts the target with
 * startActivity or, where the caller wants an answer, startActivityForResult with a fixed request
 * code. The only shared state read here is the logged-in user kept by AppSP: GetLoginUserId reads
 * it, and several jumps check it first and open the login screen instead of their target. Many
 * methods are thin overloads that fill in default values and hand off to a fuller variant.
 */
package com.soltedex.reader.common.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.person.LeaveMessageActivity;
import com.soltedex.reader.module.person.Personal_Activity_Its_JG;
import com.soltedex.reader.module.person.Personal_Follow_Activity;
import com.soltedex.reader.module.person.Personal_chat_activity;
import com.soltedex.reader.module.person.Personal_shuping_activity;
import com.soltedex.reader.module.person.Personal_tongren_activity;
import com.soltedex.reader.module.person.model.entity.Personal_ContactList_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.person.topic.UserTopicActivity;
import com.soltedex.reader.module.rankinglist.AudioBookDetailActivity;
import com.soltedex.reader.module.rankinglist.AudioBookPlayActivity;
import com.soltedex.reader.module.rankinglist.AuthorInfoActivity;
import com.soltedex.reader.module.rankinglist.BBSDetailActivity;
import com.soltedex.reader.module.rankinglist.BBSFloorDetailActivity;
import com.soltedex.reader.module.rankinglist.BookReviewDetailActivity;
import com.soltedex.reader.module.rankinglist.CaricatureReadActivity;
import com.soltedex.reader.module.rankinglist.HotBookCommentListActivity;
import com.soltedex.reader.module.rankinglist.ReadInfoActivity;
import com.soltedex.reader.module.rankinglist.ReadInfoBookListActivity;
import com.soltedex.reader.module.rankinglist.SendBBSActivity;
import com.soltedex.reader.module.reader.ReadNovelActivity;
import com.soltedex.reader.module.tabmodule.bookdetail.Activity_BookDetail_ShuPing;
import com.soltedex.reader.module.tabmodule.bookdetail.Activity_BookDetail_TR;
import com.soltedex.reader.module.tabmodule.bookdetail.BookFansListActivity;
import com.soltedex.reader.module.tabmodule.bookdetail.BookListByTagActivity;
import com.soltedex.reader.module.tabmodule.bookdetail.CatalogActivity;
import com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity;
import com.soltedex.reader.module.tabmodule.booklist.BooklistDetailActivity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Excellent_Recommend_Entity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.TagEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.RecommendMoreActivity;
import com.soltedex.reader.module.tabmodule.bookreview.Activity_BookReview_Send;
import com.soltedex.reader.module.tabmodule.bookreview.Activity_Discussion_Detail;
import com.soltedex.reader.module.tabmodule.bookreview.Activity_Discussion_List;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_TongRen_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.comic.ComicChapterListActivity;
import com.soltedex.reader.module.tabmodule.comic.ComicDetailActivity;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.module.tabmodule.community.Fragment_Society;
import com.soltedex.reader.module.tabmodule.draft.EditBookTagActivity;
import com.soltedex.reader.module.tabmodule.draft.entity.BookTagEntity;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_PreViewNewBook;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_UnPassBookReview_Detail;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_BookReview_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_NewBook_Entity;
import com.soltedex.reader.module.tabmodule.shortbook.detail.ShortBookDetailActivity;
import com.soltedex.reader.module.tabmodule.shortbook.more.ShortBookMoreActivity;
import com.soltedex.reader.module.tabmodule.shortbook.tags.TagBooksActivity2;
import com.soltedex.reader.module.txz.TXZ_Xieyi_Activity;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.module.txz.UserRegisterActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * The class has no fields. Methods that call startActivityForResult cast the Context to Activity,
 * so they throw ClassCastException when given an application or service context.
 * JumpToLoginActivity is the only method that adds FLAG_ACTIVITY_NEW_TASK for a non-Activity
 * context.
 */
public class JumpLogic {

    /**
     * openId is added under THIRD_LOGIN_PLATFORM_OPENID only when it is non-null, so the register
     * screen sees no such extra for a plain sign-up. The context is cast to Activity, and the
     * result returns to that Activity's onActivityResult with request code 211.
     */
    public static void jumpToRegister(Context context,String openId){
        Intent intent=new Intent(context, UserRegisterActivity.class);
        if (openId!=null){
            intent.putExtra("THIRD_LOGIN_PLATFORM_OPENID",openId);
        }
        ((Activity) context).startActivityForResult(intent,211);
    }
	/**
	 * 获取当前登录用户ID
	 * @param context
	 * @return
	 */
	public static String GetLoginUserId(Context context){
		// Returns null when AppSP holds no login entity, and also when the entity exists but its
		// UserId is null; callers treat null as logged out. AppSP.getInstance is called twice,
		// once for the check and once for the read.
		String id=null;
		if (AppSP.getInstance(context).getLoginUserEntity()!=null){
			id=AppSP.getInstance(context).getLoginUserEntity().UserId;
		}
		return id;
	}
	/**
	 * key_personal_myself is set by comparing entity.UserId with the logged-in id. When nobody is
	 * logged in, GetLoginUserId gives null and equals(null) is false, so the flag is false.
	 * entity.UserId must be non-null, or equals throws NullPointerException.
	 */
	public static void JumpToItsShuPing(Context context, Personal_Info_Entity entity) {
		Intent intent=new Intent();
		intent.setClass(context, Personal_shuping_activity.class);
		//是否是当前登录用户自己
		intent.putExtra("key_personal_myself", entity.UserId.equals(JumpLogic.GetLoginUserId(context)));
		intent.putExtra("SYS_LOGIN_USER_ENTITY", entity);
		context.startActivity(intent);
	}
	/**
	 * Uses the same self-check flag and the same SYS_LOGIN_USER_ENTITY extra as JumpToItsShuPing,
	 * but targets Personal_tongren_activity.
	 */
	public static void JumpToItsTongRen(Context context, Personal_Info_Entity entity) {
		Intent intent=new Intent();
		intent.setClass(context, Personal_tongren_activity.class);
		//是否是当前登录用户自己
		intent.putExtra("key_personal_myself", entity.UserId.equals(JumpLogic.GetLoginUserId(context)));
		intent.putExtra("SYS_LOGIN_USER_ENTITY", entity);
		context.startActivity(intent);
	}
	/**
	 * 
	 * @param context
	 * @param userId 用户ID
	 * @param ismyself 是否是自己
	 */
	public static void JumpToItsCenter(Context context,String userId,boolean ismyself){
        // Passes only userId on to JumpToReadInfo, so opening any user's center goes through that
        // method's login check and ends on ReadInfoActivity.
        JumpToReadInfo(context,userId);
	}
	/**
	 * 
	 * @param context
	 * @param userId 用户ID
	 * @param isfromitscenter 是否从他人中心点击留言进入
	 */
	public static void JumpToChatActivity(Context context,String userId,String username,boolean isfromitscenter){
		// A chat with oneself is refused silently: when userId matches the logged-in id the method
		// returns without starting anything. userId must be non-null because equals is called on
		// it. When logged out, the comparison is against null and is false, so the chat still
		// opens.
		if (userId.equals(JumpLogic.GetLoginUserId(context)))return;
		Intent intent=new Intent();
		intent.setClass(context, Personal_chat_activity.class);
		//是否从他人中心点击留言进入
		intent.putExtra("PERSONAL_IS_FROM_ITS_CENTER", isfromitscenter);
		intent.putExtra("key_personal_userid", userId);
		intent.putExtra("PERSONAL_USERNAME", username);
		context.startActivity(intent);
	}
	/**
	 * @des 跳转到书籍详情，并等待返回结果
	 * @param context
	 * @param bookId
	 */
	public static void JumpToBookDetailForAddedResult(Context context, String bookId,boolean jumpToread) {
		// The context must be an Activity. The result comes back to it under
		// ConstantKeys.BOOK_DETAIL_ISADDED_ARGUMENT.
		Intent intent=new Intent();
		intent.setClass(context, LongBookDetailActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP makes Android finish any activities above an existing
		// LongBookDetailActivity in the task and deliver this Intent to it, rather than stacking
		// another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("bookId", bookId);
		intent.putExtra("BOOKSHELF_DETAIL_ISJUMPTOREADPAGE", jumpToread);
        ((Activity)context).startActivityForResult(intent,ConstantKeys.BOOK_DETAIL_ISADDED_ARGUMENT);
	}
	/**
	 * 
	 * @param context
	 * @param entity 对象 
	 */
	public static void JumpToChatActivity(Context context,Personal_ContactList_Entity entity){
		// Uses the same self-chat guard as the userId overload. Here the whole contact entity
		// travels under PERSONAL_CHAT_ENTITY instead of separate id and name extras, so the chat
		// screen gets one of two extra layouts depending on which overload opened it.
		if (entity.UserId.equals(JumpLogic.GetLoginUserId(context)))return;
		Intent intent=new Intent();
		intent.setClass(context, Personal_chat_activity.class);
		intent.putExtra("PERSONAL_CHAT_ENTITY", entity);
		context.startActivity(intent);
	}
	/**
	 * 
	 * @param context
	 * @param userId 用户ID
	 * @param postions
	 * @param type
	 */
	public static void JumpToFollowActivity(Context context,String userId, int postions,int type){
		// postions is sent as PERSONAL_FOLLOW_NUMS and type as PERSONAL_FOLLOW_TYPE. Neither is
		// range-checked here, so the follow screen receives whatever the caller passes.
		Intent intent=new Intent();
		intent.setClass(context, Personal_Follow_Activity.class);
		intent.putExtra("PERSONAL_FOLLOW_TYPE", type);
		intent.putExtra("key_personal_userid", userId);
		intent.putExtra("PERSONAL_FOLLOW_NUMS", postions);
		context.startActivity(intent);
	}
	
	/**
	 * Only the entity's theme id is sent. The String overload below writes the same ThemeId key,
	 * so both open BBSDetailActivity with identical extras.
	 */
	public static void JumpToTieZiActivity(Context context,Society_JG_TieZi_Entity entity){
		Intent intent=new Intent();
		intent.setClass(context, BBSDetailActivity.class);
		intent.putExtra("ThemeId", entity.getThemeId());
		context.startActivity(intent);
	}
	
	public static void JumpToTieZiActivity(Context context,String id){
		Intent intent=new Intent();
		intent.setClass(context, BBSDetailActivity.class);
		intent.putExtra("ThemeId", id);
		context.startActivity(intent);
	}
	
	/**
	 * jg_name goes under SOCIETY_JG_NAME, next to the profile entity under SYS_LOGIN_USER_ENTITY,
	 * which is the same entity key the ShuPing and TongRen jumps use.
	 */
	public static void JumpToItsJGActivity(Context context,String jg_name, Personal_Info_Entity entity){
		Intent intent=new Intent();
		intent.setClass(context, Personal_Activity_Its_JG.class);
		intent.putExtra("SOCIETY_JG_NAME", jg_name);
		intent.putExtra("SYS_LOGIN_USER_ENTITY", entity);
		context.startActivity(intent);
	}
	/**
	 * tabIndex picks the starting tab through extra_tab_index and is not bounds-checked here.
	 */
	public static void jumpToHisTopic(Context context,int tabIndex,Personal_Info_Entity entity){
		Intent intent=new Intent(context,UserTopicActivity.class);
		intent.putExtra("extra_tab_index",tabIndex);
		intent.putExtra("SYS_LOGIN_USER_ENTITY", entity);
		context.startActivity(intent);
	}

	/**
	 * The context must be an Activity. Every login gate in this class uses this variant, so after
	 * login the diverted caller's onActivityResult sees request code
	 * ConstantKeys.SYS_JUMP_TO_LOGIN.
	 */
	public static void JumpToLoginActivityForResult(Context context){
		Intent intent=new Intent();
		intent.setClass(context, UserLoginActivity.class);
		((Activity)context).startActivityForResult(intent, ConstantKeys.SYS_JUMP_TO_LOGIN);
	}
	/**
	 * Unlike the for-result variant, this one accepts any Context. Android requires
	 * FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity context, so the flag
	 * is added only in that case.
	 */
	public static void JumpToLoginActivity(Context context){
		Intent intent=new Intent();
		intent.setClass(context, UserLoginActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	/**
	 * type is passed unchanged under TXZ_XIEYI_TYPE.
	 */
	public static void JumpToXieyi(Context context,int type){
		Intent intent=new Intent();
		intent.setClass(context, TXZ_Xieyi_Activity.class);
		intent.putExtra("TXZ_XIEYI_TYPE", type);
		context.startActivity(intent);
	}
	public static void JumpToBookReviewDetail(Context context, String commentId) {
		Intent intent=new Intent();
		intent.setClass(context, BookReviewDetailActivity.class);
		intent.putExtra("commentId", commentId);
		context.startActivity(intent);
	}
	/**
	 * Sends the whole review entity under BOOKREVIEW_SEND_ARGMENT rather than an id.
	 */
	public static void JumpToUnPassBookReviewDetail(Context context, Savant_BookReview_Entity entity) {
		Intent intent=new Intent();
		intent.setClass(context, Activity_UnPassBookReview_Detail.class);
		intent.putExtra("BOOKREVIEW_SEND_ARGMENT", entity);
		context.startActivity(intent);
	}
	/**
	 * Two jumps reach Activity_BookDetail_TR. This one sends the entity under
	 * BOOKDETAIL_TONGREN_ARGMENT, while JumpToTomhRen sends only an id under TrId, so that screen
	 * receives one of two extra layouts.
	 */
	public static void JumpToTongRenDetail(Context context,
			BookDetail_TongRen_Entity entity) {
		Intent intent=new Intent();
		intent.setClass(context, Activity_BookDetail_TR.class);
		intent.putExtra("BOOKDETAIL_TONGREN_ARGMENT", entity);
		context.startActivity(intent);
	}
	/**
	 * Sets no flags and uses plain startActivity, so unlike JumpToBookDetailForAddedResult no
	 * result returns to the caller.
	 */
	public static void JumpToBookDetail(Context context, String bookId,boolean isjumptoread) {
		Intent intent=new Intent();
		intent.setClass(context, LongBookDetailActivity.class);
		// This screen reads the id under "bookId". Keep the key paired with its target.
		intent.putExtra("bookId", bookId);
		// isjumptoread goes under BOOKSHELF_DETAIL_ISJUMPTOREADPAGE, the same key the comic and
		// short-book detail jumps use.
		intent.putExtra("BOOKSHELF_DETAIL_ISJUMPTOREADPAGE", isjumptoread);
		context.startActivity(intent);
	}
	/**
	 * Mirrors JumpToBookDetail key for key but targets ComicDetailActivity, so comic ids and novel
	 * ids share the bookId extra.
	 */
	public static void JumpToComicDetail(Context context, String bookId,boolean isjumptoread) {
		Intent intent=new Intent();
		intent.setClass(context, ComicDetailActivity.class);
		intent.putExtra("bookId", bookId);
		intent.putExtra("BOOKSHELF_DETAIL_ISJUMPTOREADPAGE", isjumptoread);
		context.startActivity(intent);
	}

	/**
	 * chapterId goes under KEY_INTENT_CHAPTER_NO. The two-argument overload below sends -1 when no
	 * chapter is given.
	 */
	public static void JumpToComicChapterList(Context context, String bookId,int chapterId) {
		Intent intent=new Intent();
		intent.setClass(context, ComicChapterListActivity.class);
		intent.putExtra("bookId", bookId);
		intent.putExtra("KEY_INTENT_CHAPTER_NO", chapterId);
		// FLAG_ACTIVITY_NO_HISTORY keeps the chapter list off the back stack once the user leaves
		// it, so pressing Back from a chapter opened here does not return to the list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		context.startActivity(intent);
	}
	public static void JumpToComicChapterList(Context context, String bookId) {
		JumpToComicChapterList(context,bookId,-1);
	}

	/**
	 * This is the fullest form, and the three overloads below fill in defaults and call it.
	 * FLAG_ACTIVITY_CLEAR_TOP returns to an existing ReadNovelActivity in the task, finishing the
	 * screens above it, instead of opening a second reader.
	 */
	public static void JumpToReadActivity(Context context, String bookId,String chapterId, long readTime, boolean isCatalog, boolean isFromBookShelfDetail,boolean fromBookShelfNeedUpdate){
		Intent intent=new Intent(context,ReadNovelActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("bookId", bookId);
		intent.putExtra("chapterId", chapterId);
		intent.putExtra("readTime", readTime);
		intent.putExtra("key_from_volume", isCatalog);
		intent.putExtra("key_from_bookshelf", isFromBookShelfDetail);
		intent.putExtra("KEY_FROM_BOOKSHELF_NEED_UPDATE", fromBookShelfNeedUpdate);
		context.startActivity(intent);
	}
	public static void JumpToReadActivity(Context context, String bookId,String chapterId, boolean isCatalog, boolean isFromBookShelfDetail){
		// readTime defaults to 0 and fromBookShelfNeedUpdate to false.
		JumpToReadActivity(context,bookId,chapterId,0,isCatalog,isFromBookShelfDetail,false);
	}
	public static void JumpToReadActivity(Context context, String bookId,String chapterId, long readTime, boolean isCatalog, boolean isFromBookShelfDetail){
		JumpToReadActivity(context,bookId,chapterId,readTime,isCatalog,isFromBookShelfDetail,false);
	}
	public static void JumpToReadActivity(Context context, String bookId,boolean isCatalog, boolean isFromBookShelfDetail) {
		// chapterId is the string "0" here, not null, so the reader always receives a chapter
		// extra. For example, JumpToReadActivity(ctx, id, true, false) sends chapterId "0",
		// readTime 0, key_from_volume true and key_from_bookshelf false.
		JumpToReadActivity(context,bookId,"0",0,isCatalog,isFromBookShelfDetail,false);
	}
	/**
	 * Hands bookId to JumpToAuthorInfo, so that method's login check runs first and
	 * AuthorInfoActivity receives this value under UserId.
	 */
	public static void JumpToAuto(Context context, String bookId, String userid,String tr_Id) {
        // Every caller passes the author's user id first, then the nickname and avatar.
        JumpToAuthorInfo(context, bookId);

	}
	/**
	 * 
	 * @param context
	 * @param bookId 书籍ID
	 * @param chapterId 章节ID
	 */
	public static void jumpToCatalog(Context context,String bookId, int chapterId){
		Intent intent=new Intent();
		intent.setClass(context, CatalogActivity.class);
		// The catalog gets the book id under key_book, not the bookId key most other jumps use;
		// chapterId goes under KEY_INTENT_CHAPTER_NO.
		intent.putExtra("key_book", bookId);
		intent.putExtra("KEY_INTENT_CHAPTER_NO", chapterId);
		context.startActivity(intent);
	}
	/**
	 * type travels as mType, the same key JumpToSendFirstCommunity uses.
	 */
	public static void JumpToSendTieziActivity(Context context,int type) {
		Intent intent=new Intent(context, SendBBSActivity.class);
		intent.putExtra("mType", type);
		context.startActivity(intent);
	}
	/**
	 * Dispatches on RecommendType. Type 1 opens RecommendLink in a browser, and type 2 treats
	 * RecommendLink as a book id and opens its detail. Type -1 only diverts to login when nobody
	 * is logged in, and any other value starts nothing.
	 */
	public static void JumpToRecommentDis(Context context,
			Excellent_Recommend_Entity entity) {
		if (entity.RecommendType==1){
			//外链
			String url=entity.RecommendLink;
			if (!url.contains("http://") && !url.contains("https://")) url="http://"+url;
			Uri uri = Uri.parse(url);
	        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        // startActivity throws ActivityNotFoundException when no app handles ACTION_VIEW for
	        // the URI. The catch turns any exception into a toast, and that toast casts context to
	        // Activity.
	        try {
	        	context.startActivity(intent);
			} catch (Exception e) {
				ToastUtil.showToast((Activity) context, R.string.no_browser_available);
			}
		}else if (entity.RecommendType==2){
			//书籍详情
			JumpToBookDetail(context, entity.RecommendLink, false);
		}else if (entity.RecommendType==-1){
			// When a user is logged in, type -1 falls through and nothing is started.
			if (AppSP.getInstance(context).getLoginUserEntity()==null){
				JumpLogic.JumpToLoginActivityForResult(context);return;}
		}
	}
    /**
     * type goes under SOCIETY_JG_TYPE and id under SOCIETY_JG_NAME, a key also written by
     * JumpToItsJGActivity.
     */
    public static void JumpToJGActivity(Context context,int type,String id){
		Intent intent=new Intent();
		intent.setClass(context, Fragment_Society.class);
		intent.putExtra("SOCIETY_JG_TYPE", type);
		intent.putExtra("SOCIETY_JG_NAME", id);
		context.startActivity(intent);
	}
    /**
     * type and name go under the two WORLD_ACTIVITY_EXCELLENTMX keys unchanged.
     */
    public static void JumpToWorldExcellentMX(Context context,int type,String name){
    	Intent intent=new Intent();
		intent.setClass(context, RecommendMoreActivity.class);
		intent.putExtra("WORLD_ACTIVITY_EXCELLENTMX_TYPE", type);
		intent.putExtra("WORLD_ACTIVITY_EXCELLENTMX_NAME", name);
		context.startActivity(intent);
    }
	/**
	 * bookid is sent under TargetId and the cover URL under bookCover. The six-argument overload
	 * below sends the same extras with Type fixed at 1.
	 */
	public static void JumpToMoreCommunity(Context context, String authorId,String bookid,String url,String bookName,boolean IsFromDetail,int Type) {
		Intent intent=new Intent(context, HotBookCommentListActivity.class);
		intent.putExtra("TargetId", bookid);// 图书id
		intent.putExtra("AuthorId", authorId); // 作者id
		intent.putExtra("bookCover", url);
		intent.putExtra("bookName", bookName);
		intent.putExtra("IsFromDetail", IsFromDetail);
		intent.putExtra("Type", Type);
		context.startActivity(intent);
	}

	/**
	 * Equivalent to the seven-argument form with Type 1; for example, JumpToMoreCommunity(ctx, a,
	 * b, c, d, true) sends the same extras as the call ending in true, 1.
	 */
	public static void JumpToMoreCommunity(Context context, String authorId,String bookid,String url,String bookName,boolean IsFromDetail) {
		Intent intent=new Intent(context, HotBookCommentListActivity.class);
		intent.putExtra("TargetId", bookid);// 图书id
		intent.putExtra("AuthorId", authorId); // 作者id
		intent.putExtra("bookCover", url);
		intent.putExtra("bookName", bookName);
		intent.putExtra("IsFromDetail", IsFromDetail);
		intent.putExtra("Type", 1);
		context.startActivity(intent);
	}

	/**
	 * @param context
	 * @param bookid 图书id
	 * @param url bookcover
	 * @param bookName bookname
	 */
	public static void JumpToMoreBookReview(Context context,String bookid,String url,String bookName,boolean IsFromDetail) {
		// Shares the TargetId, bookCover, bookName and IsFromDetail keys with JumpToMoreCommunity
		// but sends no AuthorId or Type.
		Intent intent=new Intent(context, Activity_BookDetail_ShuPing.class);
		intent.putExtra("TargetId", bookid);// 图书id
		intent.putExtra("bookCover", url);
		intent.putExtra("bookName", bookName);
		intent.putExtra("IsFromDetail", IsFromDetail);
		context.startActivity(intent);
	}
	/**
	 * bookid goes under TargetId and type under mType.
	 */
	public static void JumpToSendFirstCommunity(Context context,int type, String bookid) {
		Intent intent=new Intent(context, Activity_Discussion_List.class);
		intent.putExtra("mType", type);
		intent.putExtra("TargetId", bookid);
		context.startActivity(intent);
	}
	public static void JumpToSendBookReview(Context context, Book_BookReview_SendState bookDetailEntity) {
		Intent intent=new Intent(context, Activity_BookReview_Send.class);
		intent.putExtra("BookDetail", bookDetailEntity);
		context.startActivity(intent);
	}
	/**
	 * Sends only the id under TrId; see JumpToTongRenDetail for the entity form.
	 */
	public static void JumpToTomhRen(Context context, String id) {
		Intent intent=new Intent(context, Activity_BookDetail_TR.class);
		intent.putExtra("TrId", id);
		context.startActivity(intent);
	}
	
	/**
	 * A login gate runs first: with no login entity it shows a toast, opens login for result and
	 * returns. type 1, 2, 4 or 10 opens BBSFloorDetailActivity, and any other value opens
	 * Activity_Discussion_Detail; type 3, for example, goes to the discussion detail.
	 * bookOrAuthorId is written under three keys and the name under two, so each of those keys
	 * holds the same value.
	 */
	public static void JumpToSecondCommunity(Context context, String TargetId,String bookOrAuthorId,String bookOrAuthorName,
			Disscusion_Attribute_Entity entity,int type,int nowPosition,boolean IsFromPersonal) {
		if (AppSP.getInstance(context).getLoginUserEntity()==null){
			com.soltedex.reader.common.util.ToastUtil.showShortToast("请先登录账号");
			JumpLogic.JumpToLoginActivityForResult(context);
			return;}
		Intent intent;
		if (type==1||type==4||type==2||type==10)
		intent=new Intent(context, BBSFloorDetailActivity.class);
		else
			intent=new Intent(context, Activity_Discussion_Detail.class);
		intent.putExtra("TargetId", TargetId);
		intent.putExtra("bookOrAuthorId",bookOrAuthorId);
		intent.putExtra("AuthorId",bookOrAuthorId);
		//兼容下
		intent.putExtra("bookId",bookOrAuthorId);
		intent.putExtra("bookOrAuthorName",bookOrAuthorName);
		//兼容下
		intent.putExtra("bookName",bookOrAuthorName);
		intent.putExtra("Community", entity);
		intent.putExtra("Type",type);
		intent.putExtra("nowPosition", nowPosition);
		intent.putExtra("IsFromPersonal", IsFromPersonal);
		context.startActivity(intent);
	}

    /**
     * Uses the same gate, routing and extras as the previous overload, plus one boolean. The
     * parameter is spelled isMyReplay, but the extra key is isMyReply.
     */
    public static void JumpToSecondCommunity(Context context, String TargetId,String bookOrAuthorId,String bookOrAuthorName,
                                             Disscusion_Attribute_Entity entity,int type,int nowPosition,boolean IsFromPersonal,boolean isMyReplay) {
        if (AppSP.getInstance(context).getLoginUserEntity()==null){
            com.soltedex.reader.common.util.ToastUtil.showShortToast("请先登录账号");
            JumpLogic.JumpToLoginActivityForResult(context);
            return;}
        Intent intent;
        if (type==1||type==4||type==2||type==10)
            intent=new Intent(context, BBSFloorDetailActivity.class);
        else
            intent=new Intent(context, Activity_Discussion_Detail.class);

        intent.putExtra("TargetId", TargetId);
        intent.putExtra("bookOrAuthorId",bookOrAuthorId);
        intent.putExtra("AuthorId",bookOrAuthorId);
        //兼容下
        intent.putExtra("bookId",bookOrAuthorId);
        intent.putExtra("bookOrAuthorName",bookOrAuthorName);
        //兼容下
        intent.putExtra("bookName",bookOrAuthorName);
        intent.putExtra("Community", entity);
        intent.putExtra("Type",type);
        intent.putExtra("nowPosition", nowPosition);
        intent.putExtra("IsFromPersonal", IsFromPersonal);
        intent.putExtra("isMyReply",isMyReplay);
        context.startActivity(intent);
    }
	
	/**
	 * Always opens BBSFloorDetailActivity whatever type is, after the same login gate. It sends
	 * fewer extras: bookid goes under TargetId and authorId under AuthorId, with no
	 * bookOrAuthorId, bookId, bookName or nowPosition.
	 */
	public static void JumpToSecondCommunity(Context context, String bookid,String authorId,String bookName,
			Disscusion_Attribute_Entity entity,int type,boolean IsFromPersonal) {
		if (AppSP.getInstance(context).getLoginUserEntity()==null){
			com.soltedex.reader.common.util.ToastUtil.showShortToast("请先登录账号");
			JumpLogic.JumpToLoginActivityForResult(context);
			return;}
		Intent intent=new Intent(context, BBSFloorDetailActivity.class);
		intent.putExtra("TargetId", bookid);
		intent.putExtra("AuthorId", authorId);
		intent.putExtra("bookOrAuthorName",bookName);
		intent.putExtra("Community", entity);
		intent.putExtra("Type",type);
		intent.putExtra("IsFromPersonal", IsFromPersonal);
		context.startActivity(intent);
	}
	
    /**
     * Opens the picker with the camera shown, up to 6 picks and select mode 1. The previous
     * selection is sent under default_list only when it is non-null and non-empty, so an empty
     * list behaves like none. The context must be an Activity. All three picker methods use
     * request code 9000, so onActivityResult cannot tell them apart by code.
     */
    public static void JumpToImageSelect(Context context,ArrayList<String> selectedResult){
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 6);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        if(selectedResult != null && selectedResult.size()>0) {
            intent.putExtra("default_list", selectedResult);
        }
        ((Activity)context).startActivityForResult(intent, 9000);
    }

    /**
     * Same as the fixed-limit version, with the cap taken from MaxSelectedCount. The value is not
     * checked, so 0 or a negative count reaches the picker unchanged.
     */
    public static void JumpToImageSelect(Context context,ArrayList<String> selectedResult,int MaxSelectedCount){
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", MaxSelectedCount);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        if(selectedResult != null && selectedResult.size()>0) {
            intent.putExtra("default_list", selectedResult);
        }
        ((Activity)context).startActivityForResult(intent, 9000);
    }

    /**
     * Single-pick form: at most 1 image, select mode 0 and no preselected list.
     */
    public static void JumpToSingleImageSelect(Context context){
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        ((Activity)context).startActivityForResult(intent, 9000);
    }

	public static void JumpToPriviewCheckBook(Context context,
			Savant_NewBook_Entity item) {
		// The whole new-book entity goes under NewBook.
		Intent intent=new Intent(context, Activity_PreViewNewBook.class);
		intent.putExtra("NewBook", item);
		context.startActivity(intent);
	}

	/**
	 *书单
	 * @param context
	 * @param bookListId 书单ID
	 */
	public static void jumpToBookListDetail(Context context, String bookListId){
		// The list id goes under extra_booklistid.
		Intent intent=new Intent(context,BooklistDetailActivity.class);
		intent.putExtra("extra_booklistid", bookListId);
		context.startActivity(intent);
	}


	
	/**
	 * Uses BOOKSHELF_DETAIL_BOOKID for the id, where the long-book detail uses bookId. CLEAR_TOP
	 * reuses an existing ShortBookDetailActivity in the task and finishes the screens above it.
	 */
	public static void JumpToShortBookDetail(Context context, String bookId,boolean isJumpToReadPage) {
		Intent intent=new Intent();
		intent.setClass(context, ShortBookDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("BOOKSHELF_DETAIL_BOOKID", bookId);
		intent.putExtra("BOOKSHELF_DETAIL_ISJUMPTOREADPAGE", isJumpToReadPage);
		context.startActivity(intent);
	}
	/**
	 * 跳转到短篇标签列表页
	 * @param context
	 * @param tagEntity
	 */
	public static void JumpToShortTagListActivity(Context context,TagEntity tagEntity) {
		// The tag entity goes under extra_tag_entity.
		Intent intent=new Intent(context,TagBooksActivity2.class);
		intent.putExtra("extra_tag_entity",tagEntity);
		context.startActivity(intent);
	}
	/**
	 * Builds a TagEntity with only TagId and TagName set, so its other fields keep their defaults.
	 */
	public static void JumpToShortTagListActivity(Context context,String id,String name) {
		TagEntity tagEntity=new TagEntity();
		tagEntity.TagId=id;
		tagEntity.TagName=name;
		JumpToShortTagListActivity(context,tagEntity);
	}
	/**
	 * rankName and rankId go under extra_rank_name and extra_rank_id.
	 */
	public static void JumpToShortMoreBookActivity(Context context,String rankName,int rankId) {
		Intent intent=new Intent(context, ShortBookMoreActivity.class);
		intent.putExtra("extra_rank_name", rankName);
		intent.putExtra("extra_rank_id", rankId);
		context.startActivity(intent);
	}

	public static void JumpToEditBookTagActivity(Context context,String bookId, List<BookTagEntity> list) {
		Intent intent = new Intent();
        // The list is cast to Serializable for putExtra, so a List implementation that is not
        // Serializable throws ClassCastException here. KEY_INTENT_EDIT_MODE is always true on this
        // path.
        intent.putExtra("data", (Serializable) list);
        intent.putExtra("KEY_INTENT_EDIT_MODE",true);
		intent.putExtra("bookId",bookId);
        intent.setClass(context,EditBookTagActivity.class);
        context.startActivity(intent);
	}

	public static void JumpToBookListByTagActivity(Context context, BookTagEntity bookTagEntity) {
		Intent intent=new Intent();
        // The tag entity goes under KEY_INTENT_BOOK_TAG.
        intent.putExtra("KEY_INTENT_BOOK_TAG",bookTagEntity);
		intent.setClass(context,BookListByTagActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 
	 * @param context
	 * @param userid 用户Id
	 * @param type 获取列表类型
	 * @param isAuthor 是否作者
	 */
	public static void JumpToMoreList(Context context,String userid,String type,int isAuthor){
		// isAuthor is an int, not a boolean, and type is a String; both are passed unchanged under
		// keys of the same names.
		Intent intent=new Intent(context, ReadInfoBookListActivity.class);
		intent.putExtra("UserId", userid);
		intent.putExtra("type", type);
		intent.putExtra("isAuthor", isAuthor);
		context.startActivity(intent);
	}
	/**
	 * 
	 * @param context
	 * @param userId 作者Id
	 */
	public static void JumpToAuthorInfo(Context context,String userId) {
		// The gate uses GetLoginUserId, so a login entity with a null UserId also counts as logged
		// out and diverts to login.
		if (GetLoginUserId(context)==null){
			JumpLogic.JumpToLoginActivityForResult(context);
			return;}
		Intent intent=new Intent(context, AuthorInfoActivity.class);
		intent.putExtra("UserId", userId);
		// CLEAR_TOP brings an existing AuthorInfoActivity in the task forward and finishes the
		// screens above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * @param context
	 * @param userId 用户Id
	 */
	public static void JumpToReadInfo(Context context,String userId) {
		// Uses the same gate and CLEAR_TOP behaviour as JumpToAuthorInfo, targeting
		// ReadInfoActivity with the id under UserId.
		if (GetLoginUserId(context)==null){
			JumpLogic.JumpToLoginActivityForResult(context);
			return;}
		Intent intent=new Intent(context, ReadInfoActivity.class);
		intent.putExtra("UserId", userId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void JumpToBookFansListActivity(Context context, String bookId) {
		Intent intent=new Intent();
		// The book id goes under bookId.
		intent.putExtra("bookId",bookId);
		intent.setClass(context,BookFansListActivity.class);
		context.startActivity(intent);
	}

	public static void JumpToLeaveMessageActivity(Context context, String userId) {
		// The Bundle is merged in with putExtras, which gives the same key_personal_userid extra
		// that JumpToChatActivity sets directly.
		Bundle bundle=new Bundle();
		bundle.putString("key_personal_userid", userId);
		Intent intent=new Intent(context, LeaveMessageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void JumpToCaricatureReadActivity(Context context, String bookid, String chapterId) {
		// Uses BookId with a capital B, unlike the bookId used by the detail jumps; chapterId is a
		// String here.
		Intent intent=new Intent(context, CaricatureReadActivity.class);
		intent.putExtra("BookId", bookid);
		intent.putExtra("chapterId", chapterId);
		context.startActivity(intent);
	}

	/**
	 * The context must be an Activity, and the result returns with request code 1001. isFav is
	 * sent under IsFav.
	 */
	public static void JumpToAudioBookPlayActivity(Context context, String bookid, String bookName,String chapterId,boolean isFav) {
		Intent intent=new Intent(context, AudioBookPlayActivity.class);
		intent.putExtra("BookId", bookid);
		intent.putExtra("BookName", bookName);
		intent.putExtra("chapterId", chapterId);
		intent.putExtra("IsFav", isFav);
		((Activity)context).startActivityForResult(intent,1001);
	}

	public static void JumpToAudioBookDetailActivity(Context context, String bookId) {
		// Sends the id under lowercase bookId, unlike the BookId key used by the play screen jump
		// above.
		Intent intent=new Intent(context, AudioBookDetailActivity.class);
		intent.putExtra("bookId", bookId);
		context.startActivity(intent);
	}
}
