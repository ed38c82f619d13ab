/*
 * Plain bean for one product: name, picture URL, price, product id and shop URL, all strings. The
 * fields have no access modifier, so code in the same package can read them directly without the
 * getters.
 */
package com.weldano.JujinShip00482.bean;

public class ProductItem {
	String product_name;
	String product_picurl;
	String product_price;
	/**
	 * The field and its accessors both keep the prduct spelling, so callers must use getPrduct_id
	 * and setPrduct_id.
	 */
	String prduct_id;
	public String getShop_url() {
		return shop_url;
	}

	public void setShop_url(String shop_url) {
		this.shop_url = shop_url;
	}

	/**
	 * Declared after its accessors; field order does not matter to Java.
	 */
	String shop_url;

	public String getPrduct_id() {
		return prduct_id;
	}

	public void setPrduct_id(String prduct_id) {
		this.prduct_id = prduct_id;
	}

	public String getProduct_price() {
		return product_price;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}

	public String getProduct_picurl() {
		return product_picurl;
	}

	public void setProduct_picurl(String product_picurl) {
		this.product_picurl = product_picurl;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	@Override
	public String toString() {
		// Prints the id first and shop_url last.
		return "ProductItem [prduct_id=" + prduct_id + ", product_price=" + product_price + ", product_picurl=" + product_picurl
				+ ", product_name=" + product_name + ", shop_url=" + shop_url + "]";
	}
	
}
