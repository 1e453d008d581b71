/*
 * One input part's structure: each child element name maps to a simple type name or to a nested
 * map of the same shape, in schema order.
 */
package com.branovik.service.ws.model;

import java.util.Map;

/**
 * <pre>
 * 描述：操作入参的结构：子元素名对应简单类型名或子结构
 * </pre>
 */
public class SoapParamInfo {

	private Map<String, Object> structureInfos;

	public SoapParamInfo(Map<String, Object> structureInfos) {
		this.structureInfos = structureInfos;
	}

	public Map<String, Object> getStructureInfos() {
		return structureInfos;
	}
}
