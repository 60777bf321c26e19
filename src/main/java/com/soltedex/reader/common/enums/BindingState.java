/*
 * Lists the three binding states, each carrying the lowercase text that getValue returns, such as
 * "rebind" for ReBind.
 */
package com.soltedex.reader.common.enums;

import java.io.Serializable;

public enum BindingState implements Serializable{
	UnBind("unbind"),//未绑定
	Binded("binded"),//已绑定
	ReBind("rebind");//重绑定

	private final String value;  
	BindingState(String status) {  
		this.value = status;  
	}  

	public String getValue() {  
		return value;  
	}  
}
