/*
 * Response wrapper whose private list of LeaveMessageEntity items is read and replaced only
 * through getData and setData. setData stores the given list reference itself.
 */
package com.soltedex.reader.module.person.model.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.person.model.entity.LeaveMessageEntity;

import java.util.List;

public class LeaveMessageResponse extends BaseResponse {
	private List<LeaveMessageEntity> data;
	public List<LeaveMessageEntity> getData() {
		return data;
	}
	public void setData(List<LeaveMessageEntity> data) {
		this.data = data;
	}

}
