/*
 * Holds one search response: the inherited BaseResponse part plus a Data payload that carries two
 * separate result lists, matched books and matched users. Data, SearchBookItemBean and
 * SearchUserItemBean are non-static inner classes, so each instance keeps a reference to an
 * enclosing SearchBookBean, and code outside this class can only create one through an existing
 * bean, as in bean.new Data(). Every setter stores the given reference as is and every getter
 * returns it unchanged, so a caller that edits a returned list edits the list held here.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class SearchBookBean extends BaseResponse {


    /**
     * Stays null until setData runs, so callers reading getData().getBooks() need a null check at
     * both levels.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * The book and user lists are set independently, so either can be null or empty while the
         * other has entries. The capitalized field names are what a field-based deserializer would
         * bind to, so renaming them changes the keys it expects.
         */
        private List<SearchBookItemBean> Books;
        private List<SearchUserItemBean> Users;

        public List<SearchUserItemBean> getUsers() {
            return Users;
        }

        public void setUsers(List<SearchUserItemBean> users) {
            Users = users;
        }

        public List<SearchBookItemBean> getBooks() {
            return Books;
        }

        public void setBooks(List<SearchBookItemBean> books) {
            Books = books;
        }
    }

    /**
     * One book hit. Counts and the score are kept as strings, so a caller doing arithmetic must
     * parse them and handle a null or non-numeric value.
     */
    public class SearchBookItemBean {

        private String BookId;
        private String BookName;
        private String BookCover;
        private String NoteForMobile;
        private String AuthorName;
        private String BookScore;
        private String AuthorId;
        private String FavoriteNum;
        private String TotalPV;
        /**
         * BookType and VipType are primitive ints, so an absent value reads as 0 rather than null.
         */
        private int BookType;
        private int VipType;


        public String getBookId() {
            return BookId;
        }

        public void setBookId(String bookId) {
            BookId = bookId;
        }

        public String getBookName() {
            return BookName;
        }

        public void setBookName(String bookName) {
            BookName = bookName;
        }

        public String getBookCover() {
            return BookCover;
        }

        public void setBookCover(String bookCover) {
            BookCover = bookCover;
        }

        public String getNoteForMobile() {
            return NoteForMobile;
        }

        public void setNoteForMobile(String noteForMobile) {
            NoteForMobile = noteForMobile;
        }

        public String getAuthorName() {
            return AuthorName;
        }

        public void setAuthorName(String authorName) {
            AuthorName = authorName;
        }

        public String getBookScore() {
            return BookScore;
        }

        public void setBookScore(String bookScore) {
            BookScore = bookScore;
        }

        public String getAuthorId() {
            return AuthorId;
        }

        public void setAuthorId(String authorId) {
            AuthorId = authorId;
        }

        public String getFavoriteNum() {
            return FavoriteNum;
        }

        public void setFavoriteNum(String favoriteNum) {
            FavoriteNum = favoriteNum;
        }

        public String getTotalPV() {
            return TotalPV;
        }

        public void setTotalPV(String totalPV) {
            TotalPV = totalPV;
        }

        public int getBookType() {
            return BookType;
        }

        public void setBookType(int bookType) {
            BookType = bookType;
        }

        public int getVipType() {
            return VipType;
        }

        public void setVipType(int vipType) {
            VipType = vipType;
        }
    }

    /**
     * One user hit, held in Data apart from the book hits.
     */
    public class SearchUserItemBean {

        private String UserId;
        private String Name;
        private String AvatarUrl;
        /**
         * IsAuthor is an int that defaults to 0 when absent, while IsSubscribe is a String that
         * stays null when absent, so compare each according to its own type.
         */
        private int IsAuthor;
        private String IsSubscribe;
        private String Sign;
        private String RepresentedName;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            AvatarUrl = avatarUrl;
        }

        public int getIsAuthor() {
            return IsAuthor;
        }

        public void setIsAuthor(int isAuthor) {
            IsAuthor = isAuthor;
        }

        public String getIsSubscribe() {
            return IsSubscribe;
        }

        public void setIsSubscribe(String isSubscribe) {
            IsSubscribe = isSubscribe;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String sign) {
            Sign = sign;
        }

        public String getRepresentedName() {
            return RepresentedName;
        }

        public void setRepresentedName(String representedName) {
            RepresentedName = representedName;
        }
    }
}
