package com.weldania.x7market.net;

import okhttp3.Call;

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
	public abstract void onSuccess(Call call, String result);
	
	public abstract void onFailure(Call call, IOException e);
}
