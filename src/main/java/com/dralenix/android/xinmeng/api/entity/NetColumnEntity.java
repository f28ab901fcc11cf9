/*
 * Column definition from the server, with level, order, flags, a link and two icons; all its
 * fields have getters and setters. equals matches on id alone, against either another
 * NetColumnEntity or a UserColumnEntity, and hashCode hashes the id. As a result, lists and
 * hash-based collections treat two columns with the same id as the same column, whatever their
 * other fields.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.Objects;

/**
 * 服务器下发的栏目，id 为主键。与 UserColumnEntity 按 id 比较相等
 */
public class NetColumnEntity {
    private String id;
    private String name;
    private String parentId;
    // 0 一级栏目，1 二级栏目或标签
    private int level;
    private int displayOrder;
    private boolean disabled;
    // 是否标签
    private boolean label;
    private String linkUrl;
    private String columnIcon;
    private String columnSelectIcon;

    public NetColumnEntity() {
    }

    public NetColumnEntity(String id, String name, String parentId, int level, int displayOrder, boolean disabled,
                           boolean label, String linkUrl, String columnIcon, String columnSelectIcon) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.level = level;
        this.displayOrder = displayOrder;
        this.disabled = disabled;
        this.label = label;
        this.linkUrl = linkUrl;
        this.columnIcon = columnIcon;
        this.columnSelectIcon = columnSelectIcon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean getLabel() {
        return label;
    }

    public void setLabel(boolean label) {
        this.label = label;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getColumnIcon() {
        return columnIcon;
    }

    public void setColumnIcon(String columnIcon) {
        this.columnIcon = columnIcon;
    }

    public String getColumnSelectIcon() {
        return columnSelectIcon;
    }

    public void setColumnSelectIcon(String columnSelectIcon) {
        this.columnSelectIcon = columnSelectIcon;
    }

    // AppConfigHelper 用 contains/indexOf 在两种栏目之间按 id 匹配
    @Override
    public boolean equals(Object o) {
        // Two columns that both have a null id are equal, since Objects.equals(null, null) is
        // true.
        if (o instanceof NetColumnEntity) {
            return Objects.equals(id, ((NetColumnEntity) o).id);
        }
        // A list of UserColumnEntity searched with contains or indexOf for a NetColumnEntity
        // matches by id through this branch, because ArrayList calls equals on the argument being
        // searched for.
        if (o instanceof UserColumnEntity) {
            return Objects.equals(id, ((UserColumnEntity) o).getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the id so that equal columns get equal hashes; a null id hashes to 0.
        return Objects.hashCode(id);
    }
}
