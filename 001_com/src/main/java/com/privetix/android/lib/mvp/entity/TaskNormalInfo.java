/*
 * Holds one task shown to the user (title, type, condition, awards, description, award name and
 * completion count), all as strings, built from explicit values or from a server JSONObject.
 * Because every key is read with an empty default, a parsed object has no null fields unless the
 * JSONObject itself is null.
 */
package com.privetix.android.lib.mvp.entity;

import org.json.JSONObject;

public class TaskNormalInfo {
	private String title;// 任务标题
	private String type;// 任务类型
	private String condition;// 任务指令状态
	private String awards;// 奖励列表（逐条）
	private String desc;// 任务描述
	private String awardName;// 积分名称
	private String completed;// 任务完成次数

	/**
	 * Stores the seven values as given, nulls included, unlike the JSON path, which never leaves a
	 * field null.
	 */
	public TaskNormalInfo(String title, String type, String condition,
			String awards, String desc, String awardName, String completed) {
		super();
		this.title = title;
		this.type = type;
		this.condition = condition;
		this.awards = awards;
		this.desc = desc;
		this.awardName = awardName;
		this.completed = completed;
	}

	/**
	 * optString gives an empty string for an absent key, so parsing goes on. For
	 * example, without "condition", condition is empty, while the other fields are still read from
	 * the server.
	 */
	public TaskNormalInfo(JSONObject json) {
		// No missing key can throw here; the catch only matters when json itself is null, in which
		// case the NullPointerException is printed and every field stays null.
		try {
			title = json.optString("title", "");
			type = json.optString("type", "");
			condition = json.optString("condition", "");
			awards = json.optString("awards", "");
			desc = json.optString("desc", "");
			awardName = json.optString("awardName", "");
			completed = json.optString("completed", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getAwards() {
		return awards;
	}

	public void setAwards(String awards) {
		this.awards = awards;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAwardName() {
		return awardName;
	}

	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

	public String getCompleted() {
		return completed;
	}

	public void setCompleted(String completed) {
		this.completed = completed;
	}

	@Override
	public String toString() {
		return "TaskNormalInfo [title=" + title + ", type=" + type
				+ ", condition=" + condition + ", awards=" + awards + ", desc="
				+ desc + ", awardName=" + awardName + ", completed="
				+ completed + "]";
	}

}
