/*
 * Replacement for the analytics SDK's payment event: the fields that Stat sets, and their text
 * for the log.
 */
package com.gh.analysesdk.assist.entity;

public class PaymentEntity {
	private String account;
	private String serverId;
	private int amount;
	private String orderId;
	private String playName;
	private String payType;

	public void setAccount(String account) { this.account = account; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setAmount(int amount) { this.amount = amount; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public void setPlayName(String playName) { this.playName = playName; }
	public void setPayType(String payType) { this.payType = payType; }

	@Override
	public String toString() {
		return "account=" + account + " serverId=" + serverId + " amount=" + amount + " orderId=" + orderId
				+ " playName=" + playName + " payType=" + payType;
	}
}
