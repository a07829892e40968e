/*
 * Parent of the DAOs; it prefixes % and _ with a slash for LIKE filtering.
 */
package com.calritec.dao;

public class BaseDao {
	/**
	 * Like查询字符串过滤
	 */
	public String conditionsFilter(String conditions) {
		return conditions.replaceAll("%", "/%").replaceAll("_", "/_");
	}
}
