package com.pribevo.gulgram.unslpash;

/**
 * One photo of an Unsplash search result, with only the fields the app reads. Gson fills it from
 * the API's JSON, so the field names are Unsplash's.
 */
public class UnsplashPhoto {

    private String id;
    private Urls urls;
    private User user;

    public String getId() { return id; }
    public Urls getUrls() { return urls; }
    public User getUser() { return user; }

    /** thumb (about 200px wide) for the grid, small (400px) for the list, regular (1080px) to edit. */
    public static class Urls {
        private String thumb;
        private String small;
        private String regular;

        public String getThumb() { return thumb; }
        public String getSmall() { return small; }
        public String getRegular() { return regular; }
    }

    /** The photographer, credited under the picture; links.html is the profile page. */
    public static class User {
        private String name;
        private Links links;

        public String getName() { return name; }
        public Links getLinks() { return links; }
    }

    public static class Links {
        private String html;

        public String getHtml() { return html; }
    }
}
