/*
 * Holds one tweet as twenty-five strings, set by the constructor and read through getters by the
 * feed adapter. Flags and counts stay strings: the adapter checks media against "0" and "1", url
 * against "1", and retweeted and favorited against "true". It puts the two counts straight into
 * text views. Fields prefixed urlarray_ and mediaarray_ hold values for a link and an attached
 * media item, next to the tweet's own text, author and timestamp.
 */
package com.elladex.slidingsocial.been;

public class Twitter_feed_been{

    private String tweet_id;
    private String Twitterid;
    private String Text;
    private String source;
    /**
     * Shown by the adapter exactly as stored; no date parsing happens here.
     */
    private String createdat;
    private String userid;
    private String username;
    private String screen_name;
    private String profilelink;
    /**
     * Passed to Picasso as the profile image URL, with rounded corners applied.
     */
    private String profileimage;
    /**
     * Both counts are strings passed unchanged to TextView.setText, so a value such as "12" is
     * shown as "12".
     */
    private String retweetcount;
    private String favoritecount;
    /**
     * The adapter shows urlarray_display_url only when url equals "1". It loads
     * mediaarray_media_url as the photo only when media equals "1". retweeted and favorited select
     * the active icon only when equal to "true".
     */
    private String url,urlarray_url,urlarray_expanded_url,urlarray_display_url,tweetedtype,retweeted,favorited,media,mediaarray_media_url,mediaarray_url,mediaarray_expanded_url, mediaarray_display_url,mediaarray_type;

    /**
     * The twenty-five parameters follow the field declaration order and are stored without checks.
     * A null flag later makes the adapter's equals call throw, and its catch ends binding for that
     * row.
     */
    public Twitter_feed_been(String tweet_id, String Twitterid, String Text, String source, String createdat, String userid,
                             String username, String screen_name, String profilelink, String profileimage,
                             String retweetcount, String favoritecount, String url,String urlarray_url,String urlarray_expanded_url,
                             String urlarray_display_url,String tweetedtype,String retweeted,String favorited,String media,
                             String mediaarray_media_url,String mediaarray_url,String mediaarray_expanded_url, String mediaarray_display_url,
                             String mediaarray_type ) {
        super();
        this.tweet_id = tweet_id;
        this.Twitterid = Twitterid;
        this.Text = Text;
        this.source = source;
        this.createdat = createdat;
        this.userid = userid;
        this.username =username;
        this.screen_name= screen_name;
        this.profilelink = profilelink;
        this.profileimage = profileimage;
        this.retweetcount =retweetcount;
        this.favoritecount = favoritecount;
        this.url = url;
        this.urlarray_url =urlarray_url;
        this.urlarray_expanded_url= urlarray_expanded_url;
        this.urlarray_display_url = urlarray_display_url;
        this.tweetedtype = tweetedtype;
        this.retweeted =retweeted;
        this.favorited =favorited;
        this.media= media;
        this.mediaarray_media_url= mediaarray_media_url;
        this.mediaarray_url =mediaarray_url;
        this.mediaarray_expanded_url =mediaarray_expanded_url;
        this.mediaarray_display_url =mediaarray_display_url;
        this.mediaarray_type= mediaarray_type;

    }

    public String getUrlarray_url() {
        return urlarray_url;
    }

    public void setUrlarray_url(String urlarray_url) {
        this.urlarray_url = urlarray_url;
    }

    public String getUrlarray_expanded_url() {
        return urlarray_expanded_url;
    }

    public void setUrlarray_expanded_url(String urlarray_expanded_url) {
        this.urlarray_expanded_url = urlarray_expanded_url;
    }

    /**
     * Read by the adapter as the link text when url is "1".
     */
    public String getUrlarray_display_url() {
        return urlarray_display_url;
    }

    public void setUrlarray_display_url(String urlarray_display_url) {
        this.urlarray_display_url = urlarray_display_url;
    }

    /**
     * Read by the adapter as the photo URL when media is "1".
     */
    public String getMediaarray_media_url() {
        return mediaarray_media_url;
    }

    public void setMediaarray_media_url(String mediaarray_media_url) {
        this.mediaarray_media_url = mediaarray_media_url;
    }

    public String getMediaarray_url() {
        return mediaarray_url;
    }

    public void setMediaarray_url(String mediaarray_url) {
        this.mediaarray_url = mediaarray_url;
    }

    public String getMediaarray_expanded_url() {
        return mediaarray_expanded_url;
    }

    public void setMediaarray_expanded_url(String mediaarray_expanded_url) {
        this.mediaarray_expanded_url = mediaarray_expanded_url;
    }

    public String getMediaarray_display_url() {
        return mediaarray_display_url;
    }

    public void setMediaarray_display_url(String mediaarray_display_url) {
        this.mediaarray_display_url = mediaarray_display_url;
    }

    public String getMediaarray_type() {
        return mediaarray_type;
    }

    public void setMediaarray_type(String mediaarray_type) {
        this.mediaarray_type = mediaarray_type;
    }

    public String getTweet_id() {
        return tweet_id;
    }

    public void setTweet_id(String tweet_id) {
        this.tweet_id = tweet_id;
    }

    public String getTwitterid() {
        return Twitterid;
    }

    /**
     * The field is capitalized and the parameter is not, so the assignment needs no this; setText
     * below works the same way.
     */
    public void setTwitterid(String twitterid) {
        Twitterid = twitterid;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreatedat() {
        return createdat;
    }

    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getProfilelink() {
        return profilelink;
    }

    public void setProfilelink(String profilelink) {
        this.profilelink = profilelink;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public String getRetweetcount() {
        return retweetcount;
    }

    public void setRetweetcount(String retweetcount) {
        this.retweetcount = retweetcount;
    }

    public String getFavoritecount() {
        return favoritecount;
    }

    public void setFavoritecount(String favoritecount) {
        this.favoritecount = favoritecount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTweetedtype() {
        return tweetedtype;
    }

    public void setTweetedtype(String tweetedtype) {
        this.tweetedtype = tweetedtype;
    }

    public String getRetweeted() {
        return retweeted;
    }

    public void setRetweeted(String retweeted) {
        this.retweeted = retweeted;
    }

    public String getFavorited() {
        return favorited;
    }

    public void setFavorited(String favorited) {
        this.favorited = favorited;
    }

    /**
     * "0" hides the adapter's photo toggle, "1" also loads the photo, and any other value shows
     * the toggle without loading anything.
     */
    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }
}
