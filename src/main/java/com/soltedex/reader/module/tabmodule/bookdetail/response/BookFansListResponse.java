/*
 * Models a fans list reply: data holds a BookFansListReward whose Reward list carries FansListData
 * entries, each with a user id, an info text, an avatar URL and a nickname. All values sit in
 * private fields and are read and written only through plain getters and setters.
 */
package com.soltedex.reader.module.tabmodule.bookdetail.response;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.util.List;

public class BookFansListResponse extends BaseResponse {
	/**
	 * Null until setData is called or the reply is filled in.
	 */
	private BookFansListReward data;

	public BookFansListReward getData() {
		return this.data;
	}

	public void setData(BookFansListReward data) {
		this.data = data;
	}

	public class FansListData {
		private String UserId;
		private String Info;
		private String AvatarUrl;
		private String NickName;

		public FansListData() {
		}

		public String getUserId() {
			return this.UserId;
		}

		public void setUserId(String UserId) {
			this.UserId = UserId;
		}

		public String getAvatarUrl() {
			return this.AvatarUrl;
		}

		public void setAvatarUrl(String AvatarUrl) {
			this.AvatarUrl = AvatarUrl;
		}

		public String getInfo() {
			return this.Info;
		}

		public void setInfo(String Info) {
			this.Info = Info;
		}

		public String getNickName() {
			return this.NickName;
		}

		public void setNickName(String NickName) {
			this.NickName = NickName;
		}
	}

	public class BookFansListReward {
		/**
		 * getReward hands back this same list rather than a copy, so any change a caller makes to
		 * it is also seen by this object. It may be null.
		 */
		private List<FansListData> Reward;

		public BookFansListReward() {
		}

		public List<FansListData> getReward() {
			return this.Reward;
		}

		public void setReward(List<FansListData> Reward) {
			this.Reward = Reward;
		}
	}

}
