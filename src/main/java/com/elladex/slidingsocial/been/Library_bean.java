package com.elladex.slidingsocial.been;

/**
 * Holds one library link as strings. The category list reuses it with only CategoryName filled
 * and the other five values empty.
 */
public class Library_bean {
    /**
     * Every field is set only by the constructor and there are no setters, so a changed link needs
     * a new instance.
     */
    private String CategoryId;
    private String CategoryName;
    private String Id;
    private String FileTitle;
    private String FileUrl;
    private String url_type;

    /**
     * url_type is the "image" or "video" text the library screen worked out from the file's
     * content type; it is stored and returned as given.
     */
    public Library_bean(String CategoryId, String CategoryName, String Id, String FileTitle, String FileUrl, String url_type) {
        super();
        this.CategoryId = CategoryId;
        this.CategoryName = CategoryName;
        this.Id = Id;
        this.FileTitle = FileTitle;
        this.FileUrl = FileUrl;
        this.url_type = url_type;

    }

    public String getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getId() {
        return Id;
    }

    public String getFileTitle() {
        return FileTitle;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public String getUrl_type() {
        return url_type;
    }
}
