/*
 * Pairs a login type with a binding state and maps each to Android resource ids. Each getter
 * builds a resource name from an enum's getValue() string and reads that field from the generated
 * R classes by reflection. It falls back to a fixed default id when no such field exists or the
 * lookup throws.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.R;
import com.soltedex.reader.common.enums.BindingState;
import com.soltedex.reader.common.enums.LoginType;
import com.soltedex.reader.module.common.entity.BaseEntity;

import java.lang.reflect.Field;

public class Personal_bingding_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	// 登陆类型
	public LoginType loginType;
	// 绑定状态
	public BindingState bingingState;

	public Personal_bingding_Entity(LoginType loginType,
			BindingState bingingState) {
		super();
		this.loginType = loginType;
		this.bingingState = bingingState;
	}

	/**
	 * If getValue() returns "qq", this reads R.string.bingding_qq; any failure, including a null
	 * loginType, leaves the default.
	 */
	public int getLoginNameId() {
		int loginNameId = R.string.bingding_qq;
		try {
			Field field = null;
			field = R.string.class.getDeclaredField("bingding_"
					+ loginType.getValue());
			if (field != null) {
				loginNameId = field.getInt(null);
			}
		} catch (Exception e) {

		}
		return loginNameId;

	}

	public int getIconId() {
		int iconId = R.drawable.personal_bingding_qq;

		try {
			Field field = null;
			field = R.drawable.class.getDeclaredField("personal_bingding_"
					+ loginType.getValue());
			if (field != null) {
				iconId = field.getInt(null);
			}
		} catch (Exception e) {

		}
		return iconId;

	}

	public int getStateNameId() {
		int stateNameId = R.string.bingding_state_unbind;
		try {

			Field field = null;
			field = R.string.class.getDeclaredField("bingding_state_"
					+ bingingState.getValue());

			if (field != null) {
				stateNameId = field.getInt(null);
			}
		} catch (Exception e) {

		}
		return stateNameId;
	}

	/**
	 * Unlike the other getters, this returns -1 when no "personal_bingding_<state>_effect"
	 * drawable exists, so callers must check the id before using it.
	 */
	public int getStateIconId() {
		int stateIconId = -1;
		try {

			Field field = null;
			field = R.drawable.class.getDeclaredField("personal_bingding_"
					+ bingingState.getValue() + "_effect");

			if (field != null) {
				stateIconId = field.getInt(null);
			}
		} catch (Exception e) {
		}
		return stateIconId;
	}

	/**
	 * Uses the same "bingding_state_" prefix as getStateNameId but reads R.color, so a state's
	 * string and color share one resource name.
	 */
	public int getStateTextColorId() {
		int colorId = R.color.bingding_state_binded;

		try {
			Field field = null;
			field = R.color.class.getDeclaredField("bingding_state_"
					+ bingingState.getValue());
			if (field != null) {
				colorId = field.getInt(null);
			}
		} catch (Exception e) {

		}
		return colorId;
	}

}
