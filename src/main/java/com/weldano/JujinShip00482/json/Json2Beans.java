/*
 * Thin wrappers over one shared Gson instance: getJsonList takes a TypeToken so that the list's
 * element type survives erasure, and getJson takes a plain class.
 */
package com.weldano.JujinShip00482.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 转实体
 */
public class Json2Beans {

	private static final Gson gson = new Gson();

	public static <T> List<T> getJsonList(String json, TypeToken<List<T>> type) {
		return gson.fromJson(json, type.getType());
	}

	public static <T> T getJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
