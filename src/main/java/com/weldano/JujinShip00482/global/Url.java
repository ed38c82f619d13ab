/*
 * Endpoint addresses built from one base address; each request shown appends ?clientId= followed
 * by CLIENTID, for example indexUrl plus ?clientId=482.
 */
package com.weldano.JujinShip00482.global;

/**
 * 商城服务器的接口地址，调用时加上 ?clientId=CLIENTID
 */
public class Url {

	/** 商城服务器：本机的 8482 端口 */
	public static final String baseUrl = "http://localhost:8482/";
	public static final String CLIENTID = "482";

	/**
	 * Each endpoint is baseUrl plus a path, so changing baseUrl moves all of them together.
	 */
	public static final String indexUrl = baseUrl + "index";
	public static final String promotionUrl = baseUrl + "promotion";
	public static final String centerIndexUrl = baseUrl + "centerIndex";
	public static final String loginUrl = baseUrl + "login";
	public static final String logoutUrl = baseUrl + "logout";
	public static final String versionUrl = baseUrl + "version";
	public static final String custemCatUrl = baseUrl + "custemcats";
}
