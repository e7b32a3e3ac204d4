/*
 * Turns a custom message's JSON into an attachment object: the "type" number picks the subclass
 * and the optional "data" object fills it. Malformed JSON, a missing type or an unknown type all
 * return null.
 */
package com.veltazo.app.fm.iinterface;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息附件解析
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            // getInt throws when "type" is missing or not a number; the catch below then leaves
            // the result null.
            int type = object.getInt("type");
            JSONObject data = object.optJSONObject("data");
            switch (type) {
                case CustomAttachment.TYPE_ORGANIZATION_NOTICE:
                    attachment = new OrganizationMsgAttachment();
                    break;
                default:
                    break;
            }
            if (attachment != null) {
                // data may be null, and fromJson then leaves the attachment unfilled.
                attachment.fromJson(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return attachment;
    }
}
