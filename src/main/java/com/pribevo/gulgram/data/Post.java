/*
 * Holds one post's date and four links (full, large, thumbnail and user) as plain strings with a
 * getter and setter for each; every field starts null and nothing here parses or checks the
 * values.
 */
package com.pribevo.gulgram.data;

/**
 * One post of the "today" node. Field names are the database's.
 */
public class Post {
    /**
     * Kept as text, so the class never reads it as a date and any ordering done on it is by
     * string.
     */
    private String postdate;
    private String full_url;
    private String large_url;
    private String thumb_url;
    private String user_url;

    public String getPostdate() { return postdate; }
    public void setPostdate(String postdate) { this.postdate = postdate; }
    public String getFull_url() { return full_url; }
    public void setFull_url(String full_url) { this.full_url = full_url; }
    public String getLarge_url() { return large_url; }
    public void setLarge_url(String large_url) { this.large_url = large_url; }
    public String getThumb_url() { return thumb_url; }
    public void setThumb_url(String thumb_url) { this.thumb_url = thumb_url; }
    public String getUser_url() { return user_url; }
    public void setUser_url(String user_url) { this.user_url = user_url; }
}
