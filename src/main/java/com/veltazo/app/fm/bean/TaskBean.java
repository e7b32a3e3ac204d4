/*
 * Carries a value, an int type, an isAccept flag that starts false, and references to a task
 * result record and a skill result record.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;

public class TaskBean implements Serializable {

    public String value;
    public int type;
    public boolean isAccept = false;
    public AllTask.MsgBean.ResultsBean taskResultsBean;
    public AllSkill.MsgBean.ResultsBean skillResultsBean;

}
