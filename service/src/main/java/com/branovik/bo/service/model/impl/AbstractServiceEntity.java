/*
 * Holds the properties that every service entity shares, as plain fields behind the ServiceEntity
 * getters and setters, with no checks or defaults. The class is abstract and implements no
 * invocation, so concrete subclasses must supply whatever else ServiceEntity requires.
 */
package com.branovik.bo.service.model.impl;

import com.branovik.bo.service.model.ServiceEntity;

import java.util.Date;

/**
 * <pre>
 * 描述：服务实体的公共属性，类型与调用由子类实现
 * </pre>
 */
public abstract class AbstractServiceEntity implements ServiceEntity {

	private String group;

	private String name;

	private String url;

	/**
	 * Boxed, so it stays null until set.
	 */
	private Integer priority;

	/**
	 * Kept as a string rather than a boolean, and no values are checked here.
	 */
	private String enable;

	private String description;

	private String input;

	private String output;

	/**
	 * The Date reference is stored and returned as is, so the caller and the entity share one
	 * mutable object.
	 */
	private Date createdate;

	private String createby;

	@Override
	public String getGroup() {
		return group;
	}

	@Override
	public void setGroup(String group) {
		this.group = group;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public Integer getPriority() {
		return priority;
	}

	@Override
	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	@Override
	public String getEnable() {
		return enable;
	}

	@Override
	public void setEnable(String enable) {
		this.enable = enable;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getInput() {
		return input;
	}

	@Override
	public void setInput(String input) {
		this.input = input;
	}

	@Override
	public String getOutput() {
		return output;
	}

	@Override
	public void setOutput(String output) {
		this.output = output;
	}

	@Override
	public Date getCreatedate() {
		return createdate;
	}

	@Override
	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	@Override
	public String getCreateby() {
		return createby;
	}

	@Override
	public void setCreateby(String createby) {
		this.createby = createby;
	}
}
