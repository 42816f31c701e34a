/*
 * A menu entry for a multi-type BaseQuickAdapter list: getItemType returns itemType, which picks
 * the row's layout. selected has a setter, so client code can flip it, while the other fields are
 * only read.
 */
package com.example.dell.nongdidi.bean.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A service type (menu entry); selected is client state. */
public class HomeTitle implements MultiItemEntity {
    private String id;
    private String name;
    private String menusrc;
    private String menutype;
    private boolean selected;
    private int itemType;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getMenusrc() { return menusrc; }
    public String getMenutype() { return menutype; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    @Override
    public int getItemType() { return itemType; }
}
