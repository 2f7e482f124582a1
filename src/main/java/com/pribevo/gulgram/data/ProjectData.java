package com.pribevo.gulgram.data;

import java.util.List;

/**
 * One saved work: the editor's five data, the background photo's path (null for a colour card)
 * and the path of the picture saved from it.
 */
public class ProjectData {
    private TextData text;
    private StyleData style;
    private SignData sign;
    private DateData date;
    private List<StickerData> stickers;
    private String background;
    private String image;

    public TextData getText() { return text; }
    public void setText(TextData text) { this.text = text; }
    public StyleData getStyle() { return style; }
    public void setStyle(StyleData style) { this.style = style; }
    public SignData getSign() { return sign; }
    public void setSign(SignData sign) { this.sign = sign; }
    public DateData getDate() { return date; }
    public void setDate(DateData date) { this.date = date; }
    public List<StickerData> getStickers() { return stickers; }
    public void setStickers(List<StickerData> stickers) { this.stickers = stickers; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
