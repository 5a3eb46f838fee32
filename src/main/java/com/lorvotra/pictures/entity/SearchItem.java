/*
 * Holds one search list entry, its text plus a type, where 0 marks a history suggestion and plain
 * server terms get 1.
 */
package com.lorvotra.pictures.entity;

public final class SearchItem {

    private int type; // 0:suggestion, others represent not.

    private String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }
    
    public String getText() {
        return text;
    }
}
