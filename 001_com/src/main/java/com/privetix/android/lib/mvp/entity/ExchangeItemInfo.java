/*
 * Holds one exchange record as thirteen string fields, filled either positionally through the full
 * constructor or from a JSON object whose keys match the field names except key_num and key_pass.
 * After construction, values change only through the setters, and toString prints every field.
 * Nothing is validated or converted, so prices, dates and statuses stay exactly the strings
 * supplied.
 */
package com.privetix.android.lib.mvp.entity;

import org.json.JSONObject;

public class ExchangeItemInfo{
	private String id;
	private String productId;
	private String productName;
	private String category;
	private String useUrl;
	private String price;
	private String pointName;
	private String pic;
	private String status;
	/**
	 * Filled from the JSON key key_num, and toString also labels it key_num rather than keyNum.
	 */
	private String keyNum;
	/**
	 * Filled from the JSON key key_pass, and toString also labels it key_pass rather than keyPass.
	 */
	private String keyPass;
	private String date;
	private String express;

    /**
     * Stores each argument unchanged, nulls included; all thirteen are positional strings, so
     * swapping two arguments compiles without complaint and silently lands values in the wrong
     * fields.
     */
    public ExchangeItemInfo(String id, String productId, String productName,
                            String category, String useUrl, String price, String pointName,
                            String pic, String status, String keyNum, String keyPass,
                            String date, String express) {
        super();
        this.id = id;
        this.productId = productId;
        this.productName = productName;
        this.category = category;
        this.useUrl = useUrl;
        this.price = price;
        this.pointName = pointName;
        this.pic = pic;
        this.status = status;
        this.keyNum = keyNum;
        this.keyPass = keyPass;
        this.date = date;
        this.express = express;
    }

	/**
	 * Reads all thirteen keys inside one try block, in declaration order, fetching each key twice
	 * through the ternary. getString throws JSONException when a key is missing, and the empty
	 * catch then ends parsing silently: for input lacking category, id, productId and productName
	 * are set while category and every later field stay null. No error reaches the caller, so null
	 * fields are the only sign of a missing key. On Android, getString also turns non-string
	 * values into text, so a numeric price of 12 is stored as "12".
	 */
	public ExchangeItemInfo(JSONObject jsonObject){
		try {
			id = jsonObject.getString("id") == null? "": jsonObject.getString("id");
			productId = jsonObject.getString("productId") == null? "": jsonObject.getString("productId");
			productName = jsonObject.getString("productName") == null? "": jsonObject.getString("productName");
			category = jsonObject.getString("category") == null? "": jsonObject.getString("category");
			useUrl = jsonObject.getString("useUrl") == null? "": jsonObject.getString("useUrl");
			price = jsonObject.getString("price") == null? "": jsonObject.getString("price");
			pointName = jsonObject.getString("pointName") == null? "": jsonObject.getString("pointName");
			pic = jsonObject.getString("pic") == null? "": jsonObject.getString("pic");
			status = jsonObject.getString("status") == null? "": jsonObject.getString("status");
			keyNum = jsonObject.getString("key_num") == null? "": jsonObject.getString("key_num");
			keyPass = jsonObject.getString("key_pass") == null? "": jsonObject.getString("key_pass");
			date = jsonObject.getString("date") == null? "": jsonObject.getString("date");
			express = jsonObject.getString("express") == null? "" : jsonObject.getString("express");
		} catch (Exception e) {
		}
	}

    //Gettings and Settings
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUseUrl() {
        return useUrl;
    }

    public void setUseUrl(String useUrl) {
        this.useUrl = useUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(String keyNum) {
        this.keyNum = keyNum;
    }

    public String getKeyPass() {
        return keyPass;
    }

    public void setKeyPass(String keyPass) {
        this.keyPass = keyPass;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    /**
     * Concatenates every field in declaration order, and a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "ExchangeItemInfo [id=" + id + ", productId=" + productId
                + ", productName=" + productName + ", category=" + category
                + ", useUrl=" + useUrl + ", price=" + price + ", pointName="
                + pointName + ", pic=" + pic + ", status=" + status
                + ", key_num=" + keyNum + ", key_pass=" + keyPass + ", date="
                + date + ", express=" + express + "]";
    }
}
