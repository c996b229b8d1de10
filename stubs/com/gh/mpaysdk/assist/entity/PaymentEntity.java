/*
 * Stand-in for the billing SDK's payment request: the fields that Pay sets.
 */
package com.gh.mpaysdk.assist.entity;

public class PaymentEntity {
	private String serverId;
	private String companyName;
	private String productDescription;
	private String gameName;
	private String productName;
	private String currentPrice;
	private String feeId;
	private String exOrderNo;
	private String privateStr;

	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setCompanyName(String companyName) { this.companyName = companyName; }
	public void setProductDescription(String productDescription) { this.productDescription = productDescription; }
	public void setGameName(String gameName) { this.gameName = gameName; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setCurrentPrice(String currentPrice) { this.currentPrice = currentPrice; }
	public void setFeeId(String feeId) { this.feeId = feeId; }
	public void setExOrderNo(String exOrderNo) { this.exOrderNo = exOrderNo; }
	public void setPrivateStr(String privateStr) { this.privateStr = privateStr; }
}
