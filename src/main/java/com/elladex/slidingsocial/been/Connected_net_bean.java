/*
 * Holds one connected network account as strings: record ids, a display name and type, a username,
 * an OAuth user id, an access token and its secret, a password value and a blog id. The
 * constructor assigns all ten fields in declaration order, and each field has a plain getter and
 * setter.
 */
package com.elladex.slidingsocial.been;

public class Connected_net_bean {
    private String Id;
    private String Ident;
    private String Name;
    private String Type;
    private String username;
    private String oauth_uid;
    private String access_token;
    private String access_token_secreat;
    private String google_password;
    private String blogId;

    /**
     * Arguments are stored as given, in the same order as the fields are declared; nothing is
     * trimmed, parsed or checked for null.
     */
    public Connected_net_bean( String Id, String Ident, String Name, String Type, String username, String oauth_uid, String access_token, String access_token_secreat, String google_password, String blogId) {
        super();
        this.Id= Id;
        this.Ident =Ident;
        this.Name = Name;
        this.Type = Type;
        this.username = username;
        this.oauth_uid = oauth_uid;
        this.access_token = access_token;
        this.access_token_secreat = access_token_secreat;
        this.google_password = google_password;
        this.blogId = blogId;

    }

    public String getId() {
        return Id;
    }

    /**
     * The fields start with a capital letter and the parameters with a lowercase one, so this
     * setter and the next three reach the field without this.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getIdent() {
        return Ident;
    }

    public void setIdent(String ident) {
        Ident = ident;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOauth_uid() {
        return oauth_uid;
    }

    public void setOauth_uid(String oauth_uid) {
        this.oauth_uid = oauth_uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccess_token_secreat() {
        return access_token_secreat;
    }

    public void setAccess_token_secreat(String access_token_secreat) {
        this.access_token_secreat = access_token_secreat;
    }

    public String getGoogle_password() {
        return google_password;
    }

    public void setGoogle_password(String google_password) {
        this.google_password = google_password;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }
}
