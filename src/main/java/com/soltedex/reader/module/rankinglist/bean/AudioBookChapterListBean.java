/*
 * Response holder that wraps the chapter list; callers go through getData() then getChapterList(),
 * and neither getter puts in an empty value.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

/**
 * 有声书章节列表
 */
public class AudioBookChapterListBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private List<AudioBookChapterListEntity> ChapterList;

        public List<AudioBookChapterListEntity> getChapterList() {
            return ChapterList;
        }
    }
}
