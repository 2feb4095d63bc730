package com.elladex.slidingsocial.been;

/**
 * Holds one link of a tweet as strings, tied to the tweet by tweet_id and Twitterid.
 */
public class Twitter_url_bean {
    /**
     * All fields are set only by the constructor; there are no setters.
     */
    private String tweet_id;
    private String Twitterid;
    private String url;
    private String expanded_url;
    private String display_url;

    /**
     * The values follow the column order of the twitter_urls table.
     */
    public Twitter_url_bean(String tweet_id, String Twitterid, String url, String expanded_url, String display_url) {
        super();
        // All five arguments are Strings, so a change to the twitter_urls column order has to be
        // matched here by hand.
        this.tweet_id = tweet_id;
        this.Twitterid = Twitterid;
        this.url = url;
        this.expanded_url = expanded_url;
        this.display_url = display_url;

    }

    public String getTweet_id() {
        return tweet_id;
    }

    public String getTwitterid() {
        return Twitterid;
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
}
