package com.elladex.slidingsocial.been;

/**
 * Holds one media entry of a tweet as strings, tied to the tweet by tweet_id and Twitterid.
 */
public class Twitter_media_been {
    /**
     * All fields are set only by the constructor; there are no setters.
     */
    private String tweet_id;
    private String Twitterid;
    private String media_url;
    private String url;
    private String expanded_url;
    private String display_url;
    private String type;

    /**
     * The values follow the column order of the twitter_media table; media_url comes before url.
     */
    public Twitter_media_been(String tweet_id, String Twitterid, String media_url, String url, String expanded_url, String display_url, String type) {
        super();
        this.tweet_id = tweet_id;
        this.Twitterid = Twitterid;
        // media_url and url are separate columns. Every argument is a String, so swapping these
        // two still compiles and puts each link in the other field.
        this.media_url = media_url;
        this.url = url;
        this.expanded_url = expanded_url;
        this.display_url = display_url;
        this.type = type;

    }

    public String getTweet_id() {
        return tweet_id;
    }

    public String getTwitterid() {
        return Twitterid;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getUrl() {
        return url;
    }

    public String getExpanded_url() {
        return expanded_url;
    }

    public String getDisplay_url() {
        return display_url;
    }

    public String getType() {
        return type;
    }
}
