/*
 * Member record with login name, password, nickname and avatar path; each field has a getter and
 * none has a setter.
 */
package com.weldano.JujinShip00482.bean;

/**
 * 会员 model实体.
 */
public class Member {

	private String username;
	private String password;
	// 昵称
	private String nickname;
	// 头像路径
	private String headpicpath;

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadpicpath() {
		return headpicpath;
	}
}
