/*
 * Response wrapper whose private data field holds a DataObject. That object has a list of
 * LeaveMessageReplyEntity items and three int counters, all reached through getters and setters.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.LeaveMessageReplyEntity;

import java.util.List;

/**
 * 留言条目回复响应对象
 */
public class LeaveMessageReplayResponse extends BaseResponse {

	private DataObject data;

	public DataObject getData() {
		return data;
	}

	public void setData(DataObject data) {
		this.data = data;
	}

	/**
	 * DataObject is a non-static inner class, so each instance belongs to an enclosing
	 * LeaveMessageReplayResponse; its int fields default to 0 and its list to null until set.
	 */
	public class DataObject {

		private List<LeaveMessageReplyEntity> TrReplyList;
		private int TrPageCount;
		private int TrCount;
		private int TrRestNum;

		public List<LeaveMessageReplyEntity> getTrReplyList() {
			return TrReplyList;
		}

		public void setTrReplyList(List<LeaveMessageReplyEntity> trReplyList) {
			TrReplyList = trReplyList;
		}

		public int getTrPageCount() {
			return TrPageCount;
		}

		public void setTrPageCount(int trPageCount) {
			TrPageCount = trPageCount;
		}

		public int getTrCount() {
			return TrCount;
		}

		public void setTrCount(int trCount) {
			TrCount = trCount;
		}

		public int getTrRestNum() {
			return TrRestNum;
		}

		public void setTrRestNum(int trRestNum) {
			TrRestNum = trRestNum;
		}

	}

}
