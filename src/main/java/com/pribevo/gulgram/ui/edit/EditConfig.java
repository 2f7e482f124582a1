package com.pribevo.gulgram.ui.edit;

/**
 * Settings of the card styles: 0 plain colour, 1 photo under the colour, 2 blurred photo under the
 * colour.
 */
public class EditConfig {
    private static final float[] STYLE_ALPHAS = {1.0f, 0.5f, 0.3f};

    /**
     * Opacity of the colour drawn over the card for the style.
     */
    public static float GetStyleAlpha(int style){
        return STYLE_ALPHAS[style];
    }
}
