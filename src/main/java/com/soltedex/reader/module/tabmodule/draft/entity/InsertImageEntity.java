/*
 * Describes one image inserted into chapter content, with Pid, ResourceId, source and title
 * strings, as held in the image list of ChapterContentEntity.
 */
package com.soltedex.reader.module.tabmodule.draft.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class InsertImageEntity extends BaseEntity {

    private String Pid;
    private String ResourceId;
    private String Src;
    private String Title;

    public String getPid() {
        return Pid;
    }

    public void setPid(String Pid) {
        this.Pid = Pid;
    }

    /*
    * 资源ID
    * */
    public String getResourceId() {
        return ResourceId;
    }

    public void setResourceId(String ResourceId) {
        this.ResourceId = ResourceId;
    }

    /**
     * Src is returned exactly as it was set; nothing here checks or resolves it.
     */
    public String getSrc() {
        return Src;
    }

    public void setSrc(String Src) {
        this.Src = Src;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
