/*
 * Immutable pair of a reply object and a fault flag.
 */
package com.branovik.service.api.model;

/**
 * <pre>
 * 描述：服务调用结果
 * </pre>
 */
public class InvokeResult {

	private Object object;

	private boolean fault;

	public InvokeResult(Object object, boolean fault) {
		this.object = object;
		this.fault = fault;
	}

	public Object getObject() {
		return object;
	}

	public boolean isFault() {
		return fault;
	}

	/**
	 * 调用成功但无返回内容
	 */
	public boolean isVoid() {
		// A fault with no body is not void: (null, true) returns false.
		return !fault && object == null;
	}
}
