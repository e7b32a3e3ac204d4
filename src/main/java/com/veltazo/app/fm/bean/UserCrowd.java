/*
 * Holds a group's data in private fields behind getters and setters. Every String setter except
 * those for crowdNickName, crowdHeadImage and createDate trims its argument and keeps null as
 * null, so stored text has no surrounding whitespace. Numeric fields are boxed Integers and may be
 * null.
 */
package com.veltazo.app.fm.bean;

public class UserCrowd {

    private Integer id;
    private String crowdName;
    private String crowdAddress;
    private String crowdKeyF;
    private String crowdKeyS;
    private String crowdKeyT;
    private String crowdImagesPath;
    private String crowdText;
    private String crowdUsers;
    private String crowdHeadImage;
    private Integer crowdAuth;
    public String getCrowdNickName() {
        return crowdNickName;
    }

    /**
     * Stores the value as given, without the trimming that most String setters here apply.
     */
    public void setCrowdNickName(String crowdNickName) {
        this.crowdNickName = crowdNickName;
    }

    /**
     * Returns a boxed Integer that is null until set; unboxing it into an int in that state throws
     * NullPointerException.
     */
    public Integer getCrowdAuth() {
        return crowdAuth;
    }

    public void setCrowdAuth(Integer crowdAuth) {
        this.crowdAuth = crowdAuth;
    }

    /**
     * Declared below the methods that use it; Java field order does not affect access.
     */
    private String crowdNickName;

    public String getCrowdHeadImage() {
        return crowdHeadImage;
    }

    /**
     * Also stored untrimmed, so any surrounding whitespace is kept.
     */
    public void setCrowdHeadImage(String crowdHeadImage) {
        this.crowdHeadImage = crowdHeadImage;
    }




    private Integer userId;
    private String createDate;

    public Integer getUserId() {
        return userId;
    }

    /**
     * Accepts null, which getUserId then returns as is.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * createDate is stored untrimmed, unlike the crowd text fields.
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        // Trims before storing, so "  Hikers " becomes "Hikers"; null stays null instead of
        // throwing, and a blank string becomes empty.
        this.crowdName = crowdName == null ? null : crowdName.trim();
    }

    public String getCrowdAddress() {
        return crowdAddress;
    }

    public void setCrowdAddress(String crowdAddress) {
        this.crowdAddress = crowdAddress == null ? null : crowdAddress.trim();
    }

    public String getCrowdKeyF() {
        return crowdKeyF;
    }

    public void setCrowdKeyF(String crowdKeyF) {
        this.crowdKeyF = crowdKeyF == null ? null : crowdKeyF.trim();
    }

    public String getCrowdKeyS() {
        return crowdKeyS;
    }

    public void setCrowdKeyS(String crowdKeyS) {
        this.crowdKeyS = crowdKeyS == null ? null : crowdKeyS.trim();
    }

    public String getCrowdKeyT() {
        return crowdKeyT;
    }

    public void setCrowdKeyT(String crowdKeyT) {
        this.crowdKeyT = crowdKeyT == null ? null : crowdKeyT.trim();
    }

    public String getCrowdImagesPath() {
        return crowdImagesPath;
    }

    public void setCrowdImagesPath(String crowdImagesPath) {
        this.crowdImagesPath = crowdImagesPath == null ? null : crowdImagesPath.trim();
    }

    public String getCrowdText() {
        return crowdText;
    }

    public void setCrowdText(String crowdText) {
        this.crowdText = crowdText == null ? null : crowdText.trim();
    }

    public String getCrowdUsers() {
        return crowdUsers;
    }

    public void setCrowdUsers(String crowdUsers) {
        // Trimmed as a whole, so only outer whitespace is removed and anything inside the string
        // stays as given.
        this.crowdUsers = crowdUsers == null ? null : crowdUsers.trim();
    }
}
