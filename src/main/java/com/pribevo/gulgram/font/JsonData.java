package com.pribevo.gulgram.font;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's font data file (assets/fonts.json): the fonts the editor offers.
 */
public class JsonData {
    private List<FontLicense> fonts = new ArrayList<>();

    public List<FontLicense> getFonts() {
        return fonts;
    }

    /**
     * One font: its file name (the name in the font dir and in storage), the name shown, an
     * optional preview drawable's name, and its licence. The built-in default entry has no
     * licence.
     */
    public static class FontLicense {
        private String file;
        private String name;
        private String preview;
        private String license;
        private String licenseText;
        private String link;

        public String getFile() {
            return file;
        }

        public String getName() {
            return name;
        }

        public String getPreview() {
            return preview;
        }

        public String getLicense() {
            return license;
        }

        public String getLicenseText() {
            return licenseText;
        }

        public String getLink() {
            return link;
        }
    }
}
