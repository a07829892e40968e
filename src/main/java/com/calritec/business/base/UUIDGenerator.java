/*
 * UUID.randomUUID draws a new random value on each call, so repeated calls give distinct ids.
 */
package com.calritec.business.base;

import java.util.UUID;

/**
 * 生成32位(不含'-')的UUID作为本地数据的id
 */
public class UUIDGenerator {

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
