/*
 * Models a response whose Data payload holds two lists, one of Comment entries and one of Carousel
 * entries. Both entry types carry an Id, an int Type and an Image. Comment adds a title, a view
 * count, a nickname and an avatar. Comment is a static nested class and can be created on its own,
 * while Data and Carousel are inner classes that need an enclosing WorldRecommendBean instance.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class WorldRecommendBean extends BaseResponse {

    /**
     * Null until setData runs.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private List<Comment> Comments;
        private List<Carousel> Carousels;

        public List<Comment> getComments() {
            return Comments;
        }

        /**
         * The parameter shares the field's name, hence the explicit this; the list is kept by
         * reference, not copied.
         */
        public void setComments(List<Comment> Comments) {
            this.Comments = Comments;
        }

        public List<Carousel> getCarousels() {
            return Carousels;
        }

        public void setCarousels(List<Carousel> Carousels) {
            this.Carousels = Carousels;
        }
    }


    public static class Comment {

        private String Id;
        /**
         * An int, so it reads 0 when unset; no values are checked or interpreted in this class.
         */
        private int Type;
        private String Image;
        private String Title;
        /**
         * The view count is held as a String, so the caller shows or parses it as given.
         */
        private String NumViews;
        private String NickName;
        private String AvatarUrl;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getNumViews() {
            return NumViews;
        }

        public void setNumViews(String NumViews) {
            this.NumViews = NumViews;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String AvatarUrl) {
            this.AvatarUrl = AvatarUrl;
        }
    }


    /**
     * Unlike Comment, this is an inner class, so new Carousel() only works with an enclosing
     * WorldRecommendBean instance.
     */
    public class Carousel {
        private String Id;
        private int Type;
        private String Image;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }


    }
}
