/*
 * Category bean that afinal maps to the table Cats, with cats_id as the primary key column and
 * cats_name as the category name, both held as strings.
 */
package com.weldano.JujinShip00482.bean;

import afinal.annotation.sqlite.Id;
import afinal.annotation.sqlite.Table;

@Table(name = "Cats")
public class Categrory {
	/**
	 * 分类ID 
	 */
	@Id(column = "cats_id")
	private String cats_id;
	/**
	 *	分类名称 
	 */
	private String cats_name;

	public String getCats_id() {
		return cats_id;
	}

	public void setCats_id(String cats_id) {
		this.cats_id = cats_id;
	}

	public String getCats_name() {
		return cats_name;
	}

	public void setCats_name(String cats_name) {
		this.cats_name = cats_name;
	}

	@Override
	public String toString() {
		// Prints both fields, null ones included, for logging.
		return "Categrory [cats_id=" + cats_id + ", cats_name=" + cats_name + "]";
	}
	

}
