/*
 * Contract for one configured service call: getType names the kind the factory matches, the
 * setters receive the XML attributes, and invoke sends business data to the target and returns the
 * outcome.
 */
package com.branovik.bo.service.model;

import com.branovik.bo.api.model.BoData;
import com.branovik.service.api.model.InvokeResult;

import java.util.Date;

public interface ServiceEntity {

	String getType();

	String getGroup();

	void setGroup(String group);

	String getName();

	void setName(String name);

	String getUrl();

	void setUrl(String url);

	Integer getPriority();

	void setPriority(Integer priority);

	String getEnable();

	void setEnable(String enable);

	String getDescription();

	void setDescription(String description);

	String getInput();

	void setInput(String input);

	String getOutput();

	void setOutput(String output);

	Date getCreatedate();

	void setCreatedate(Date createdate);

	String getCreateby();

	void setCreateby(String createby);

	InvokeResult invoke(BoData dataObject);
}
