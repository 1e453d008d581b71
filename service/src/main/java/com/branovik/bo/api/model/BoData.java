/*
 * Stores field values in the order they are set and prints them as one JSON object through Gson,
 * keys in that same order.
 */
package com.branovik.bo.api.model;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：业务对象数据
 * </pre>
 */
public class BoData {

	private Map<String, Object> data = new LinkedHashMap<String, Object>();

	/**
	 * 设置字段值
	 */
	public void set(String key, Object value) {
		data.put(key, value);
	}

	/**
	 * 以JSON对象输出字段值
	 */
	@Override
	public String toString() {
		return new Gson().toJson(data);
	}
}
