/*
 * Holds one inserted mention: the prefix text, the user ID it refers to, the name shown and a
 * color string. All four are set in the constructor and only read through getters.
 */
package com.veltazo.app.fm.common.widget.AtEditText;

/**
 * 输入框里插入的一段特殊文本（如 @某人）：前缀、对应的用户ID、显示的昵称和颜色
 */
public class InsertModel {
    private String insertRule;
    private String userId;
    private String insertContent;
    /**
     * RichEditor hands this string to Color.parseColor, so it must be a color that method accepts,
     * such as "#FF5722".
     */
    private String insertColor;

    public InsertModel(String insertRule, String userId, String insertContent, String insertColor) {
        this.insertRule = insertRule;
        this.userId = userId;
        this.insertContent = insertContent;
        this.insertColor = insertColor;
    }

    public String getInsertRule() {
        return insertRule;
    }

    public String getUserId() {
        return userId;
    }

    public String getInsertContent() {
        return insertContent;
    }

    public String getInsertColor() {
        return insertColor;
    }
}
