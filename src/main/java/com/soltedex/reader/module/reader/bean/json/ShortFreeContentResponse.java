/*
 * Carries the content returned to free users from the top button: data.chapterContents holds a
 * buyType code with the text in sections and ids in sectionIds.
 */
package com.soltedex.reader.module.reader.bean.json;

import com.soltedex.reader.module.common.entity.BaseEntity;
import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 顶部点击按钮 点击给免费用户  请求这个接口
 *
 */
public class ShortFreeContentResponse extends BaseResponse{

    public DataBean data;

    public static class ChapterContentsBean extends BaseEntity{
        public int buyType;
        public List<String> sections;

        public List<String> sectionIds;

    }

    public static class DataBean extends BaseEntity{
        public ChapterContentsBean chapterContents;
    }


}
