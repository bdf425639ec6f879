package com.hg.framework.manager.billing;

import org.json.JSONObject;

/**
 * One registered item: the game's identifier, the store's product identifier, whether it is
 * consumed, and the name and price the store reports.
 */
public class ItemData {

    public final String itemIdentifier;
    public final String productIdentifier;
    public final boolean consumable;
    private String name;
    private String price;

    public ItemData(String itemIdentifier, String productIdentifier, boolean consumable) {
        this.itemIdentifier = itemIdentifier;
        this.productIdentifier = productIdentifier;
        this.consumable = consumable;
    }

    /** Takes "title" and "price" from a store's item details; a missing field keeps its value. */
    public void updateFromJsonObject(JSONObject details) {
        name = details.optString("title", name);
        price = details.optString("price", price);
    }

    public String getItemName() {
        return name;
    }

    public String getItemPriceString() {
        return price;
    }
}
