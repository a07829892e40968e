package com.calritec.constant;

/**
 * 响应码及错误信息常量
 * <p>
 * Each CODE_* string pairs with the *_MSG constant right after it; codes are strings, so
 * compare them with equals rather than against int values. Codes run 100 to 113 but are not
 * listed in numeric order; the RESP_* messages that follow have no paired code.
 * 
 * @Package com.calritec.constant
 * @ClassName RespCodeMsgConstant
 */
public class RespCodeMsgConstant {
	
	// json格式不正确
	public static final String CODE_JSON_FORMAT_ILLEGAL = "110";
	public static final String CODE_JSON_FORMAT_ILLEGAL_MSG = "json格式不合法";
	
	// json内容不正确
	public static final String CODE_JSON_DETAIL_ERROR = "112";
	public static final String CODE_JSON_DETAIL_ERROR_MSG = "json内容不正确";
	
	// 密码错误
	public static final String CODE_USER_PASSWORD_ERROR = "111";
	public static final String CODE_USER_PASSWORD_ERROR_MSG = "用户密码不正确";
	
	// 不存在此产品
	public static final String CODE_NO_PRODUCT = "109";
	public static final String CODE_NO_PRODUCT_MSG = "无此产品";
	
	// 服务器异常
	public static final String CODE_SERVER_EXCEPTION = "101";
	public static final String CODE_SERVER_EXCEPTION_MSG = "服务器处理异常";
	
	// 返回成功
	/**
	 * Same digits as HttpConstant.RESPONSE_SUCCESS, but a String; CODE_SERVER_EXCEPTION likewise
	 * shares 101 with RESPONSE_FAILURE, so converting between the two needs parsing.
	 */
	public static final String CODE_SUCCESS = "100";
	public static final String CODE_SUCCESS_MSG = "响应成功";
	
	// 请求参数错误
	public static final String CODE_PARAM_ERROR = "102";
	public static final String CODE_PARAM_ERROR_MSG = "请求参数错误";
	
	// 用户注册重复
	public static final String CODE_USER_REPEAT = "103";
	public static final String CODE_USER_REPEAT_MSG = "注册用户重复";
	
	// 用户不存在
	public static final String CODE_USER_NOT_EXIST = "104";
	public static final String CODE_USER_NOT_EXIST_MSG = "登录用户不存在";
	
	// 不在已售产品信息中
	public static final String CODE_NOT_IN_SOLD_PRODUCTS = "105";
	public static final String CODE_NOT_IN_SOLD_PRODUCTS_MSG = "已售产品中未找到报台产品";
	
	// 存在此报台信息
	public static final String CODE_PRODUCT_IN_REPORT = "106";
	public static final String CODE_PRODUCT_IN_REPORT_MSG = "产品已被报台";
	
	// 超出规定修改的时限
	public static final String CODE_PRODUCT_OUT_UPDATE_TIME = "107";
	public static final String CODE_PRODUCT_OUT_UPDATE_TIME_MSG = "超过了修改的时限";
	
	// 产品项不惟一
	public static final String CODE_PRODUCT_NOT_ONLY = "108";
	public static final String CODE_PRODUCT_NOT_ONLY_MSG = "产品不唯一";
	
	// 用户登录失效
	public static final String CODE_USER_LOGIN_FAIL = "113";
	public static final String CODE_USER_LOGIN_FAIL_MSG = "用户登录失效";
	
	// 网络无法连接(没有网络)
	public static final String RESP_NO_NETWORK_MSG = "网络无连接,请检查网络设置!";
	// 网络连接超时
	public static final String RESP_CONNECTION_TIMEOUT_MSG = "网络异常，请重试！";
	// 响应内容为空字符串情况
	public static final String RESP_CONTENT_EMPTY_MSG = "响应内容为空字符串,请重试!";
	// 请求响应失败
	public static final String RESP_RESPONSE_TIMEOUT_MSG = "请求响应失败,请重试!";
	// 响应内容不是合法JSON格式串
	public static final String RESP_NOT_JSON_MSG = "响应内容不是合法JSON格式,请重试!";
	// 响应中没有paramErrorList项
	public static final String RESP_NO_PARAM_ERROR_LIST_MSG = "响应paramErrorList丢失,请重试!";
	// 响应中没有code项
	public static final String RESP_NO_CODE_MSG = "响应code丢失,请重试!";
	// 响应中没有msg项
	public static final String RESP_NO_MSG_MSG = "响应msg丢失,请重试!";
	// 需要上传的图片文件不能找到
	public static final String RESP_NO_IMAGE_MSG = "找不到需要上传的图片";
	
}
