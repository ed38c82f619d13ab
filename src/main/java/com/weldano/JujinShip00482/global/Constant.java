/*
 * Name of the local afinal database file that FinalDb opens for saved shops.
 */
package com.weldano.JujinShip00482.global;

public class Constant {

	/** 本地缓存的数据库文件 */
	public static final String databaseName = "jujinship.db";
}
