package com.pribevo.gulgram.data;

/**
 * A short text stuck on the card; only visible stickers (1) are drawn.
 */
public class StickerData extends TextData {
    private int visible = 0;

    public int getVisible() { return visible; }
    public void setVisible(int visible) { this.visible = visible; }
}
