/*
 * Organization notice attachment that keeps its data object as raw JSON text and rebuilds the
 * object from that text when serialized.
 */
package com.veltazo.app.fm.iinterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织机构公告消息，content 是公告的 json 文本
 */
public class OrganizationMsgAttachment extends CustomAttachment {
    private String content;

    public OrganizationMsgAttachment() {
        super(TYPE_ORGANIZATION_NOTICE);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toString();
    }

    @Override
    protected JSONObject packData() {
        try {
            return new JSONObject(content);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
