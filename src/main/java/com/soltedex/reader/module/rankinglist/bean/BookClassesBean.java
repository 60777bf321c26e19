/*
 * Response model for a two-level category tree. Data holds a list of BookClasses, and each
 * BookClasses adds a list of SubClasses. A SubClasses carries the same Name, GenderChannel and
 * ClassId strings but has no children of its own. All three nested types are inner classes tied to
 * an enclosing BookClassesBean. No code here links a subclass back to its parent or checks that
 * ClassId values are unique.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class BookClassesBean extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private List<BookClasses> bookClasses;

        public List<BookClasses> getBookClasses() {
            return bookClasses;
        }

        public void setBookClasses(List<BookClasses> bookClasses) {
            this.bookClasses = bookClasses;
        }
    }

    public class BookClasses {
        private String Name;

        private String GenderChannel;

        private String ClassId;

        /**
         * May be null or empty for a class with no subclasses, so callers iterating it need to
         * handle both cases.
         */
        private List<SubClasses> SubClasses;

        public String getClassId() {
            return ClassId;
        }

        public void setClassId(String classId) {
            ClassId = classId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getGenderChannel() {
            return GenderChannel;
        }

        public void setGenderChannel(String genderChannel) {
            GenderChannel = genderChannel;
        }

        /**
         * The qualified BookClassesBean.SubClasses names the same nested type as the simple name
         * used on the field declaration.
         */
        public List<BookClassesBean.SubClasses> getSubClasses() {
            return SubClasses;
        }

        public void setSubClasses(List<BookClassesBean.SubClasses> subClasses) {
            SubClasses = subClasses;
        }
    }

    public class SubClasses {
        private String Name;

        private String GenderChannel;

        private String ClassId;

        public String getClassId() {
            return ClassId;
        }

        public void setClassId(String classId) {
            ClassId = classId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getGenderChannel() {
            return GenderChannel;
        }

        public void setGenderChannel(String genderChannel) {
            GenderChannel = genderChannel;
        }
    }

}
