/*
 * Binds one Book_Attribute_Entity per list row through QuickAdapter's convert callback. Each row
 * shows a two-digit rank, the cover, title, class icon, reader count, author, class name, word
 * count, description and a score badge. The badge comes from five views that are all hidden first,
 * after which one is shown according to BookScore. IsFromCategory is set only by the four-argument
 * constructor; when true, the class icon is hidden.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Adapter;

import android.content.Context;
import android.text.TextUtils;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends QuickAdapter<Book_Attribute_Entity> {
    /**
     * When true, the book class icon is hidden for every row.
     */
    private Boolean IsFromCategory;

    public BookAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public BookAdapter(Context context, int layoutResId, List<Book_Attribute_Entity> data, Boolean isFromCategory) {
        super(context, layoutResId, data);
        this.IsFromCategory = isFromCategory;
    }

    public BookAdapter(Context context, ArrayList<Book_Attribute_Entity> data, MultiItemTypeSupport<Book_Attribute_Entity> multiItemTypeSupport) {
        super(context, data, multiItemTypeSupport);
    }


    @Override
    protected void convert(BaseAdapterHelper helper, Book_Attribute_Entity book) {
        // The rank is the position plus one, zero-padded below ten: index 0 shows "01" and index 9
        // shows "10".
        if (data.indexOf(book) < 9) {
            helper.setText(R.id.book_sequence, "0" + (data.indexOf(book) + 1));
        } else {
            helper.setText(R.id.book_sequence, (data.indexOf(book) + 1) + "");
        }
        helper.setImageUrl(R.id.book_default_convert, book.BookCover);
        helper.setText(R.id.book_title, book.BookName);
        helper.setImageResource(R.id.book_class, ReflectLogic.newGetNewBookClassResId(book.NewBookClassId));
        helper.setText(R.id.book_likedNum, book.BookViewNums + "在读");
        helper.setText(R.id.book_author, book.BookAuthorNickName);
        // The class-name view is hidden when the name is empty and shown otherwise, so recycled
        // rows never keep the previous state.
        if (TextUtils.isEmpty(book.NewBookClassName)) {
            helper.setHiddenView(R.id.book_classType, true);
        } else {
            helper.setHiddenView(R.id.book_classType, false);
        }
        helper.setText(R.id.book_classType, " / " + book.NewBookClassName);
        helper.setText(R.id.book_font_numbers, " / " + book.BookWords + "万字");

        // An empty description is replaced by a fixed placeholder sentence.
        helper.setText(R.id.book_detail, TextUtils.isEmpty(book.BookDesc) ? "这个作者很懒，完全没有写作品简介。" : book.BookDesc);
        // Every badge view is hidden first because rows are recycled and may still show the
        // previous book's badge; the branches below then reveal exactly one.
        helper.setVisible(R.id.bookreview_new_img,false).setVisible(R.id.bookreview_noscroe_img,false).setVisible(R.id.bookreview_ten_img,false).setVisible(R.id.bookreview_zero_img,false).setVisible(R.id.bookshelf_detail_scroe_ll,false);
        helper.setVisible(R.id.book_class,!IsFromCategory);
        // "new" and the "G"/"--" markers pick their own images; any other value is parsed as a
        // number.
        if ("new".equals(book.BookScore)) {

            helper.setVisible(R.id.bookreview_new_img,true);

        } else if ("G".equals(book.BookScore) || "--".equals(book.BookScore)) {
            helper.setVisible(R.id.bookreview_noscroe_img,true);
        } else {

            String score = "0";

            try {
                // Rounds to one decimal with US symbols so the separator is always '.', which the
                // substring calls below depend on; for example "7.46" becomes "7.5". A parse
                // failure leaves score as "0", which shows the zero badge.
                score = new DecimalFormat("#############0.0", new DecimalFormatSymbols(Locale.US)).format(Double.valueOf(Double.parseDouble(book.BookScore))).toString();
            } catch (Exception e) {

            }

            if ("10.0".equals(score)) {
                helper.setVisible(R.id.bookreview_ten_img,true);
            } else if ("0".equals(score) || "0.0".equals(score)) {

                helper.setVisible(R.id.bookreview_zero_img,true);
            } else {
                helper.setVisible(R.id.bookshelf_detail_scroe_ll,true);
                // For "7.5" the integer digit "7" and the decimal digit "5" are each mapped to
                // their own image resource.
                helper.setImageResource(R.id.bookshelf_detail_scroe_ten_img,book.getBigNum(score.substring(0, 1)));
                helper.setImageResource(R.id.bookshelf_detail_scroe_xiaoshu_img,book.getSmallNum(score.substring(2)));



            }
        }
    }
}
