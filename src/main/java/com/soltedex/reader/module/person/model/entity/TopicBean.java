/*
 * Plain data holder for one topic entry with public fields. Unlike ReplyBean, RefItem here is an
 * int, while counts such as NumViews, NumReplies and ReplyNum stay strings.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.module.common.entity.BaseEntity;

public class TopicBean extends BaseEntity {
    public String RefName;
    public String TouserId;
    public String Content;
    public String CreateTime;
    public String IsMain;
    public String RefId;
    public String Title;
    public String BookName;//书名
    public String NumViews;//查看数
    public String NumReplies;//回复数
    public int RefItem;
    public String ReplyNum;
    public String JumpUrl;
    public String LastReplyTime;
    public String LastReadTime;
}
