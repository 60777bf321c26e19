/*
 * Holds the data of a book detail reply as a tree of nested classes with public fields: data holds
 * a BookData, which groups the book's Info, its Read position, several totals, and lists of
 * similar books, tags, rewards, comments, reviews and works. Nearly every count and flag is a
 * String, so callers must parse it before doing arithmetic, and any field can be null when it is
 * absent. All nested classes except BookDetailReward are non-static, so creating one with new
 * needs an enclosing BookDetailResponse. getBookDesc is the only method with logic; it turns
 * Info's note into display text.
 */
package com.soltedex.reader.module.tabmodule.bookdetail.response;

import android.content.Context;
import android.text.TextUtils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReview_Base_Entity;
import com.soltedex.reader.module.tabmodule.draft.entity.BookTagEntity;

import java.util.List;

public class BookDetailResponse extends BaseResponse{
	
	
	public class BookDetailInfo {
		public String BookName;
		public String AuthorId;
		public String AuthorName;
		public String Cover;
		public String ClassName;
		public String ClassName0;
		public String PartnerShip;
		public String IsSubscribe;
		public String TotalChapters;
		public String TotalWords;
		public String RecommendNum;
		public String RewardNum;
		public String CommentNum;
		public String TotalPV; 
		public String IsChoice;
		public String MonthNum;
		public String Note;
		public String AuthorAvatar;
		public String CoverUrl;
		public String NowBookClassId;
		public String IsFav;
		public String IsRead;
		public String FavoriteNum;
		/**
		 * These two are ints, unlike the String fields around them, so an absent value reads as 0
		 * rather than null.
		 */
		public int CopyrightInfo;
		public int CopyrightPrivilege;
		public String CopyrightUrl; 
		public String SeriesStatus; 
		public String ShareUrl;
		public String NoteForMobile;
		/**
		 * Builds the text by putting a fixed Chinese label before the note. A note that is null or
		 * only whitespace is replaced by the bookdetail_defaultshortcontent string resource. A
		 * real note is trimmed first, so a note of "  abc " gives the label followed by "abc".
		 */
		public String getBookDesc(Context context){
			String descText= "作品简介："+((Note!=null&&!TextUtils.isEmpty(Note.trim()))?Note.trim():context.getString(R.string.bookdetail_defaultshortcontent));
			return descText;
		}
	}
	
	public class BookDetailRead {
		public String LastChapterId;
	}
	
	public class BookDetailComment {
	 	public String NickName;
	 	public String UserId;
	 	public String Content;
	 	public String IsVip;
	 	public String Level;
	 	public String NumUp;
	 	public String Avatar;
	 	public String ReplyNum;
	 	public String Type; 
	 	public String CreateTime;
	 	public String CommentId;
	 	public String BookId;
	 	public String BookName;
	 	public Disscusion_Attribute_Entity desc;
	}
	
	public class BookDetailCommentOnBook {
		public String UserId;
	 	public String NickName;
	 	public String Title;
	 	public String Avatar;
	 	public String Level;
	 	public String ReplyNum;
	 	public String StarNum;
	 	public String CommentId;
	 	public String CreateTime;
	 	public String NumUp;
	 	public  String Content;
	 	public BookReview_Base_Entity desc;
	}
	
	public class BookDetailYsWork {
		public String WorksId;
		public String Cover;
		public String Title;
	}
	
	public class BookDetailSame {
		public String NowBookClassId;
		public String BookId;
		public String BookName;
		public String Cover;
		public String ClassName;
		public String BookViewNums;
		public String TotalPV;
		public String BookCover;
	}
	
	public class BookDetailSameBookList {
		public String BookName;
		public String BookId;
		public String AuthorName;
		public String Cover;
		public String Type;
		public String Url;
		public String ChapterName;
		public String Note;
	}
	
	/**
	 * This is the only static nested class here, so it can be created without a BookDetailResponse
	 * instance.
	 */
	public static class BookDetailReward {
		public String UserId;
		public String Avatar;
	}
	
	/**
	 * Root of the reply's payload. The *Total fields are counts kept as strings, and each list may
	 * be null or empty independently of its total.
	 */
	public class BookData {
		public BookDetailInfo Info;
		public BookDetailRead Read;
		public String RewardTotal;
		public String CommentTotal;
		public String CommentBookTotal;
		public String SameTotal;
		public String YsWorkTotal;
		public List<BookDetailSame> Same;
		public List<BookDetailSameBookList> SameBookList;
		public List<BookTagEntity> MyTags;
		public List<BookDetailReward> Reward;
		public List<BookDetailComment> Comment;
		public List<BookDetailCommentOnBook> CommentOnBook;
		public List<BookDetailYsWork> YsWork;
	}
	
	/**
	 * Stays null until the reply is filled in, so check it before reading data.Info or the lists.
	 */
	public BookData data;
}
