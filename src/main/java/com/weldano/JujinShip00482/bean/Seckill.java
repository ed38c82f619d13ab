package com.weldano.JujinShip00482.bean;

import afinal.annotation.sqlite.Id;
import afinal.annotation.sqlite.Table;

/**
 * 秒杀 model实体.
 */
@Table(name = "Seckill")
public class Seckill {

	// 主键id
	@Id(column = "id")
	private String id;
}
