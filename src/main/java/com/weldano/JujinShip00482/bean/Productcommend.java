/*
 * Direct-sale recommendation bean that afinal maps to the table Productcommend, with id as the
 * primary key column "id". It holds name, description, picture path, client id, particulars,
 * creation time and a target URL, all as strings. There is no logic beyond getters, setters and a
 * toString over every field.
 */
package com.weldano.JujinShip00482.bean;

import afinal.annotation.sqlite.Id;
import afinal.annotation.sqlite.Table;

/**
 * 直营推荐model实体.
 */
@Table(name = "Productcommend")
public class Productcommend {

	// 主键id
	@Id(column = "id")
	private String id;
	// 名称
	private String name;
	// 描述
	private String content;
	// 图片路径
	private String picurl;
	// 客户ID
	private String clientid;
	/**
	 * Has no description; it is only stored and printed here.
	 */
	private String particulars;
	// 创建时间
	private String cteatetime;
	// 跳转地址
	private String url;

	/**
	 * Prints every field, null ones included, in declaration order.
	 */
	@Override
	public String toString() {
		return "Productcommend [id=" + id + ", name=" + name + ", content=" + content + ", picurl=" + picurl + ", clientid=" + clientid
				+ ", particulars=" + particulars + ", cteatetime=" + cteatetime + ", url=" + url + "]";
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
