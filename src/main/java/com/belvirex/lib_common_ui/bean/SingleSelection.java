/*
 * Pairs a display name with an int value; the no-argument constructor lets Gson build it, and the
 * two-argument one fills both fields at once.
 */
package com.belvirex.lib_common_ui.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class SingleSelection {
    private String itemName;
    private int itemValue;

    /**
     * Leaves itemName null and itemValue 0 until they are set.
     */
    public SingleSelection() {
    }

    public SingleSelection(String itemName, int itemValue) {
        this.itemName = itemName;
        this.itemValue = itemValue;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemValue() {
        return itemValue;
    }

    public void setItemValue(int itemValue) {
        this.itemValue = itemValue;
    }
}
