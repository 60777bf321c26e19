/*
 * Groups a shelf header's totals (bookNumber, readWords, joinDays) with two lists: mShowList of
 * shelf entries, and BookshelfBooks of summary-and-detail pairs, which is reached only through its
 * getter and setter.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

public class BookShelf_MyBooks_TitleData_Entity extends BaseEntity {
    public int bookNumber;

    public String readWords;

    public String joinDays;
    
    
    public List<BookShelf_MyBooks_Entity> mShowList;

    private List<BookShelf_MyBooks_Parent_Entity> BookshelfBooks;

    private static final long serialVersionUID = 1L;

    public List<BookShelf_MyBooks_Parent_Entity> getBookshelfBooks() {
        return BookshelfBooks;
    }

    public void setBookshelfBooks(List<BookShelf_MyBooks_Parent_Entity> bookGroups) {
        // Keeps the caller's list reference as given, so later changes to that list show through
        // the getter.
        this.BookshelfBooks = bookGroups;
    }
}
