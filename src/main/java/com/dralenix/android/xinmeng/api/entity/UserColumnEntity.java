/*
 * Local copy of one news column that can be serialized, sorted and matched against server columns.
 * It is built from a NetColumnEntity or from all thirteen stored values. Sorting uses
 * displayOrder, while equality and hashing use only id and also accept a NetColumnEntity, so lists
 * of either type can be searched with contains or indexOf. Label and child column lists live only
 * in memory and are handed out as empty lists when null.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 用户本地栏目，id 为主键。按 displayOrder 排序，与 NetColumnEntity 按 id 比较相等
 */
public class UserColumnEntity implements Serializable, Comparable<UserColumnEntity> {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized copies fail
     * to read.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String parentId;
    private int level;
    /**
     * Server-given order, and the only key compareTo uses.
     */
    private int displayOrder;
    /**
     * The user's own order; it starts equal to displayOrder when built from a server column.
     */
    private int userDisplayOrder;
    private boolean label;
    private String linkUrl;
    private String columnIcon;
    private String columnSelectIcon;
    // 1 为链接栏目
    private int aggregationType;
    private boolean isFixed;
    private boolean isSelected;

    // 不入库：标签和子栏目
    private List<UserColumnEntity> labelList = new ArrayList<>();
    private List<UserColumnEntity> childrenColumnList = new ArrayList<>();

    public UserColumnEntity() {
    }

    /**
     * Copies the server fields only; aggregationType starts at 0, isFixed and isSelected at false,
     * and both in-memory lists empty.
     */
    public UserColumnEntity(NetColumnEntity netColumn) {
        this.id = netColumn.getId();
        this.name = netColumn.getName();
        this.parentId = netColumn.getParentId();
        this.level = netColumn.getLevel();
        this.displayOrder = netColumn.getDisplayOrder();
        this.userDisplayOrder = netColumn.getDisplayOrder();
        this.label = netColumn.getLabel();
        this.linkUrl = netColumn.getLinkUrl();
        this.columnIcon = netColumn.getColumnIcon();
        this.columnSelectIcon = netColumn.getColumnSelectIcon();
    }

    public UserColumnEntity(String id, String name, String parentId, int level, int displayOrder, int userDisplayOrder,
                            boolean label, String linkUrl, String columnIcon, String columnSelectIcon,
                            int aggregationType, boolean isFixed, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.level = level;
        this.displayOrder = displayOrder;
        this.userDisplayOrder = userDisplayOrder;
        this.label = label;
        this.linkUrl = linkUrl;
        this.columnIcon = columnIcon;
        this.columnSelectIcon = columnSelectIcon;
        this.aggregationType = aggregationType;
        this.isFixed = isFixed;
        this.isSelected = isSelected;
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

    public int getUserDisplayOrder() {
        return userDisplayOrder;
    }

    public void setUserDisplayOrder(int userDisplayOrder) {
        this.userDisplayOrder = userDisplayOrder;
    }

    public boolean isLabel() {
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

    public int getAggregationType() {
        return aggregationType;
    }

    public void setAggregationType(int aggregationType) {
        this.aggregationType = aggregationType;
    }

    public boolean getIsFixed() {
        return isFixed;
    }

    public void setIsFixed(boolean isFixed) {
        this.isFixed = isFixed;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Recreates an empty list when setLabelList(null) left it null, so the result is never null
     * and can be added to.
     */
    public List<UserColumnEntity> getLabelList() {
        if (labelList == null) {
            labelList = new ArrayList<>();
        }
        return labelList;
    }

    public void setLabelList(List<UserColumnEntity> labelList) {
        this.labelList = labelList;
    }

    /**
     * Same null guard as getLabelList; with no setter, this list is filled by adding to what this
     * returns.
     */
    public List<UserColumnEntity> getChildrenColumnList() {
        if (childrenColumnList == null) {
            childrenColumnList = new ArrayList<>();
        }
        return childrenColumnList;
    }

    @Override
    public int compareTo(UserColumnEntity o) {
        return Integer.compare(displayOrder, o.displayOrder);
    }

    // AppConfigHelper 用 contains/indexOf 在两种栏目之间按 id 匹配
    @Override
    public boolean equals(Object o) {
        if (o instanceof UserColumnEntity) {
            return Objects.equals(id, ((UserColumnEntity) o).id);
        }
        if (o instanceof NetColumnEntity) {
            return Objects.equals(id, ((NetColumnEntity) o).getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
