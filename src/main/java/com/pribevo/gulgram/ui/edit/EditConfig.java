package com.pribevo.gulgram.ui.edit;

/**
 * Settings of the card styles: 0 the photo as it is, 1 the photo faded into the colour, 2 the
 * blurred photo faded into the colour. A card without a photo shows its colour.
 */
public class EditConfig {
    private static final float[] STYLE_ALPHAS = {1.0f, 0.5f, 0.3f};

    /**
     * Opacity of the photo drawn over the card's colour for the style.
     */
    public static float GetStyleAlpha(int style){
        return STYLE_ALPHAS[style];
    }
}
