/*
 * Holds one comment on a post as plain strings: the post, comment and author ids, the author's
 * name and profile image, the message and its creation time, and like-related values. The
 * constructor sets all twelve fields, and each field has a getter and setter. Nothing is checked
 * or converted, so numeric or flag values stay exactly the strings given.
 */
package com.elladex.slidingsocial.been;

public class Comment_feed_bean {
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
     * Parameter order differs from field order: the author's name is third and the author's id
     * fourth, so a caller who swaps them stores each value in the other field. ref, userslikests,
     * userslike, likes and remove are kept as raw strings, with no parsing.
     */
    public Comment_feed_bean(String post_id, String commentid, String fromusername,String fromuserid,String profileimg, String cmt_message, String created_time, String ref, String userslikests, String userslike, String likes, String remove ) {
        super();
        this.post_id = post_id;
        this.commentid= commentid;
        this.fromuserid = fromuserid;
        this.fromusername =fromusername;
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
     * The getter returns the name from the third constructor argument, or the value of a later
     * setter call.
     */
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
