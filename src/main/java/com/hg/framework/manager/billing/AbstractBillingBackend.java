package com.hg.framework.manager.billing;

import com.hg.framework.FrameworkWrapper;

import java.util.HashMap;

/**
 * Base of the billing backends: reads the items the module sells from its properties.
 * billingmanager.managed.item.N and billingmanager.consumable.item.N (N = 0, 1, ... up to the
 * first missing one) give the game's item identifier; the same name with ".productid" appended
 * gives the store's product identifier, by default the item identifier.
 */
public abstract class AbstractBillingBackend implements BillingBackend {

    public final String moduleIdentifier;
    /** By item identifier. */
    protected final HashMap<String, ItemData> registeredItems = new HashMap<String, ItemData>();
    /** The same items by product identifier. */
    public final HashMap<String, ItemData> itemDataMap = new HashMap<String, ItemData>();

    protected AbstractBillingBackend(String moduleIdentifier, HashMap<String, String> properties) {
        this.moduleIdentifier = moduleIdentifier;
        registerItems("billingmanager.managed.item", properties, false);
        registerItems("billingmanager.consumable.item", properties, true);
    }

    private void registerItems(String prefix, HashMap<String, String> properties, boolean consumable) {
        for (int i = 0; ; i++) {
            String itemIdentifier = FrameworkWrapper.getStringProperty(prefix + "." + i, properties, null);
            if (itemIdentifier == null) {
                return;
            }
            String productIdentifier = FrameworkWrapper.getStringProperty(prefix + "." + i + ".productid", properties, itemIdentifier);
            ItemData item = new ItemData(itemIdentifier, productIdentifier, consumable);
            registeredItems.put(itemIdentifier, item);
            itemDataMap.put(productIdentifier, item);
        }
    }

    /** The game's identifier of a product; an unknown product is returned as it is. */
    public String getItemIdentifier(String productIdentifier) {
        ItemData item = itemDataMap.get(productIdentifier);
        return item != null ? item.itemIdentifier : productIdentifier;
    }

    /** The store's identifier of an item; an unknown item is returned as it is. */
    public String getProductIdentifier(String itemIdentifier) {
        ItemData item = registeredItems.get(itemIdentifier);
        return item != null ? item.productIdentifier : itemIdentifier;
    }

    /** The identifier the game's item information is created under. */
    public String getNativeItemId(String productIdentifier) {
        return getItemIdentifier(productIdentifier);
    }

    public boolean isConsumableItem(String productIdentifier) {
        ItemData item = itemDataMap.get(productIdentifier);
        return item != null && item.consumable;
    }

    /** One line per registered item, for the backends' debug logs. */
    protected void appendItemInfo(StringBuilder builder) {
        for (ItemData item : registeredItems.values()) {
            builder.append("    Item: ").append(item.itemIdentifier).append(" (").append(item.productIdentifier)
                    .append(item.consumable ? ", consumable" : ", managed").append(")\n");
        }
    }
}
