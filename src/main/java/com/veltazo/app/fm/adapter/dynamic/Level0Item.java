/*
 * Top-level expandable group row in a multi-type list; it holds MultiItemEntity children and
 * reports level 0 and the TYPE_LEVEL_0 view type.
 */
package com.veltazo.app.fm.adapter.dynamic;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 可展开的分组（如好友、粉丝），子项为该组的联系人
 */
public class Level0Item extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    public String title;

    public Level0Item(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        // The adapter picks this row's layout from this value.
        return ExpandableSelectFriendItemAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
