/*
 * Shop recommendation bean that afinal maps to the table Shoprecommend, with id as the primary key
 * column "id". It has the same fields as ShopRecommendCollect, but rows go to a separate table. It
 * holds name, description, picture path, client id, particulars, group, creation time and target
 * URL, all as strings. The class name is lower-case and must be used as written.
 */
package com.weldano.JujinShip00482.bean;

import afinal.annotation.sqlite.Id;
import afinal.annotation.sqlite.Table;

/**
 * 商店推荐 model实体.
 */
@Table(name = "Shoprecommend")
public class shoprecommend {

	// 主键id
	@Id(column = "id")
	private String id;
	// 商店名称
	private String name;
	// 商店描述
	private String content;
	// 商店图片路径
	private String picurl;
	// 客户ID
	private String clientid;
	/**
	 * Has no description; it is only stored and printed here.
	 */
	private String particulars;
	// 商店分组
	private String showgroup;
	// 创建时间
	private String cteatetime;
	// 跳转地址
	private String url;

	@Override
	public String toString() {
		// Prints showgroup after cteatetime rather than in declaration order.
		return "Shoprecommend [ id=" + id + ", name=" + name + ", content=" + content + ", picurl=" + picurl + ", clientid=" + clientid
				+ ", particulars=" + particulars + ", cteatetime=" + cteatetime + ", showgroup=" + showgroup + ", url=" + url + "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getParticulars() {
		return particulars;
	}

	public void setParticulars(String particulars) {
		this.particulars = particulars;
	}

	/**
	 * Kept as text; no grouping is done in this class.
	 */
	public String getShowgroup() {
		return showgroup;
	}

	public void setShowgroup(String showgroup) {
		this.showgroup = showgroup;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The accessor name follows the cteatetime field spelling, so it must be called as written.
	 */
	public String getCteatetime() {
		return cteatetime;
	}

	public void setCteatetime(String cteatetime) {
		this.cteatetime = cteatetime;
	}

}
