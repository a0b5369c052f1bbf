package com.weldania.x7market.net;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * <p>
 * 项目名：     X7Market <br/>
 * 包名：       com.weldania.x7market.net <br/>
 * 描述： xutils回调  <br/>
 */
public abstract class HttpCallback {

	/**
	 * 成功回调
	 * @param result 返回结果
	 */
	public abstract void onSuccess(ResponseInfo<String> result);

	/**
	 * 错误回调
	 * @param error 异常
	 * @param msg 错误信息
	 */
	public abstract void onFailure(HttpException error, String msg);
}
