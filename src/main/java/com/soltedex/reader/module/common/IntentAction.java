/*
 * Holds the action name used for the app version update intent.
 */
package com.soltedex.reader.module.common;

public class IntentAction {

	/**
	 * 版本更新信息
	 */
	public static final String UPDATE_VERSION = "update_app_version"; 
}
