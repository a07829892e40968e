/*
 * Sends form-encoded or multipart POST requests through one shared OkHttpClient and reports
 * outcomes back as an AKECResponse inside an Android Message sent to a Handler. The post overloads
 * wrap a callback listener in an AKECHandler and pass it to okHttpPost. okHttpPost checks
 * connectivity, serializes the parameter map to JSON under the field jsonparam, appends the
 * session id to the URL and enqueues the call. The asynchronous callback checks the HTTP status, a
 * non-empty body and JSON parsing, then checkCodeMsg routes the reply by its code field to the
 * success, login-failed or error reply. The static context and client are set only by the first
 * getInstance call, so it must run before the request, connectivity or toast methods.
 */
package com.calritec.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.calritec.application.AKECApplication;
import com.calritec.application.AKECCallbackListener;
import com.calritec.application.AKECHandler;
import com.calritec.application.AKECResponse;
import com.calritec.constant.HttpConstant;
import com.calritec.constant.RespCodeMsgConstant;
import com.calritec.model.ParamError;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

	/**
	 * Shared by the static methods and set once by the private constructor, so isNetConnected,
	 * showToast and AKECHandler creation all use the Context passed to the first getInstance call.
	 */
	private static Context context;
	private static HttpUtils mInstance;
	private static OkHttpClient okHttpClient;
	 
	/**
	 * Connect and write give up after 10 seconds and reads after 30; a timeout arrives through
	 * onFailure as the network-exception reply.
	 */
	private HttpUtils(Context context) {
		HttpUtils.context = context;
		okHttpClient = new OkHttpClient();
		// 设置超时
		okHttpClient.setConnectTimeout(10,TimeUnit.SECONDS);
		okHttpClient.setWriteTimeout(10,TimeUnit.SECONDS);
		okHttpClient.setReadTimeout(30,TimeUnit.SECONDS);
	}
	 
	/**
	 * Double-checked creation: only the first caller's Context is kept, and later calls return the
	 * same instance and ignore their argument.
	 */
	public static HttpUtils getInstance(Context context) {
		if (mInstance == null) {
			synchronized (HttpUtils.class) {
				if (mInstance == null) {
					mInstance = new HttpUtils(context);
				}
			}
		}
		return mInstance;
	}

	public static String getRequestURL(String url) {
		String jsessionid = AKECApplication.instance.jsessionid;
		if (jsessionid != null) {
			url = url + ";jsessionid=" + jsessionid;
		}
		return url;
	}

	/**
	 * Sends an empty map, so the server receives jsonparam={}.
	 */
	public static void post(String url, AKECCallbackListener<Object> callbackListener) {
		AKECHandler handler = new AKECHandler(context, callbackListener);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		okHttpPost(url, paramMap, handler);
	}

	public static void post(String url, Map<String, Object> paramMap,
			AKECCallbackListener<Object> callbackListener) {
		AKECHandler handler = new AKECHandler(context, callbackListener);
		okHttpPost(url, paramMap, handler);
	}

	public static void post(String url, Map<String, Object> paramMap,
			List<String> filePathList, AKECCallbackListener<Object> callbackListener) {
		AKECHandler handler = new AKECHandler(context, callbackListener);
		okHttpPost(url, paramMap, filePathList, handler);
	}

	/**
	 * Results reach the handler asynchronously; the no-network error is sent straight away, before
	 * any request is built.
	 */
	public static void okHttpPost(String url, Map<String, Object> paramMap, final Handler handler) {
		if (!isNetConnected()) {
			responseErrorObjct("网络无连接,请检查网络设置!", handler);
			return;
		}

		// 将Map转成JSON格式String数据
    	String jsonParam = FastJsonUtils.objectToJson(paramMap);

    	FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
    	// The whole parameter map travels as a single form field named jsonparam, not as one field
    	// per key.
    	formEncodingBuilder.add("jsonparam", jsonParam);

    	final Request request = new Request.Builder()
	        .url(getRequestURL(url))
	        .post(formEncodingBuilder.build())
	        .build();

    	Log.v("tag", url + "?" + "jsonparam" + "=" + jsonParam);

        // enqueue returns at once and the callbacks run on an OkHttp worker thread, so results are
        // passed as Messages to the handler, which delivers them on its own thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            	responseErrorObjct("网络异常，请重试！", handler);
            }

            @Override
            public void onResponse(Response resp) throws IOException {
                // For a non-2xx status the body is closed without being read, then a generic
                // failure is reported.
                if (!resp.isSuccessful()) {
                	resp.body().close();
                	responseErrorObjct("请求响应失败,请重试!", handler);
                } else {
                	// string() reads the whole body into memory; after trimming, a body of only
                	// whitespace counts as empty.
                	String respJson = resp.body().string().trim();
                	Log.v("tag", "respJson：" + respJson);
                	if (respJson == null || respJson.length() == 0) {
                		responseErrorObjct("响应内容为空字符串,请重试!", handler);
                		return;
                	}

                	// Parsed as a Map<String,String> so checkCodeMsg can read code and msg as
                	// strings; any parse exception becomes the invalid-JSON reply.
                	Object respObj = null;
		        	try {
	            		// JSON String转为Map
	            		respObj = FastJsonUtils.jsonToObject(respJson);
	            	} catch (Exception e) {
	                	responseErrorObjct("响应内容不是合法JSON格式,请重试!", handler);
	            		return;
	            	}
	            	checkCodeMsg(respObj, handler); // 检查参数 code 、msg
                }
            }
        });
	}

	public static void okHttpPost(String url, Map<String, Object> paramMap,
			List<String> filePathList, Handler handler) {

		if (!isNetConnected()) {
			responseErrorObjct("网络无连接,请检查网络设置!", handler);
			return;
		}

		// 将Map转成JSON格式String数据
		final String jsonParam = FastJsonUtils.objectToJson(paramMap);

		// Multipart form: jsonparam goes first, followed by one part per file.
		MultipartBuilder multipartBuilder = new MultipartBuilder();
		multipartBuilder.type(MultipartBuilder.FORM);
		multipartBuilder.addFormDataPart("jsonparam", jsonParam);

    	Log.v("tag", url + "?" + "jsonparam" + "=" + jsonParam);

		for (int index = 0; index < filePathList.size(); index++) {
			String filePath = filePathList.get(index);
			File imageFile = new File(filePath);
			if (!imageFile.exists()) {
				responseErrorObjct("找不到需要上传的图片" + filePath, handler);
				return;
			}
			RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), new File(filePath));
			multipartBuilder.addFormDataPart("img" + index, "img.png", fileBody);
		}

		RequestBody requestBody = multipartBuilder.build();
		Request request = new Request.Builder()
			.url(getRequestURL(url))
			.post(requestBody)
			.build();

		// 连接服务器
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				responseErrorObjct("网络异常，请重试！", handler);
			}

			@Override
			public void onResponse(Response resp) throws IOException {
				if (!resp.isSuccessful()) {
					resp.body().close();
					responseErrorObjct("请求响应失败,请重试!", handler);
				} else {
					String respJson = resp.body().string().trim();
					Log.v("tag", "respJson：" + respJson);
					if (respJson == null || respJson.length() == 0) {
						responseErrorObjct("响应内容为空字符串,请重试!", handler);
						return;
					}

					Object respObj = null;
					try {
						respObj = FastJsonUtils.jsonToObject(respJson);
					} catch (Exception e) {
						responseErrorObjct("响应内容不是合法JSON格式,请重试!", handler);
						return;
					}

		            checkCodeMsg(respObj, handler); // 检查参数 code 、msg

				}
			}
		});
	}


	/**
	 * Assumes respObj is the map produced by jsonToObject. code is checked before msg, so a reply
	 * lacking both reports the missing code. Codes are compared as strings with
	 * RespCodeMsgConstant, and any code other than success or login-expired is reported as an
	 * error that carries the server's msg.
	 */
	public static void checkCodeMsg(Object respObj, Handler handler) {
    	Map<String, String> respMap = (Map<String, String>) respObj;
        if (!respMap.containsKey("code")) {
        	responseErrorObjct("响应code丢失,请重试!", handler);
        } else if (!respMap.containsKey("msg")) {
        	responseErrorObjct("响应msg丢失,请重试!", handler);
        } else {
        	String code = respMap.get("code");
        	String msg = respMap.get("msg");

        	// 100 响应成功
        	if (RespCodeMsgConstant.CODE_SUCCESS.equals(code)) {
        		responseSucessObjct(respObj, handler);

        	// 113 登录失效，需重新登录
        	} else if (RespCodeMsgConstant.CODE_USER_LOGIN_FAIL.equals(code)) {
        		responseLoginFailedObjct(msg, respObj, handler);

        	} else {
        		responseErrorObjct(msg, handler);
        	}
        }

	}

    /**
     * Still marked RESPONSE_FAILURE, but unlike responseErrorObjct it also hands the listener the
     * full response map alongside the message.
     */
    public static void responseLoginFailedObjct(String errorMsg, Object respObj, Handler handler) {
    	AKECResponse resp = new AKECResponse(HttpConstant.RESPONSE_FAILURE, errorMsg, respObj);
	    Message msg = new Message();
	    msg.obj = resp;
	    handler.sendMessage(msg);
    }

    /**
     * Failure without a payload, with only the message attached; used for each local check and for
     * unrecognised server codes.
     */
    public static void responseErrorObjct(String errorMsg, Handler handler) {
    	AKECResponse resp = new AKECResponse(HttpConstant.RESPONSE_FAILURE, errorMsg);
	    Message msg = new Message();
	    msg.obj = resp;
	    handler.sendMessage(msg);
    }

    /**
     * Success always uses the constant success message rather than the server's msg, and attaches
     * the parsed response map.
     */
    public static void responseSucessObjct(Object respObj, Handler handler) {
    	AKECResponse resp = new AKECResponse(HttpConstant.RESPONSE_SUCCESS, RespCodeMsgConstant.CODE_SUCCESS_MSG, respObj);
	    Message msg = new Message();
	    msg.obj = resp;
    	handler.sendMessage(msg);
    }

	// 检查网络连接情况
	public static boolean isNetConnected() {
 		boolean isConnected = false;
 		// Uses the shared context, so getInstance must have run. The result is false when there is
 		// no active network or it is not available, and okHttpPost then makes no request.
 		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
 		if(manager != null){
 			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
 			if(networkinfo != null && networkinfo.isAvailable()){
 				isConnected = true;
 			}
 		}
 		return isConnected;
 	}

	// Toast提示信息
	public static void showToast(String msg) {
		// Uses the shared context; Toast needs a thread with a Looper, so call this from the UI
		// thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
     * 参数错误信息拼接格式化
     * @param paramErrorListJSON
     * @return
     */
    public static String getParamErrorList(String paramErrorListJSON) {
		// Turns a JSON array of ParamError into name:value; pairs, e.g.
		// [{paramName:phone,paramErrorValue:empty},{paramName:code,paramErrorValue:wrong}] gives
		// phone:empty;code:wrong;. If parsing throws, a toast is shown and an empty string is
		// returned; a null list also returns an empty string.
		List<ParamError> paramErrorList = null;
		StringBuffer paramErrorBuffer = new StringBuffer("");
    	try {
    		paramErrorList = FastJsonUtils.jsonToList(paramErrorListJSON, ParamError.class);
    	} catch (Exception e) {
    		showToast("响应内容不是合法JSON格式,请重试!");
    	}
    	if (paramErrorList == null) {
    		return paramErrorBuffer.toString();
    	}
    	for (ParamError paramError : paramErrorList) {
    		String paramName = paramError.getParamName();
    		String paramErrorValue = paramError.getParamErrorValue();
    		paramErrorBuffer.append(paramName);
    		paramErrorBuffer.append(":");
    		paramErrorBuffer.append(paramErrorValue);
    		paramErrorBuffer.append(";");
    	}
    	return paramErrorBuffer.toString();
    }

}
