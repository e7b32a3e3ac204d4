/*
 * Base for custom attachments serialized as {"type": n, "data": {...}}. Each subclass fixes its
 * type through the constructor and supplies parseData and packData.
 */
package com.veltazo.app.fm.iinterface;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息附件：{"type": 类型, "data": 内容}
 */
public abstract class CustomAttachment implements MsgAttachment {
    // 组织机构公告
    public static final int TYPE_ORGANIZATION_NOTICE = 1;

    protected int type;

    /**
     * Package-private, so subclasses can only be declared in this package.
     */
    CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void fromJson(JSONObject data) {
        // parseData is skipped for a missing data object, so subclasses never receive null.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("data", packData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
