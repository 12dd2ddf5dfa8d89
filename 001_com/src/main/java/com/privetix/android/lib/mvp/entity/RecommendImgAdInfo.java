/*
 * Holds one image advert for a product, built either from five explicit values or from a server
 * JSONObject and exposed through getters and setters; toString prints all five fields.
 */
package com.privetix.android.lib.mvp.entity;

import org.json.JSONObject;

public class RecommendImgAdInfo {
	private String productId;
	private String productName;
	private String price;
	private String pic;
	private String productUrl;
	
	/**
	 * Stores the five values as given, with no defaults applied.
	 */
	public RecommendImgAdInfo(String productId, String productName, String price, String pic, String productUrl) {
		super();
		this.productId = productId;
		this.productName = productName;
		this.price = price;
		this.pic = pic;
		this.productUrl = productUrl;
	}
	
	/**
	 * Keys are read in the order productId, productName, price, pic, productUrl; getString throws
	 * on an absent key and the catch only prints the trace, so a missing "price" leaves price, pic
	 * and productUrl null while productId and productName are set.
	 */
	public RecommendImgAdInfo(JSONObject json) {
		try {
			
			productId = json.getString("productId")==null?"-1":json.getString("productId");
			productName = json.getString("productName")==null?"":json.getString("productName");
			price = json.getString("price")==null?"-1":json.getString("price");
			pic = json.getString("pic")==null?"":json.getString("pic");
			productUrl = json.getString("productUrl")==null?"-1":json.getString("productUrl");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getProductUrl() {
		return productUrl;
	}
	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}
	@Override
	public String toString() {
		return "RecommendImgAdInfo [productId=" + productId + ", productName=" + productName + ", price=" + price + ", pic=" + pic
				+ ", productUrl=" + productUrl + "]";
	}
	
}
