package com.pribevo.gulgram.ui.edit;

/**
 * Told when a font cell is tapped, with the font's file name.
 */
public interface FontEventInterface {
    void onSelected(String fontName);
}
