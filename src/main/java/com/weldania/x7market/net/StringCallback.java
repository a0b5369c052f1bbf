package com.weldania.x7market.net;

import http.HttpCall;

import java.io.IOException;

/**
 * <p>
 * 项目名：     X7Market <br/>
 * 包名：       com.weldania.x7market.net <br/>
 * 描述：       String类型回调 <br/>
 */
public abstract class StringCallback {
	
	/**
	 * Receives the response body as a String with the call that produced it.
	 */
	public abstract void onSuccess(HttpCall call, String result);
	
	public abstract void onFailure(HttpCall call, IOException e);
}
