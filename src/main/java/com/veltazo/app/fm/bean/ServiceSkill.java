/*
 * Persisted row that extends LitePal's DataSupport, so instances can be saved and queried through
 * its CRUD methods; every field is a String, even the ids and the local and remote media paths.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ServiceSkill extends DataSupport implements Serializable {
    public String roleId;
    public String skillId;
    public String skillTypeId;
    public String skillDesc;

    public String skillAlbum;
    public String skillAudioUrl;
    public String skillVideoUrl;

    public String localSkillAudioUrl;
    public String localSkillVideoUrl;

    public String audioMoneyUnit;
    public String videoMoneyUnit;
    public String thirdMoneyUnit;

}
