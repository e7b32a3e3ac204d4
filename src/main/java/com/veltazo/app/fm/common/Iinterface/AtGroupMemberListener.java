/*
 * Callback fired with the group member chosen for an @ mention.
 */
package com.veltazo.app.fm.common.Iinterface;

import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;

/**
 * 群聊中@某个群成员
 */
public interface AtGroupMemberListener {
    void AtSomeOne(GroupMemberDS groupMemberDS);
}
