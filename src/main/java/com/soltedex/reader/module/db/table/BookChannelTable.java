/*
 * Describes one book-category channel: its name, its type, whether it is selected, its display
 * position and whether it is fixed. The class only stores these values; it does not sort by
 * bookChannelIndex or act on either flag itself. toString prints every field for logging.
 */
package com.soltedex.reader.module.db.table;

public class BookChannelTable
{
    /**
     * Capitalised unlike the other fields; getId and setId read and write it.
     */
    private Long Id;
    /**
     * 分类书籍名称
     */
    protected String bookChannelName;

    /**
     * 书籍分类的频道类型
     */
    protected String bookChannelType;

    /**
     * 书籍分类的频道是否选择显示或者加入书架
     */
    protected boolean bookChannelSelect;

    /**
     * 书籍分类的频道显示排序
     */
    protected int bookChannelIndex;
    /**
     * 书籍分类的频道是否固定
     */
    protected Boolean bookChannelFixed;
    /**
     * The select flag is a primitive boolean but the fixed flag is a boxed Boolean, so fixed may
     * be null while select is always true or false.
     */
    public BookChannelTable(Long id, String bookChannelName, String bookChannelType, boolean bookChannelSelect, int bookChannelIndex, Boolean bookChannelFixed) {
        this.Id = id;
        this.bookChannelName = bookChannelName;
        this.bookChannelType = bookChannelType;
        this.bookChannelSelect = bookChannelSelect;
        this.bookChannelIndex = bookChannelIndex;
        this.bookChannelFixed = bookChannelFixed;
    }
    /**
     * Leaves bookChannelSelect false, bookChannelIndex 0 and the other fields null.
     */
    public BookChannelTable() { }

    @Override
    public String toString() {
        // Text fields are quoted and the flags and index are not, so a channel named A with index
        // 2 prints bookChannelName='A' and bookChannelIndex=2.
        return "BookChannelTable{" +
                "Id=" + Id +
                ", bookChannelName='" + bookChannelName + '\'' +
                ", bookChannelType='" + bookChannelType + '\'' +
                ", bookChannelSelect=" + bookChannelSelect +
                ", bookChannelIndex=" + bookChannelIndex +
                ", bookChannelFixed=" + bookChannelFixed +
                '}';
    }

    public Long getId() {
        return Id;
    }
    public void setId(Long id) {
        this.Id = id;
    }


    public String getBookChannelName()
    {
        return bookChannelName;
    }

    public void setBookChannelName( String bookChannelName)
    {
        this.bookChannelName = bookChannelName;
    }

    public String getBookChannelType()
    {
        return bookChannelType;
    }

    public void setBookChannelType( String bookChannelType)
    {
        this.bookChannelType = bookChannelType;
    }

    public boolean getBookChannelSelect()
    {
        return bookChannelSelect;
    }

    public void setBookChannelSelect(boolean bookChannelSelect)
    {
        this.bookChannelSelect = bookChannelSelect;
    }

    public int getBookChannelIndex()
    {
        return bookChannelIndex;
    }

    public void setBookChannelIndex(int bookChannelIndex)
    {
        this.bookChannelIndex = bookChannelIndex;
    }

    /**
     * May return null because the field is boxed; unboxing that result into a boolean throws
     * NullPointerException.
     */
    public Boolean getBookChannelFixed()
    {
        return bookChannelFixed;
    }

    public void setBookChannelFixed( Boolean bookChannelFixed)
    {
        this.bookChannelFixed = bookChannelFixed;
    }
}
