package com.elladex.slidingsocial.been;

/**
 * Holds one Facebook page as strings, in the column order of the pages tables.
 */
public class Facebookpagebean {
    /**
     * Fields are set only by the constructor, and the class has no setters, so a changed page
     * needs a new instance.
     */
    private String Id;
    private String page_id;
    private String coverphoto;
    private String pagename;
    private String pagelink;
    private String username;
    private String profileimage;
    private String NetworkId;

    /**
     * All eight values are positional strings, ending with NetworkId; callers pass them in the
     * same order as the SELECT and INSERT column lists.
     */
    public Facebookpagebean(String Id, String page_id, String coverphoto, String pagename, String pagelink, String username, String profileimage, String NetworkId) {
        super();
        this.Id = Id;
        this.page_id = page_id;
        this.coverphoto = coverphoto;
        this.pagename = pagename;
        this.pagelink = pagelink;
        this.username = username;
        this.profileimage = profileimage;
        this.NetworkId = NetworkId;

    }

    public String getId() {
        return Id;
    }

    /**
     * PostVideoActivity lists this value, not Id, as the share target for the page.
     */
    public String getPage_id() {
        return page_id;
    }

    public String getCoverphoto() {
        return coverphoto;
    }

    public String getPagename() {
        return pagename;
    }

    public String getPagelink() {
        return pagelink;
    }

    public String getUsername() {
        return username;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public String getNetworkId() {
        return NetworkId;
    }
}
