/*
 * Promotion record mapped by afinal to the Promotion table with id as its key; PromoteAdapter
 * shows its name, content and picture URL, and url holds the page it leads to.
 */
package com.weldano.JujinShip00482.bean;

import afinal.annotation.sqlite.Id;
import afinal.annotation.sqlite.Table;

/**
 * 促销 model实体.
 */
@Table(name = "Promotion")
public class Promotion {

	// 主键id
	@Id(column = "id")
	private String id;
	// 名称
	private String name;
	// 内容
	private String content;
	// 图片路径
	private String picurl;
	// 跳转地址
	private String url;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getUrl() {
		return url;
	}
}
