/*
 * Calls a SOAP web service described by the configured url. On first use, invoke asks ServiceParse
 * to read the service description and keeps the resulting SoapService on the instance for later
 * calls. From it, invoke fills an InvokeCmd with the address, operation name, namespace and prefix
 * setting. buildParam then turns the business data's JSON text into request parameters according
 * to the input attribute, and ServiceClient sends the call.
 */
package com.branovik.bo.service.model.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.branovik.base.core.util.BeanUtils;
import com.branovik.base.core.util.string.StringUtil;
import com.branovik.bo.api.model.BoData;
import com.branovik.service.ServiceConfiguration;
import com.branovik.service.api.handler.ServiceClient;
import com.branovik.service.api.model.InvokeCmd;
import com.branovik.service.api.model.InvokeResult;
import com.branovik.service.api.model.ServiceBean;
import com.branovik.service.api.parse.ServiceParse;
import com.branovik.service.model.WebserviceBean;
import com.branovik.service.model.impl.DefaultInvokeCmd;
import com.branovik.service.ws.model.SoapBindingOperationInfo;
import com.branovik.service.ws.model.SoapParamInfo;
import com.branovik.service.ws.model.SoapService;
import com.branovik.service.ws.model.SoapServiceInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WebServiceEntity  extends AbstractServiceEntity {
	private static final String INPUT_ALL = "all";

	private static final String INPUT_PART = "part";

	private static final String INPUT_NONE = "none";

	private static final String OUTPUT_UPDATE = "update";

	private static final String OUTPUT_CUSTOM = "custom";

	private static final String OUTPUT_NONE = "none";

	/**
	 * Counts description lookups; with maxParseCount 3, a service whose description never yields a
	 * SoapService is looked up on at most three invocations.
	 */
	private int parseCount = 0;

	private int maxParseCount = 3;

	/**
	 * Both collaborators are fetched through ServiceConfiguration.getInstance() each time an
	 * instance is constructed, including when the factory creates one by reflection.
	 */
	private ServiceClient serviceClient = (ServiceClient) ServiceConfiguration.getInstance().getBean(
			ServiceClient.class);

	private ServiceParse serviceParse = (ServiceParse) ServiceConfiguration.getInstance().getBean(
			ServiceParse.class);

	private SoapService soapService;
	@Override
	public String getType() {
		return "ws";
	}

	private void parseWebService() {
		this.parseCount += 1;
		ServiceBean serviceBean = this.serviceParse.parse(getUrl());

		// Any other bean type leaves soapService unset, so the next invocation tries again while
		// the count allows.
		if ("webservice".equals(serviceBean.getType())) {
			WebserviceBean webserviceBean = (WebserviceBean) serviceBean;
			this.soapService = webserviceBean.getSoapService();
		}
	}

	/**
	 *<pre>
	 * 对象功能:动态接口 webservice 接口传入参数处理
	 *</pre>
	 * @param soapBindingOperationInfo
	 * @param json
	 * @param invokeCmd
	 */
	private void buildParam(SoapBindingOperationInfo soapBindingOperationInfo, String json,
			InvokeCmd invokeCmd) {
		// Empty data, or an input value other than all or part, leaves the command without a
		// parameter.
		if (StringUtil.isEmpty(json)) {
			return;
		}
		List<SoapParamInfo> inputParams = soapBindingOperationInfo.getInputParams();

		if (INPUT_ALL.equals(getInput())) {
			// Only the first input parameter is used. For input "all" the whole JSON text is
			// wrapped in the first String-valued structure entry, so key data and {"a":1} give
			// <data>{"a":1}</data>; with no such entry nothing is set.
			SoapParamInfo soapParamInfo = inputParams.get(0);
			Map<String, Object> structureInfos = soapParamInfo.getStructureInfos();
			Iterator<Map.Entry<String, Object>> it = structureInfos.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> next = it.next();
				Object value = next.getValue();
				String canonicalName = value.getClass().getCanonicalName();
				if ("java.lang.String".equals(canonicalName)) {
					String key = next.getKey();
					String xmlParam = "<" + key + ">" + json + "</" + key + ">";
					invokeCmd.setXmlParam(xmlParam);
					return;
				}
			}
		}
		if (INPUT_PART.equals(getInput())) {
			// For "part", only fields named in the structure and non-null in the input are kept:
			// structure {a,b} with {"a":1,"b":null,"c":2} yields {"a":1}. Input that is not a JSON
			// object sets no parameter.
			json = json.trim();
			JsonParser jsonParser = new JsonParser();
			JsonElement jsonEle = jsonParser.parse(json);
			if (!jsonEle.isJsonObject()) {
				return;
			}
			JsonObject jsonObject = jsonEle.getAsJsonObject();
			SoapParamInfo soapParamInfo = inputParams.get(0);
			Map<String, Object> structureInfos = soapParamInfo.getStructureInfos();
			Iterator<Map.Entry<String, Object>> it = structureInfos.entrySet().iterator();
			JsonObject jObject = new JsonObject();
			while (it.hasNext()) {
				Map.Entry<String, Object> next = it.next();
				String key = next.getKey();
				JsonElement jsonElement = jsonObject.get(key);
				if (jsonElement != null && !jsonElement.isJsonNull()) {
					jObject.add(key, jsonElement);
				}
			}
			invokeCmd.setJsonParam(jObject.toString());
		}
	}

	private void handlerResult(InvokeResult invokeResult, BoData dataObject) {
		if (invokeResult.isFault() || invokeResult.isVoid()) {
			return;
		}

		if (OUTPUT_UPDATE.equals(getOutput())) {
			Object object = invokeResult.getObject();
			if (object == null
					|| !(object instanceof String)) {
				return;
			}
		}
	}

	@Override
	public InvokeResult invoke(BoData dataObject) {
		if (BeanUtils.isEmpty(this.soapService) && this.parseCount < this.maxParseCount) {
			parseWebService();
		}
		InvokeCmd invokeCmd = new DefaultInvokeCmd();

		invokeCmd.setAddress(this.soapService.getAddress());
		invokeCmd.setOperatorName(getName());
		SoapBindingOperationInfo soapBindingOperationInfo = this.soapService
				.getSoapBindingOperationInfo(getName());
		List<SoapServiceInfo> soapServiceInfos = this.soapService.getSoapServiceInfos();
		if (BeanUtils.isNotEmpty(soapServiceInfos)) {
			SoapServiceInfo soapServiceInfo = soapServiceInfos.get(0);
			// The prefix setting comes from the first service info only; when there are none,
			// needPrefix is left unset.
			invokeCmd.setNeedPrefix(soapServiceInfo.needPrefix());
		}
		invokeCmd.setOperatorNamespace(this.soapService.getNamespace());

		buildParam(soapBindingOperationInfo, dataObject.toString(), invokeCmd);

		InvokeResult invokeResult = this.serviceClient.invoke(invokeCmd);

		handlerResult(invokeResult, dataObject);
		return invokeResult;
	}
}
