/*
 * Response model whose Data holds a list of plain strings and a list of ApproveList entries. Each
 * entry is an Info string with an int Status. Both nested types are inner classes of
 * CheckApproveBean.
 */
package com.soltedex.reader.module.rankinglist.bean;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class CheckApproveBean extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        /**
         * The two lists are stored separately, and no code here keeps their lengths or order in
         * step.
         */
        private List<String> InfoList;

        private List<ApproveList> ApproveList;

        public List<String> getInfoList() {
            return InfoList;
        }

        public void setInfoList(List<String> infoList) {
            InfoList = infoList;
        }

        public List<CheckApproveBean.ApproveList> getApproveList() {
            return ApproveList;
        }

        public void setApproveList(List<CheckApproveBean.ApproveList> approveList) {
            ApproveList = approveList;
        }
    }

    public class ApproveList{
        private String Info;

        /**
         * An unset Status reads 0, since it is a primitive int.
         */
        private int Status;

        public String getInfo() {
            return Info;
        }

        public void setInfo(String info) {
            Info = info;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }
    }
}
