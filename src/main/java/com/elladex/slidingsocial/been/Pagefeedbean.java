package com.elladex.slidingsocial.been;

/**
 * Same post fields as FeedItem, plus page_call_id given first: the page or group the post was
 * loaded for. Rows of the page_feeds table, shared by the page and group feeds.
 */
public class Pagefeedbean extends FeedItem {
    /**
     * Kept apart from FeedItem's id, which holds the page_id column, so one post row can carry
     * both the post's page and the page or group whose feed was requested.
     */
    private String page_call_id;

    /**
     * page_call_id comes first, then the 28 FeedItem values; id is the page_id column. All values
     * are positional strings, so swapping two arguments still compiles.
     */
    public Pagefeedbean(String page_call_id, String id, String profilepic, String profilename,
            String message, String postpic, String postname, String postdescrip, String postcaption,
            String poststory, String postlink, String posttype, String createdate,
            String updatedate, String likescount, String commentcount, String postid,
            String likestatus, String applicationid, String ststype, String storytags,
            String profilelink, String postsource, String canLike, String canComment,
            String listcomments, String commentspaginationafter, String nextpage,
            String shareCount) {
        // Java requires super to run first, so page_call_id is stored only after the FeedItem
        // fields are set. The other 28 values pass on in the order they arrive.
        super(id, profilepic, profilename, message, postpic, postname, postdescrip, postcaption,
                poststory, postlink, posttype, createdate, updatedate, likescount, commentcount,
                postid, likestatus, applicationid, ststype, storytags, profilelink, postsource,
                canLike, canComment, listcomments, commentspaginationafter, nextpage, shareCount);
        this.page_call_id = page_call_id;
    }

    public String getPage_call_id() {
        return page_call_id;
    }
}
