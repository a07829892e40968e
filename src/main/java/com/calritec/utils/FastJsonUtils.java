/*
 * Static wrappers around fastjson's JSON class that turn objects into JSON text and parse JSON
 * text into maps, lists or a given class. HttpUtils uses objectToJson for request parameters,
 * jsonToObject for replies and jsonToList for parameter errors.
 */
package com.calritec.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class FastJsonUtils {

	public static String objectToJson(Object object) {
		String json = JSON.toJSONString(object);
		return json;
	}

	/**
	 * The return type is Object, but the parse target is a Map<String,String>, which checkCodeMsg
	 * relies on when it casts the result.
	 */
	public static Object jsonToObject(String json) {
		Object object = JSON.parseObject(json,
				new TypeReference<Map<String, String>>() {
				});
		return object;
	}

	public static List<Map<String, Object>> jsonToListMap(String json) {
		List<Map<String, Object>> object = JSON.parseObject(json,
				new TypeReference<List<Map<String, Object>>>() {
				});
		return object;
	}

	public static <T> List<T> jsonToList(String json, Class<T> clazz) {
		return JSON.parseArray(json, clazz);
	}

	public static <T> T jsonToClass(String jsonData, Class<T> clazz) {
		return JSON.parseObject(jsonData, clazz);
	}

	public static Map<String, Object> jsonToMap(String json) {
		Map<String, Object> object = JSON.parseObject(json,
				new TypeReference<Map<String, Object>>() {
		});
		return object;
	}

}
