package com.branovik.bo.service.handler;

/**
 * 
 * <pre>
 * 描述：service服务配置xml文件获取
 * </pre>
 */
public interface ServiceConfiguration {

	/**
	 * 
	 * 根据key值获取对应的xml资源文件路径
	 * @param key
	 * @return
	 */
	String getResourceByKey(String key);
}
