/*
 * Describes one node of an organization hierarchy along with its display media, linking to other
 * nodes both by id (upperId, highestId) and by object reference (fatherInfo, childrenInfo and the
 * instituFrameWorkInfos list). Most string setters trim and keep null as null; setInfoName is the
 * exception and stores its argument unchanged. Every field is a boxed or reference type, so any
 * getter can return null when the value was never set. Setters store lists by reference and
 * getters return them the same way, so edits through a returned list show up in this object.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class InstituFrameWorkInfo {
    private Integer id;
    private List<UserCrowd> userCrowds;
    private Integer userId;

    private String infoCode;

    private Integer category;

    private String headImage;

    private String infoLogo;
    private String infoName;
    private String infoShowImages;

    private String infoShowVideo;

    private String infoShowAudio;

    private String infoShowText;

    /**
     * createDate is kept as trimmed text; nothing here parses it as a date.
     */
    private String createDate;
    // 上级机构id
    private Integer upperId;
    // 最高机构id
    private Integer highestId;

    private Integer groupNumber;

    /**
     * Nested nodes of this same class, so one object can carry a whole subtree; the setter keeps
     * the list as given, without copying it.
     */
    private List<InstituFrameWorkInfo> instituFrameWorkInfos;
    private Integer infoNumber;
    private List<InstituFrameWorkView> instituFrameWorkViews;
    /**
     * fatherInfo and childrenInfo each point to a single node of this class; if two nodes point at
     * each other, the references form a cycle that any recursive walk over them has to stop on.
     */
    private InstituFrameWorkInfo fatherInfo;
    private InstituFrameWorkInfo childrenInfo;


    public List<InstituFrameWorkInfo> getInstituFrameWorkInfos() {
        return instituFrameWorkInfos;
    }

    public void setInstituFrameWorkInfos(List<InstituFrameWorkInfo> instituFrameWorkInfos) {
        this.instituFrameWorkInfos = instituFrameWorkInfos;
    }

    public List<UserCrowd> getUserCrowds() {
        return userCrowds;
    }

    public void setUserCrowds(List<UserCrowd> userCrowds) {
        this.userCrowds = userCrowds;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getInfoCode() {
        return infoCode;
    }

    public void setInfoCode(String infoCode) {
        // Trims before storing, so setInfoCode(" Z0T0A7 ") keeps "Z0T0A7"; the same null-or-trim
        // rule holds for every string setter here except setInfoName.
        this.infoCode = infoCode == null ? null : infoCode.trim();
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage == null ? null : headImage.trim();
    }

    public String getInfoLogo() {
        return infoLogo;
    }

    public void setInfoLogo(String infoLogo) {
        this.infoLogo = infoLogo == null ? null : infoLogo.trim();
    }

    public String getInfoShowImages() {
        return infoShowImages;
    }

    public void setInfoShowImages(String infoShowImages) {
        this.infoShowImages = infoShowImages == null ? null : infoShowImages.trim();
    }

    public String getInfoShowVideo() {
        return infoShowVideo;
    }

    public void setInfoShowVideo(String infoShowVideo) {
        this.infoShowVideo = infoShowVideo == null ? null : infoShowVideo.trim();
    }

    public String getInfoShowAudio() {
        return infoShowAudio;
    }

    public void setInfoShowAudio(String infoShowAudio) {
        this.infoShowAudio = infoShowAudio == null ? null : infoShowAudio.trim();
    }

    public String getInfoShowText() {
        return infoShowText;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        // Stored as given, without trimming, so leading and trailing spaces in infoName survive
        // where the other strings would lose them.
        this.infoName = infoName;
    }

    public void setInfoShowText(String infoShowText) {
        this.infoShowText = infoShowText == null ? null : infoShowText.trim();
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate == null ? null : createDate.trim();
    }

    public Integer getUpperId() {
        return upperId;
    }

    public void setUpperId(Integer upperId) {
        this.upperId = upperId;
    }

    public Integer getHighestId() {
        return highestId;
    }

    public void setHighestId(Integer highestId) {
        this.highestId = highestId;
    }

    public Integer getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(Integer groupNumber) {
        this.groupNumber = groupNumber;
    }

    public Integer getInfoNumber() {
        return infoNumber;
    }

    public void setInfoNumber(Integer infoNumber) {
        this.infoNumber = infoNumber;
    }

    public List<InstituFrameWorkView> getInstituFrameWorkViews() {
        return instituFrameWorkViews;
    }

    public void setInstituFrameWorkViews(List<InstituFrameWorkView> instituFrameWorkViews) {
        this.instituFrameWorkViews = instituFrameWorkViews;
    }

    public InstituFrameWorkInfo getFatherInfo() {
        return fatherInfo;
    }

    public void setFatherInfo(InstituFrameWorkInfo fatherInfo) {
        this.fatherInfo = fatherInfo;
    }

    public InstituFrameWorkInfo getChildrenInfo() {
        return childrenInfo;
    }

    public void setChildrenInfo(InstituFrameWorkInfo childrenInfo) {
        this.childrenInfo = childrenInfo;
    }
}
