/*
 * Unchanging description of one store product. Price, title and description are display strings
 * taken as the store reports them and are not parsed, so the price keeps the store's own
 * formatting.
 */
package com.nordanix.plugins.ainapppurchase;

public class ItemDescription {
	private final String productId;
	private final InAppPurchaseType type;
	private final String price;
	private final String title;
	private final String description;

	public ItemDescription(String productId, InAppPurchaseType type, String price, String title, String description) {
		this.productId = productId;
		this.type = type;
		this.price = price;
		this.title = title;
		this.description = description;
	}

	public String getProductId() {
		return this.productId;
	}

	public InAppPurchaseType getType() {
		return this.type;
	}

	public String getPrice() {
		return this.price;
	}

	public String getTitle() {
		return this.title;
	}

	public String getDescription() {
		return this.description;
	}
}
