/*
 * Holds one chapter's content in two forms: raw strings (Content, ParagraphIds, Images) and parsed
 * lists plus an image map that callers set separately. The eight-argument constructor fills only
 * the string fields, id and updateTime. paragraphs, imageList and ParagraphIdsList start null and
 * change only through their own setters, so callers must fill them before reading them. No method
 * here converts between the two forms.
 */
package com.soltedex.reader.module.db.table;

import com.soltedex.reader.module.reader.bean.json.LongSingleChapterResponse;

import java.util.List;
import java.util.Map;

public class ChapterContentV2Table {
    private Long id;
    private String Content;//段落的json数据
    private String ChapterId;
    private String BookId;
    private  String ParagraphIds;
    private String Images;
    /**
     * Kept as a String, not a boolean, so its values are whatever text callers store; it is null
     * until set.
     */
    private String isUploaded;

    private List<String> paragraphs;//段落list
    /**
     * Maps string keys to image beans from LongSingleChapterResponse; the key format is decided by
     * whoever fills the map.
     */
    private Map<String, LongSingleChapterResponse.ImageBean> imageList;
    /**
     * List form of ParagraphIds; the setter assigns only this field and leaves the ParagraphIds
     * string untouched, so the two can hold different data.
     */
    private List<String> ParagraphIdsList;

    /**
     * Leaves paragraphs, imageList and ParagraphIdsList null; they must be set afterwards through
     * their setters.
     */
    public ChapterContentV2Table(Long id, String Content, String ChapterId, String BookId, String ParagraphIds, String Images, String isUploaded, Long updateTime) {
        this.id = id;
        this.Content = Content;
        this.ChapterId = ChapterId;
        this.BookId = BookId;
        this.ParagraphIds = ParagraphIds;
        this.Images = Images;
        this.isUploaded = isUploaded;
        this.updateTime = updateTime;
    }

    public List<String> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(List<String> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public Map<String, LongSingleChapterResponse.ImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(Map<String, LongSingleChapterResponse.ImageBean> imageList) {
        this.imageList = imageList;
    }

    public List<String> getParagraphIdsList() {
        return ParagraphIdsList;
    }

    public void setParagraphIdsList(List<String> paragraphIdsList) {
        ParagraphIdsList = paragraphIdsList;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getChapterId() {
        return this.ChapterId;
    }

    public void setChapterId(String ChapterId) {
        this.ChapterId = ChapterId;
    }

    public String getBookId() {
        return this.BookId;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public String getParagraphIds() {
        return this.ParagraphIds;
    }

    public void setParagraphIds(String ParagraphIds) {
        this.ParagraphIds = ParagraphIds;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public String getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Declared after the accessors but set by the eight-argument constructor like the other
     * fields; a null Long is accepted.
     */
    private Long updateTime;

    public ChapterContentV2Table() {
    }

    @Override
    public String toString() {
        // Prints paragraphs but neither imageList nor ParagraphIdsList, so those two never appear
        // in this text.
        return "ChapterContentV2Table{" +
                "id=" + id +
                ", Content='" + Content + '\'' +
                ", ChapterId='" + ChapterId + '\'' +
                ", BookId='" + BookId + '\'' +
                ", ParagraphIds='" + ParagraphIds + '\'' +
                ", Images='" + Images + '\'' +
                ", isUploaded='" + isUploaded + '\'' +
                ", updateTime=" + updateTime +
                ", paragraphs=" + paragraphs +
                '}';
    }
}
