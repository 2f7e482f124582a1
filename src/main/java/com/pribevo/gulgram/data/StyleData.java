/*
 * Holds the card background with defaults of opaque black, style 0, full overlay opacity, no blur
 * and a square aspect; it stores values and checks no range.
 */
package com.pribevo.gulgram.data;

/**
 * The card's background: colour, style, overlay opacity (0-1), blur and aspect (height / width).
 */
public class StyleData {
    /**
     * ARGB with alpha byte 0xff and zero red, green and blue, so opaque black.
     */
    private int color = 0xff000000;
    private int style;
    private float alpha = 1.0f;
    private int blur;
    /**
     * Height over width: 1.0 is square, and 1.25 makes a 1000 px wide card 1250 px high.
     */
    private float aspect = 1.0f;

    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getStyle() { return style; }
    public void setStyle(int style) { this.style = style; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public int getBlur() { return blur; }
    public void setBlur(int blur) { this.blur = blur; }
    public float getAspect() { return aspect; }
    public void setAspect(float aspect) { this.aspect = aspect; }
}
