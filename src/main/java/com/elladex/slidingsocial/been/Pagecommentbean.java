/*
 * Holds the same comment values as the comment bean in this package, plus page_call_id, which
 * comes first in the constructor. All thirteen fields are plain strings with a getter and setter
 * each, stored and returned as given.
 */
package com.elladex.slidingsocial.been;

public class Pagecommentbean{
    private String page_call_id;
    private String post_id;
    private String commentid;
    private String fromuserid;
    private String fromusername;
    private String profileimg;
    private String cmt_message;
    private String created_time;
    private String ref;
    private String userslikests;
    private String userslike;
    private String likes;
    private String remove;



    /**
     * After page_call_id the order is post id, comment id, author name, then author id, matching
     * the comment bean's constructor. A caller who passes the id before the name stores each value
     * in the other field. ref, userslikests, userslike, likes and remove are kept as raw strings.
     */
    public Pagecommentbean(String page_call_id, String post_id, String commentid,  String fromusername,String fromuserid, String profileimg, String cmt_message, String created_time, String ref, String userslikests, String userslike, String likes, String remove ) {
        super();
        this.page_call_id = page_call_id;
        this.post_id = post_id;
        this.commentid= commentid;
        this.fromuserid = fromuserid;
        this.fromusername = fromusername;
        this.profileimg= profileimg;
        this.cmt_message = cmt_message;
        this.created_time = created_time;
        this.ref = ref;
        this.userslikests = userslikests;
        this.userslike = userslike;
        this.likes = likes;
        this.remove = remove;

    }

    /**
     * Returns the first constructor argument, or the value of a later setter call.
     */
    public String getPage_call_id() {
        return page_call_id;
    }

    public void setPage_call_id(String page_call_id) {
        this.page_call_id = page_call_id;
    }

    public String getFromusername() {
        return fromusername;
    }

    public void setFromusername(String fromusername) {
        this.fromusername = fromusername;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getFromuserid() {
        return fromuserid;
    }

    public void setFromuserid(String fromuserid) {
        this.fromuserid = fromuserid;
    }

    public String getProfileimg() {
        return profileimg;
    }

    public void setProfileimg(String profileimg) {
        this.profileimg = profileimg;
    }

    public String getCmt_message() {
        return cmt_message;
    }

    public void setCmt_message(String cmt_message) {
        this.cmt_message = cmt_message;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getUserslikests() {
        return userslikests;
    }

    public void setUserslikests(String userslikests) {
        this.userslikests = userslikests;
    }

    public String getUserslike() {
        return userslike;
    }

    public void setUserslike(String userslike) {
        this.userslike = userslike;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getRemove() {
        return remove;
    }

    public void setRemove(String remove) {
        this.remove = remove;
    }
}
