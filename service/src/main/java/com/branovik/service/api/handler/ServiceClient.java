/*
 * Sends one invocation command to a service and returns the reply as an InvokeResult.
 */
package com.branovik.service.api.handler;

import com.branovik.service.api.model.InvokeCmd;
import com.branovik.service.api.model.InvokeResult;

/**
 * <pre>
 * 描述：按调用命令调用服务
 * </pre>
 */
public interface ServiceClient {

	InvokeResult invoke(InvokeCmd invokeCmd);
}
