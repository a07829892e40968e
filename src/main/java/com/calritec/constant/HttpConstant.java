package com.calritec.constant;

/**
 * HttpHelper 相关常量
 * 
 */
public class HttpConstant {

	/**
	 * 网络请求成功
	 */
	public static final int RESPONSE_SUCCESS = 100;
	
	/**
	 * 网络请求失败
	 */
	public static final int RESPONSE_FAILURE = 101;

}
