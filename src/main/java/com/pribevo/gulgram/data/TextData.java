/*
 * Holds one text's look and place, with defaults of empty words, opaque white, no font, no extra
 * letter spacing, single line spacing, full opacity, no rotation and zero offset; SignData and
 * StickerData extend it, so they start with the same defaults.
 */
package com.pribevo.gulgram.data;

/**
 * A text on the card: its words, colour, font file name, spacing, opacity (0-255), rotation and
 * offset from the centre.
 */
public class TextData {
    /**
     * Empty rather than null, so a new sign counts as empty and stays hidden.
     */
    private String text = "";
    private int color = 0xffffffff;
    /**
     * Null means no font chosen; MenuFont then checks the default entry, and
     * TypefaceProvider.GetTypeFace gives the system font for it.
     */
    private String font;
    private float letterspacing = 0.0f;
    private float linespacing = 1.0f;
    /**
     * 0xff is 255, fully opaque; unlike StyleData's 0-1 float opacity, this one is a 0-255 int.
     */
    private int alpha = 0xff;
    private float degree;
    private float x;
    private float y;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public String getFont() { return font; }
    public void setFont(String font) { this.font = font; }
    public float getLetterspacing() { return letterspacing; }
    public void setLetterspacing(float letterspacing) { this.letterspacing = letterspacing; }
    public float getLinespacing() { return linespacing; }
    public void setLinespacing(float linespacing) { this.linespacing = linespacing; }
    public int getAlpha() { return alpha; }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    public float getDegree() { return degree; }
    public void setDegree(float degree) { this.degree = degree; }
    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
}
