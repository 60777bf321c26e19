/*
 * Maps between the app's book types. It builds the BookReadModel the reader opens from a shelf
 * entry, a detail entity, a short-book info bean or a Book_Attribute_Entity, and it maps a model
 * or attribute entity back into the other shapes. The full-book builders look up shelf membership
 * through BookDao. The short-book builders instead create a single chapter whose chapter, book and
 * volume ids are all the local id from ShortHelper. The last helper fills a GridView from
 * attribute entities and sizes it so every item sits in one fixed-width row.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Logic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.db.BookDao;
import com.soltedex.reader.module.db.table.ChapterTable;
import com.soltedex.reader.module.reader.ShortHelper;
import com.soltedex.reader.module.reader.bean.entity.BookReadModel;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.ShortBookDetailEntity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetailEntity;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.BookShelfBookEntity;

import java.util.ArrayList;
import java.util.List;

public class Book_Detail_Logic {

	/**
	 * Shelf state is read from BookDao rather than from the entity, so it reflects the database at
	 * call time. A null NewestChapterName becomes an empty string, other fields are copied as they
	 * are, and author fields stay unset.
	 */
	public static BookReadModel getBookTable(Context mContext, @NonNull BookShelfBookEntity bookEntity, List<ChapterTable> chapters) {
		BookReadModel bookReadModel = new BookReadModel();
		bookReadModel.bookId = bookEntity.BookId;
		bookReadModel.ChapterNumber = bookEntity.ChapterNumber;
		bookReadModel.NewestChapterName = bookEntity.NewestChapterName == null ? "" : bookEntity.NewestChapterName;
		bookReadModel.bookName = bookEntity.BookName;
		bookReadModel.bookCover = bookEntity.BookCover;

		bookReadModel.bookState = bookEntity.bookState;
		bookReadModel.isEunuch = bookEntity.bookIsEunuch;
		bookReadModel.updateTime = bookEntity.updateTime;
		bookReadModel.chapters = chapters;
		bookReadModel.isInBookShelf = BookDao.getInstance(mContext).isInBookShelf(bookEntity.BookId);
		return bookReadModel;
	}

	/**
	 * The detail entity stores the flag as text, so only exactly "Y" sets isEunuch; "y", "N" or
	 * null all give false. This overload also carries the author's id, name and avatar.
	 */
	public static BookReadModel getBookTable(Context mContext, BookDetailEntity bookEntity, List<ChapterTable> chapters) {
		BookReadModel bookReadModel = new BookReadModel();
		bookReadModel.bookId = bookEntity.BookId;
		bookReadModel.ChapterNumber = bookEntity.ChapterNumber;
		bookReadModel.NewestChapterName = bookEntity.NewestChapterName == null ? "" : bookEntity.NewestChapterName;
		bookReadModel.bookName = bookEntity.BookName;
		bookReadModel.bookCover = bookEntity.BookCover;

		bookReadModel.bookState = bookEntity.BookState;
		bookReadModel.isEunuch = "Y".equals(bookEntity.BookIsEunuch);
		bookReadModel.updateTime = bookEntity.UpdateTime;
		bookReadModel.chapters = chapters;
		bookReadModel.isInBookShelf = BookDao.getInstance(mContext).isInBookShelf(bookEntity.BookId);
		bookReadModel.AuthorAvatar = bookEntity.userAvatar;
		bookReadModel.AuthorId = bookEntity.AuthorId;
		bookReadModel.AuthorName = bookEntity.AuthorName;
		return bookReadModel;
	}

	/**
	 * A short book is read as one chapter starting at index 0, so the chapter list holds a single
	 * entry named after the book. Shelf membership comes from the bean, not from BookDao.
	 */
	public static BookReadModel getShortBookReadModel(Context mContext, ShortBookDetailEntity.BookInfoBean bookInfoBean) {
		// The server id becomes a local id, which is reused below as the book, chapter and volume
		// id.
		String bookId = ShortHelper.getLocalBookId(bookInfoBean.BookId);
		BookReadModel bookReadModel = new BookReadModel();
		bookReadModel.isShort = true;
		bookReadModel.readChapterIndex = 0;
		bookReadModel.bookId = bookId;
		bookReadModel.ChapterNumber = bookInfoBean.BookChapterNums;
		bookReadModel.bookName = bookInfoBean.BookName;
		bookReadModel.bookCover = bookInfoBean.BookCover;
		bookReadModel.bookState = bookInfoBean.BookState;
		bookReadModel.updateTime = bookInfoBean.LastUpdateTime;
		List<ChapterTable> chapters = new ArrayList<>();
		ChapterTable chapterTable = new ChapterTable();
		chapterTable.chapterId = bookId;
		chapterTable.chapterName = bookInfoBean.BookName;
		chapterTable.bookId = bookId;
		chapterTable.bookName = bookInfoBean.BookName;
		chapterTable.volumeId = bookId;
		chapterTable.volumeName = bookInfoBean.BookName;
		chapters.add(chapterTable);
		bookReadModel.chapters = chapters;
		bookReadModel.isInBookShelf = bookInfoBean.IsInMyBookShelf;
		bookReadModel.AuthorId = bookInfoBean.BookAuthorId;
		bookReadModel.AuthorAvatar = bookInfoBean.BookAuthorAvatar;
		bookReadModel.AuthorName = bookInfoBean.BookAuthorNickName;
		return bookReadModel;
	}

	/**
	 * Used for a short book taken from a shelf entry, so isInBookShelf is fixed to true and
	 * ChapterNumber to 1, matching the single chapter built below. Author fields are left unset.
	 */
	public static BookReadModel getShortBookReadModel(Context mContext, BookShelfBookEntity bookEntity) {
		String bookId = ShortHelper.getLocalBookId(bookEntity.BookId);
		BookReadModel bookReadModel = new BookReadModel();
		bookReadModel.isShort = true;
		bookReadModel.readChapterIndex = 0;
		bookReadModel.bookId = bookId;
		bookReadModel.ChapterNumber = 1;
		bookReadModel.bookName = bookEntity.BookName;
		bookReadModel.bookCover = bookEntity.BookCover;
		bookReadModel.bookState = bookEntity.bookState;
		bookReadModel.updateTime = bookEntity.updateTime;
		List<ChapterTable> chapters = new ArrayList<>();
		ChapterTable chapterTable = new ChapterTable();
		chapterTable.chapterId = bookId;
		chapterTable.chapterName = bookEntity.BookName;
		chapterTable.bookId = bookId;
		chapterTable.bookName = bookEntity.BookName;
		chapterTable.volumeId = bookId;
		chapterTable.volumeName = bookEntity.BookName;
		chapters.add(chapterTable);
		bookReadModel.chapters = chapters;
		bookReadModel.isInBookShelf = true;
		return bookReadModel;
	}

	public static BookReadModel getBookTable(Context mContext, Book_Attribute_Entity m_Attribute_Entity, List<ChapterTable> chapters) {
		BookReadModel bookReadModel = new BookReadModel();
		bookReadModel.bookId = m_Attribute_Entity.BookId;
		bookReadModel.ChapterNumber = m_Attribute_Entity.BookChapterNums;
		// The newest chapter name comes from the last element of the given list, so chapters [A,
		// B, C] yield "C"; a null or empty list yields "".
		bookReadModel.NewestChapterName = chapters == null || chapters.isEmpty() ? "" : chapters.get(chapters.size() - 1).chapterName;
		bookReadModel.bookName = m_Attribute_Entity.BookName;
		bookReadModel.bookCover = m_Attribute_Entity.BookCover;

		bookReadModel.bookState = m_Attribute_Entity.BookState;
		bookReadModel.isEunuch = m_Attribute_Entity.IsEunuch;
		// LastUpdateTime is held as text here. Long.parseLong throws NumberFormatException for
		// null or non-numeric text, and that exception propagates to the caller.
		bookReadModel.updateTime = Long.parseLong(m_Attribute_Entity.LastUpdateTime);
        bookReadModel.lastReadTime = m_Attribute_Entity.LastReadTime;
		bookReadModel.chapters = chapters;
		bookReadModel.isInBookShelf = BookDao.getInstance(mContext).isInBookShelf(m_Attribute_Entity.BookId);
		bookReadModel.AuthorAvatar = m_Attribute_Entity.BookAuthorAvatar;
		bookReadModel.AuthorId = m_Attribute_Entity.BookAuthorId;
		bookReadModel.AuthorName = m_Attribute_Entity.BookAuthorNickName;
		return bookReadModel;
	}

	/**
	 * Author data is passed in separately rather than read from the model. updateTime is turned
	 * into text by string concatenation, the reverse of the parseLong in the attribute-based
	 * builder, so 1500 becomes "1500".
	 */
	public static Book_Attribute_Entity GetBook_AttributeEntity(BookReadModel bookReadModel,
																String AuthorId, String AuthorNickName, String AuthorImg) {
		Book_Attribute_Entity t_Entity = new Book_Attribute_Entity();
		t_Entity.BookId = bookReadModel.bookId;
		t_Entity.BookChapterNums = bookReadModel.ChapterNumber;
		t_Entity.NewestChapterName = bookReadModel.NewestChapterName;
		t_Entity.BookName = bookReadModel.bookName;
		t_Entity.BookCover = bookReadModel.bookCover;
		t_Entity.BookAuthorId = AuthorId;
		t_Entity.BookAuthorAvatar = AuthorImg;
		t_Entity.BookAuthorNickName = AuthorNickName;
		t_Entity.BookState = bookReadModel.bookState;
		t_Entity.IsEunuch = bookReadModel.isEunuch;
		t_Entity.LastUpdateTime = "" + bookReadModel.updateTime;
		t_Entity.IsInMyBookShelf = bookReadModel.isInBookShelf;
		t_Entity.LastReadTime = bookReadModel.lastReadTime;
		return t_Entity;
	}

	/**
	 * The boolean flag is written back as "Y" or "N", the form the detail-based builder tests for.
	 * Fields not set here, such as the update time, keep the defaults of a new BookDetailEntity.
	 */
	public static BookDetailEntity ConvertBookAttributeToBookDetail(Book_Attribute_Entity entity) {
		BookDetailEntity mDetailEntity = new BookDetailEntity();
		mDetailEntity.BookId = entity.BookId;
		mDetailEntity.BookName = entity.BookName;
		mDetailEntity.userAvatar = entity.BookAuthorAvatar;
		mDetailEntity.AuthorId = entity.BookAuthorId;
		mDetailEntity.AuthorName = entity.BookAuthorNickName;
		mDetailEntity.ChapterNumber = entity.BookChapterNums;
		mDetailEntity.NewestChapterName = entity.NewestChapterName;
		mDetailEntity.BookCover = entity.BookCover;
		mDetailEntity.BookState = entity.BookState;
		mDetailEntity.BookIsEunuch = entity.IsEunuch ? "Y" : "N";
		mDetailEntity.BookCategory = entity.NewBookClassId;
		return mDetailEntity;
	}

	/**
	 * The adapter is created only when the grid has none and is reused on later calls. Its convert
	 * method keeps the flag, context and sizes captured when it was created, while each call
	 * replaces the data and the grid layout.
	 */
	public static void initGridView(View view, List<Book_Attribute_Entity> data_list, final boolean m_IsShowTime, final Context m_Context, final float m_Width, final float m_Padding) {
		final GridView gv = (GridView) view.findViewById(R.id.banner_content_gv);
		QuickAdapter<Book_Attribute_Entity> mAdapter;
		if (gv.getAdapter() == null) {
			mAdapter = new QuickAdapter<Book_Attribute_Entity>(m_Context,
					R.layout.item_recommand_banner_item) {
				@Override
				protected void convert(BaseAdapterHelper helper,
									   final Book_Attribute_Entity t_Entity) {
					TextView update_times_txt, views_num_txt, category_txt, title_txt;
					ImageView cover_img;
					// Cells keep a 1 : 1.4 width-to-height ratio, so a width of 100 px gives a
					// height of 140 px.
					float m_Height = m_Width * 1.4f;
					FrameLayout t_FrameLayout = helper
							.getView(R.id.world_main_item_fl);
					ViewGroup.LayoutParams fl_p = t_FrameLayout
							.getLayoutParams();
					fl_p.width = (int) m_Width;
					fl_p.height = (int) m_Height;
					t_FrameLayout.setLayoutParams(fl_p);
					views_num_txt = helper
							.getView(R.id.world_main_item_views_txt);
					category_txt = helper
							.getView(R.id.world_main_item_subclass_txt);
					title_txt = helper
							.getView(R.id.world_main_item_bookname_txt);
					cover_img = helper
							.getView(R.id.world_main_item_cover_img);
					views_num_txt
							.setText(t_Entity.BookViewNums);
					category_txt
							.setText(t_Entity.NewBookClassName);
					title_txt.setText(t_Entity.BookName);
					ViewGroup.LayoutParams lp = title_txt
							.getLayoutParams();
					lp.width = (int) m_Width;
					title_txt.setLayoutParams(lp);
					GlobalMethods.setImageView(t_Entity.BookCover,
							cover_img);
					// Tapping a cover opens the detail page for that entity's BookId.
					cover_img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							JumpLogic.JumpToBookDetail(
									m_Context,
									t_Entity.BookId, false);

						}
					});
					//判断是否显示更新时间
					if (m_IsShowTime) {
						// The update-time view is looked up and made visible only when times are
						// requested; otherwise it keeps the visibility it already has.
						update_times_txt = helper
								.getView(R.id.world_main_item_update_txt);
						update_times_txt
								.setText(t_Entity.LastUpdateTime + "");
						update_times_txt.setVisibility(View.VISIBLE);
					}
				}
			};
			gv.setAdapter(mAdapter);
		} else {
			// The cast assumes the existing adapter is the QuickAdapter this method installed
			// earlier.
			mAdapter = (QuickAdapter<Book_Attribute_Entity>) gv.getAdapter();
		}
		mAdapter.clear();
		mAdapter.addAll(data_list);
		// Width is (int)(m_Width + m_Padding) * count + (int)m_Padding. For width 100, padding 10
		// and 5 items this gives 110 * 5 + 10 = 560 px: 500 px of cells, 40 px between them and 10
		// px at each end.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(((int) (m_Width + m_Padding) * mAdapter
				.getCount()) + (int) m_Padding, LinearLayout.LayoutParams.WRAP_CONTENT);
		gv.setLayoutParams(params);
		gv.setColumnWidth((int) m_Width);
		gv.setHorizontalSpacing((int) m_Padding);
		gv.setStretchMode(GridView.NO_STRETCH);
		// The column count equals the item count, so all items share one row, and NO_STRETCH keeps
		// every column at the given width instead of spreading columns to fill the space.
		gv.setNumColumns(mAdapter.getCount());
	}
}
