// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.team.model.Team).
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public class Team implements Serializable {
    private final String id;
    private final String creator;

    public Team(String id, String creator) {
        this.id = id;
        this.creator = creator;
    }

    public String getId() {
        return id;
    }

    /** The team's owner. */
    public String getCreator() {
        return creator;
    }
}
