/*
 * Holds one home-page carousel image, mapped by afinal to the Looppic table with id as its key;
 * only the picture path and the target URL are readable.
 */
package com.weldano.JujinShip00482.bean;

import afinal.annotation.sqlite.Id;
import afinal.annotation.sqlite.Table;

/**
 * 首页轮播图 model实体.
 */
@Table(name = "Looppic")
public class Looppic {

	// 主键id
	@Id(column = "id")
	private String id;
	// 图片路径
	private String picpath;
	// 跳转地址
	private String url;

	public String getPicpath() {
		return picpath;
	}

	public String getUrl() {
		return url;
	}
}
