/*
 * Carries one post to the list adapters unchanged: the constructor stores each argument as given,
 * the getters return those same strings, and there are no setters, so a changed post needs a new
 * FeedItem. Pagefeedbean is passed wherever a FeedItem is expected, which lets PageFeedListAdapter
 * reuse FacebookFeedListAdapter's row binding for page and group posts.
 */
package com.elladex.slidingsocial.been;

/**
 * Holds one Facebook timeline post as strings, in the column order of the fb_feed table. Flags
 * and counts are strings too: likestatus is "Like" or "Unlike", canLike and canComment "true"
 * or "false", and values read back from the database may be the text "null".
 */
public class FeedItem {
    /**
     * Holds the fb_id value; postid below is stored separately.
     */
    private String id;
    private String profilepic;
    private String profilename;
    private String message;
    private String postpic;
    private String postname;
    private String postdescrip;
    private String postcaption;
    /**
     * FacebookFeedListAdapter shows the story in place of message when message is empty.
     */
    private String poststory;
    /**
     * A non-empty link makes the adapter show the block with name, caption and description.
     */
    private String postlink;
    /**
     * The adapter compares this with "video" to decide whether the play mark shows.
     */
    private String posttype;
    private String createdate;
    private String updatedate;
    /**
     * Counts are text; the adapter appends " Likes", " Comments" or " Shares" unless the value is
     * empty or "null".
     */
    private String likescount;
    private String commentcount;
    private String postid;
    private String likestatus;
    private String applicationid;
    private String ststype;
    private String storytags;
    private String profilelink;
    private String postsource;
    /**
     * The adapter hides the like or comment button only for the exact text "false".
     */
    private String canLike;
    private String canComment;
    private String listcomments;
    private String commentspaginationafter;
    private String nextpage;
    private String shareCount;

    /**
     * Takes the 28 fb_feed columns in table order; id is the fb_id column. All values are
     * positional strings, so swapping two arguments still compiles.
     */
    public FeedItem(String id, String profilepic, String profilename, String message,
            String postpic, String postname, String postdescrip, String postcaption,
            String poststory, String postlink, String posttype, String createdate,
            String updatedate, String likescount, String commentcount, String postid,
            String likestatus, String applicationid, String ststype, String storytags,
            String profilelink, String postsource, String canLike, String canComment,
            String listcomments, String commentspaginationafter, String nextpage,
            String shareCount) {
        super();
        // No value is checked or trimmed here; the adapter calls equals on many of these values,
        // so none of those may be null.
        this.id = id;
        this.profilepic = profilepic;
        this.profilename = profilename;
        this.message = message;
        this.postpic = postpic;
        this.postname = postname;
        this.postdescrip = postdescrip;
        this.postcaption = postcaption;
        this.poststory = poststory;
        this.postlink = postlink;
        this.posttype = posttype;
        this.createdate = createdate;
        this.updatedate = updatedate;
        this.likescount = likescount;
        this.commentcount = commentcount;
        this.postid = postid;
        this.likestatus = likestatus;
        this.applicationid = applicationid;
        this.ststype = ststype;
        this.storytags = storytags;
        this.profilelink = profilelink;
        this.postsource = postsource;
        this.canLike = canLike;
        this.canComment = canComment;
        this.listcomments = listcomments;
        this.commentspaginationafter = commentspaginationafter;
        this.nextpage = nextpage;
        this.shareCount = shareCount;
    }

    public String getId() {
        return id;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public String getProfilename() {
        return profilename;
    }

    public String getMessage() {
        return message;
    }

    public String getPostpic() {
        return postpic;
    }

    public String getPostname() {
        return postname;
    }

    public String getPostdescrip() {
        return postdescrip;
    }

    public String getPostcaption() {
        return postcaption;
    }

    public String getPoststory() {
        return poststory;
    }

    public String getPostlink() {
        return postlink;
    }

    public String getPosttype() {
        return posttype;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public String getLikescount() {
        return likescount;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getPostid() {
        return postid;
    }

    public String getLikestatus() {
        return likestatus;
    }

    public String getApplicationid() {
        return applicationid;
    }

    public String getStstype() {
        return ststype;
    }

    public String getStorytags() {
        return storytags;
    }

    public String getProfilelink() {
        return profilelink;
    }

    public String getPostsource() {
        return postsource;
    }

    public String getCanLike() {
        return canLike;
    }

    public String getCanComment() {
        return canComment;
    }

    public String getListcomments() {
        return listcomments;
    }

    public String getCommentspaginationafter() {
        return commentspaginationafter;
    }

    public String getNextpage() {
        return nextpage;
    }

    public String getShareCount() {
        return shareCount;
    }
}
