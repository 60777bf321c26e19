/*
 * Carries one BookVolumeEntity as the payload of a BaseResponse, stored and returned as the same
 * reference.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.draft.entity.BookVolumeEntity;

public class CreateNewVolumeResponse extends BaseResponse {

	private BookVolumeEntity data;

	public BookVolumeEntity getData() {
		return data;
	}

	public void setData(BookVolumeEntity data) {
		this.data = data;
	}
}
