/*
 * Wraps a BaseResponse payload holding a list of SyllabusEntity items together with a
 * SyllabusIsLocked value. The nested ResponseData is a non-static inner class, and both of its
 * fields are null until their setters run.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.draft.entity.SyllabusEntity;

import java.util.List;

public class GetBookOutlineResponse extends BaseResponse {

    private ResponseData data;

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    public class ResponseData {
        private List<SyllabusEntity> Syllabus;
        /**
         * Kept as a String rather than a boolean, so callers must compare its text to decide the
         * locked state; nothing here restricts which values it may hold.
         */
        private String SyllabusIsLocked;

        public List<SyllabusEntity> getSyllabus() {
            return Syllabus;
        }

        public void setSyllabus(List<SyllabusEntity> syllabus) {
            Syllabus = syllabus;
        }

        public String getSyllabusIsLocked() {
            return SyllabusIsLocked;
        }

        public void setSyllabusIsLocked(String syllabusIsLocked) {
            SyllabusIsLocked = syllabusIsLocked;
        }
    }
}
