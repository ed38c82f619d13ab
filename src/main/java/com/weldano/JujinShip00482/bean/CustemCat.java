/*
 * Plain bean for a client-defined category: ids, name, status, sort order, review fields,
 * description and picture path, all held as strings. It has no afinal table annotation, unlike the
 * other beans here. In SortAdapter, name becomes the row title, desp the content line and
 * catpicpath the URL of the row image.
 */
package com.weldano.JujinShip00482.bean;

/**
 * 客户自定义分类
 */
public class CustemCat {
	private String id;// id
	private String name;// 分类名称
	private String clientid; // 客户ID
	private String status;
	/**
	 * Kept as text, so a string comparison would put "10" before "9"; a numeric order requires
	 * parsing first.
	 */
	private String sortOrder;
	/**
	 * A raw string; no date parsing is done here.
	 */
	private String createtime; // 创建时间
	private String shenhetime; // 审核时间
	private String shenhestatus;
	/**
	 * Shown as the second text line of a category row in SortAdapter.
	 */
	private String desp;
	private String jujuedesp;
	private String shenheid;
	/**
	 * Passed unchanged as the ImageRequest URL in SortAdapter, so it must be a full fetchable
	 * address.
	 */
	private String catpicpath;

	@Override
	public String toString() {
		// Prints every field, null ones included, in declaration order.
		return "CustemCat [id=" + id + ", name=" + name + ", clientid=" + clientid + ", status=" + status + ", sortOrder=" + sortOrder
				+ ", createtime=" + createtime + ", shenhetime=" + shenhetime + ", shenhestatus=" + shenhestatus + ", desp=" + desp
				+ ", jujuedesp=" + jujuedesp + ", shenheid=" + shenheid + ", catpicpath=" + catpicpath + "]";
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

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getShenhetime() {
		return shenhetime;
	}

	public void setShenhetime(String shenhetime) {
		this.shenhetime = shenhetime;
	}

	public String getShenhestatus() {
		return shenhestatus;
	}

	public void setShenhestatus(String shenhestatus) {
		this.shenhestatus = shenhestatus;
	}

	public String getDesp() {
		return desp;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}

	public String getJujuedesp() {
		return jujuedesp;
	}

	public void setJujuedesp(String jujuedesp) {
		this.jujuedesp = jujuedesp;
	}

	public String getShenheid() {
		return shenheid;
	}

	public void setShenheid(String shenheid) {
		this.shenheid = shenheid;
	}

	public String getCatpicpath() {
		return catpicpath;
	}

	public void setCatpicpath(String catpicpath) {
		this.catpicpath = catpicpath;
	}
}
