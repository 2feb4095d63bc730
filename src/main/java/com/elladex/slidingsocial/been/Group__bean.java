/*
 * Holds one group as strings: its id, name and image, a connection id and status, and a network
 * value. The constructor sets all six fields in declaration order, and each has a plain getter and
 * setter.
 */
package com.elladex.slidingsocial.been;

public class Group__bean {
    private String groupid;
    private String groupname;
    private String image;
    private String connectid;
    private String connectstatus;
    private String network;

    /**
     * Values are stored as given with no checks, so the connection status stays whatever string
     * the caller passes.
     */
    public Group__bean(String groupid, String groupname,String image,String connectid,String connectstatus,String network) {
        super();
        this.groupid = groupid;
        this.groupname= groupname;
        this.image = image;
        this.connectid = connectid;
        this.connectstatus =connectstatus;
        this.network= network;

    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getConnectid() {
        return connectid;
    }

    public void setConnectid(String connectid) {
        this.connectid = connectid;
    }

    public String getConnectstatus() {
        return connectstatus;
    }

    public void setConnectstatus(String connectstatus) {
        this.connectstatus = connectstatus;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}
