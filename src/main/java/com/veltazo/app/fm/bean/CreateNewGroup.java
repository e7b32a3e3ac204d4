/*
 * Holds the data for a new group. userId is a public field, and every other field is private
 * behind a getter and setter pair. Each accessor stores or returns the field as is, with no checks
 * and no copying, so a String field reads null and id reads 0 until it is set. No field depends on
 * another, so setter calls can come in any order.
 */
package com.veltazo.app.fm.bean;

public class CreateNewGroup {
    /**
     * This is the only field without accessors, so callers read and write it directly. It is a
     * String, while id is an int.
     */
    public String userId;
    private String crowdUsers;
    private String crowdName;
    private String crowdNickName;
    private String crowdAuth;
    private int id;
    private String crowdAddress;
    private String crowdHeadImage;
    private String crowdImagesPath;
    private String crowdText;
    /**
     * crowdKeyF, crowdKeyS and crowdKeyT are three separate Strings, each with its own accessors,
     * not a collection.
     */
    private String crowdKeyF;
    private String crowdKeyS;
    private String crowdKeyT;

    public String getCrowdNickName() {
        return crowdNickName;
    }

    public void setCrowdNickName(String crowdNickName) {
        this.crowdNickName = crowdNickName;
    }

    public String getCrowdAuth() {
        return crowdAuth;
    }

    public void setCrowdAuth(String crowdAuth) {
        this.crowdAuth = crowdAuth;
    }

    public String getCrowdAddress() {
        return crowdAddress;
    }

    public void setCrowdAddress(String crowdAddress) {
        this.crowdAddress = crowdAddress;
    }

    public String getCrowdHeadImage() {
        return crowdHeadImage;
    }

    public void setCrowdHeadImage(String crowdHeadImage) {
        this.crowdHeadImage = crowdHeadImage;
    }

    public String getCrowdImagesPath() {
        return crowdImagesPath;
    }

    public void setCrowdImagesPath(String crowdImagesPath) {
        this.crowdImagesPath = crowdImagesPath;
    }

    public String getCrowdKeyF() {
        return crowdKeyF;
    }

    public void setCrowdKeyF(String crowdKeyF) {
        this.crowdKeyF = crowdKeyF;
    }

    public String getCrowdKeyS() {
        return crowdKeyS;
    }

    public void setCrowdKeyS(String crowdKeyS) {
        this.crowdKeyS = crowdKeyS;
    }

    public String getCrowdKeyT() {
        return crowdKeyT;
    }

    public void setCrowdKeyT(String crowdKeyT) {
        this.crowdKeyT = crowdKeyT;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public String getCrowdText() {
        return crowdText;
    }

    public void setCrowdText(String crowdText) {
        this.crowdText = crowdText;
    }

    public String getCrowdUsers() {
        return crowdUsers;
    }

    public void setCrowdUsers(String crowdUsers) {
        this.crowdUsers = crowdUsers;
    }

    public int getId() {
        return id;
    }

    /**
     * Accepts any int, including 0 and negatives. The field is also 0 before any call.
     */
    public void setId(int id) {
        this.id = id;
    }
}
