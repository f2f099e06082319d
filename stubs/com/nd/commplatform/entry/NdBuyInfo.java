// Stand-in for the 91 platform's order: holds what NDSDK sets, for the stand-in's pay call to read.
package com.nd.commplatform.entry;

public class NdBuyInfo {
	private String serial = "";
	private String productName;
	private int productPrice;
	private int count;

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(String productId) {
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPayDescription(String payDescription) {
	}
}
