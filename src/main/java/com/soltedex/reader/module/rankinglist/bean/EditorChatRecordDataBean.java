/*
 * Plain top-level data holder, not a response subclass. It pairs four profile strings with a
 * SubChatList of Personal_ContactBase_Entity records, and EditorChatRecordBean uses it as its
 * payload.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.person.model.entity.Personal_ContactBase_Entity;

import java.util.List;

public class EditorChatRecordDataBean {
    private String ZEditorId;
    private String UserName;
    private String Sex;
    private String Avatar;
    /**
     * Null until set; no accessor here substitutes an empty list.
     */
    private List<Personal_ContactBase_Entity> SubChatList;

    public String getZEditorId() {
        return ZEditorId;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment reaches the field
     * without this.
     */
    public void setZEditorId(String zEditorId) {
        ZEditorId = zEditorId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public List<Personal_ContactBase_Entity> getSubChatList() {
        return SubChatList;
    }

    public void setSubChatList(List<Personal_ContactBase_Entity> subChatList) {
        SubChatList = subChatList;
    }
}
