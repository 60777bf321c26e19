/*
 * Holds a book's attributes as public fields and derives display values from them. Score-digit
 * drawables are found by reflection on R.drawable, and the description gets a label and a fallback
 * text.
 */
package com.soltedex.reader.module.common.entity;

import android.content.Context;
import android.text.TextUtils;

import com.soltedex.reader.R;

import java.lang.reflect.Field;

/**
 * 作品实体
 */

public class Book_Attribute_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String BookId;// 作品编号
	public String NewBookClassId; // 作品总分类Id
	public String NewBookClassName; // 作品总分类Name
	public String BookClassName;// 作品分类Name
	public String BookSubClassId; // 作品子分类Id
	public String BookSubClassName;// 作品子分类Name
	public int RewardTotal; // 打赏总数
	public String BookWords;// 作品字数
	public String BookDesc;// 作品简介
	public boolean IsEunuch;// 是否监督期签约作品
	public boolean IsInMyBookShelf;// 是否在我的书架中
	public String BookCover;// 作品封面
	public int BookReviewNums; // 书评总数
	public String BookViewNums; // 作品阅读数
	public String BookSentimentNums; // 作品点赞数
	public String BookScore;// 作品评分
	public int BookReplyNums; // 书评总数
	public int BookState;// 完结状态
	public String NewestChapterName;// 最新章节
	public int MonthTicketNum; // 月票数
	public int RecommendNum; // 推荐票数
	public String LastUpdateTime;// 最后跟新时间
	public String BookName;// 作品名称
	public int IsSubscribe;// 预计离线订阅/ 缓存章节数 (0/无字节点)
	public String BookSigningState;// 签约状态
	public String BookExcellentState;// 优质状态:（普通、入围、推荐）
	public int BookChapterNums;// 章节数
	public String LastReadTime; // 最后阅读时间/用户阅读该作品的时间
	public int BookCollectionNums;// 作品收藏数量
	public int BookCollectNums;// 作品收藏数量
	public int BookDiscussionNums;// 作品讨论数量

	public String BookAuthorId; // 作者Id;
	public String BookAuthorNickName; // 作者昵称;
	public String BookAuthorAvatar; // 作者头像;

	/**
	 * Builds the field name from numChar, e.g. "7" gives bookreview_big_scroe_7. An unknown name
	 * makes getDeclaredField throw; the empty catch then keeps the default bookreview_big_scroe_1.
	 */
	public int getBigNum(String numChar) {
		int drawableId = R.drawable.bookreview_big_scroe_1;
		try {

			Field field = R.drawable.class
					.getDeclaredField("bookreview_big_scroe_" + numChar);
			if (field != null) {
				drawableId = field.getInt(null);
			}
		} catch (Exception exception) {

		}
		return drawableId;
	}

	/**
	 * Same lookup as getBigNum, but against the bookreview_small_scroe_ drawables, with
	 * bookreview_small_scroe_1 as the default.
	 */
	public int getSmallNum(String numChar) {
		int drawableId = R.drawable.bookreview_small_scroe_1;
		try {
			Field field = R.drawable.class
					.getDeclaredField("bookreview_small_scroe_" + numChar);
			if (field != null) {
				drawableId = field.getInt(null);
			}
		} catch (Exception exception) {

		}
		return drawableId;
	}

	public String getBookDesc(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append("作品简介：");
		// A null or whitespace-only description is replaced by the default string resource. Any
		// other description is trimmed and appended after the label.
		sb.append((BookDesc == null || TextUtils.isEmpty(BookDesc.trim())) ? context
				.getString(R.string.bookdetail_defaultshortcontent) : BookDesc
				.trim());
		return sb.toString();
	}
}
