/*
 * Holds the detail of one author book: its name, cover, description, status strings, word total,
 * editor fields, a nested contact record and a list of tags. Every scalar is a string, including
 * flags such as IsChoice and IsBreak, so comparisons must be made on their text. Unlike most
 * entities in this package, the outer class does not extend BaseEntity; only the nested
 * BookAuthData does.
 */
package com.soltedex.reader.module.tabmodule.draft.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

import java.util.List;

public class AuthorBookDetailEntity {

    private String ClassName;
    private String BookCover;
    private String CoverStatus;
    private String SeriesStatus;
    private String PartnerShip;
    private String TotalWords;
    private String BookName;
    private String Describe;
    /**
     * IsChoice is a string, not a boolean, and is returned exactly as it was set.
     */
    private String IsChoice;
    private String ZEditorName;
    private String StatusName;
    private String AuthStatus;
    /**
     * BookAuthData is an inner, non-static class, so a new instance can only be made through an
     * existing AuthorBookDetailEntity, for example outer.new BookAuthData().
     */
    private BookAuthData BookAuth;
    private String ZEditorUnRead;
    /**
     * Kept as a string, like IsBreak in BreakInfoEntity.
     */
    private String IsBreak;
    private String AuthMsg;
    /**
     * Stays null until set. setMyTags stores the given list itself, so later changes to that list
     * show through getMyTags.
     */
    private List<BookTagEntity> MyTags;

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getBookCover() {
        return BookCover;
    }

    public void setBookCover(String BookCover) {
        this.BookCover = BookCover;
    }

    public String getCoverStatus() {
        return CoverStatus;
    }

    public void setCoverStatus(String CoverStatus) {
        this.CoverStatus = CoverStatus;
    }

    public String getSeriesStatus() {
        return SeriesStatus;
    }

    public void setSeriesStatus(String SeriesStatus) {
        this.SeriesStatus = SeriesStatus;
    }

    public String getPartnerShip() {
        return PartnerShip;
    }

    public void setPartnerShip(String PartnerShip) {
        this.PartnerShip = PartnerShip;
    }

    public String getTotalWords() {
        return TotalWords;
    }

    public void setTotalWords(String TotalWords) {
        this.TotalWords = TotalWords;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String BookName) {
        this.BookName = BookName;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String Describe) {
        this.Describe = Describe;
    }

    public String getIsChoice() {
        return IsChoice;
    }

    public void setIsChoice(String IsChoice) {
        this.IsChoice = IsChoice;
    }

    public String getZEditorName() {
        return ZEditorName;
    }

    public void setZEditorName(String ZEditorName) {
        this.ZEditorName = ZEditorName;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getAuthStatus() {
        return AuthStatus;
    }

    public void setAuthStatus(String AuthStatus) {
        this.AuthStatus = AuthStatus;
    }

    public BookAuthData getBookAuth() {
        return BookAuth;
    }

    public void setBookAuth(BookAuthData BookAuth) {
        this.BookAuth = BookAuth;
    }

    public String getZEditorUnRead() {
        return ZEditorUnRead;
    }

    public void setZEditorUnRead(String ZEditorUnRead) {
        this.ZEditorUnRead = ZEditorUnRead;
    }

    public String getAuthMsg() {
        return AuthMsg;
    }

    public void setAuthMsg(String AuthMsg) {
        this.AuthMsg = AuthMsg;
    }

    public List<BookTagEntity> getMyTags() {
        return MyTags;
    }

    public void setMyTags(List<BookTagEntity> MyTags) {
        this.MyTags = MyTags;
    }

    public String getIsBreak() {
        return IsBreak;
    }

    public void setIsBreak(String IsBreak) {
        this.IsBreak = IsBreak;
    }

    /**
     * Because this class is non-static, every instance holds a reference to its enclosing
     * AuthorBookDetailEntity and cannot be created from a static context without one. It extends
     * BaseEntity even though its outer class does not.
     */
    public class BookAuthData extends BaseEntity {

        /**
         * The contact fields are plain strings with no format checks on Mobile, Email or the
         * others; whatever text the caller sets is returned unchanged.
         */
        private String Address;
        private String SpareName;
        private String SpareMobile;
        private String Mobile;
        private String Email;
        private String QQ;

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getSpareName() {
            return SpareName;
        }

        public void setSpareName(String SpareName) {
            this.SpareName = SpareName;
        }

        public String getSpareMobile() {
            return SpareMobile;
        }

        public void setSpareMobile(String SpareMobile) {
            this.SpareMobile = SpareMobile;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }
    }
}
