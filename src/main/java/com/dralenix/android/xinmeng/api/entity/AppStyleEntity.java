/*
 * Holds the server-supplied look of the app: five parallel column slots, each with a name, a
 * selected and an unselected icon, accompanying text and a link URL, plus skin, background, search
 * and a set of integer style settings. It is a plain mutable bean. It has a no-arg constructor for
 * code that fills it through setters, and a full constructor that takes every display setting. It
 * is Serializable, so an instance can be written out and read back whole. Six getters, for
 * interestingIcon, settingIcon, searchIcon, settingSelectIcon, topBackground and bottomBackground,
 * return the stored string passed through StringUtil.getHttpStr instead of the field as stored.
 */
package com.dralenix.android.xinmeng.api.entity;

import com.dralenix.android.xinmeng.utils.StringUtil;

import java.io.Serializable;

public class AppStyleEntity implements Serializable {
    /**
     * Java serialization checks this value on read, so changing it makes previously serialized
     * instances fail with InvalidClassException, while adding or removing fields with it unchanged
     * still reads them, giving missing fields their defaults.
     */
    private static final long serialVersionUID = 536871008;
    /**
     * Slot n of each five-field group (column, columnSelectIcon, columnIcon, columnText,
     * columnLinkUrl) belongs together and is told apart only by its digit, so a sixth slot would
     * need a field, getter, setter and constructor parameter in each group.
     */
    private String column1;//一级分栏名
    private String column2;//二级分栏名
    private String column3;//三级分栏名
    private String column4;//四级分栏名

    private String column5;//五级分栏名

    private String columnSelectIcon1;//一级分栏选中图标
    private String columnSelectIcon2;//二级分栏选中图标
    private String columnSelectIcon3;//三级分栏选中图标
    private String columnSelectIcon4;//四级分栏选中图标
    private String columnSelectIcon5;//五级分栏选中图标

    private String columnIcon1;//一级分栏非选中图标
    private String columnIcon2;//二级分栏非选中图标
    private String columnIcon3;//三级分栏非选中图标
    private String columnIcon4;//四级分栏非选中图标
    private String columnIcon5;//五级分栏非选中图标

    private String columnText1;//一级分栏所配文字
    private String columnText2;//二级分栏所配文字
    private String columnText3;//三级分栏所配文字
    private String columnText4;//四级分栏所配文字
    private String columnText5;//五级分栏所配文字

    private String columnLinkUrl1;//一级分栏链接地址
    private String columnLinkUrl2;//二级分栏链接地址
    private String columnLinkUrl3;//三级分栏链接地址
    private String columnLinkUrl4;//四级分栏链接地址
    private String columnLinkUrl5;//五级分栏链接地址

    private String skin;
    /**
     * createTime, updateTime, creator, updater and tenantId are not parameters of the full
     * constructor, so they stay null after it and are filled only through their setters or by code
     * that writes the fields directly.
     */
    private String createTime;
    private String updateTime;
    private String creator;

    private String updater;
    private String channel;
    private String tenantId;
    /**
     * The int settings (carousel, videoStyle, thumbnail, bottom, style, textStyle, listStyle) are
     * 0 whenever nothing assigns them, and this class stores them without checking any range.
     */
    private int carousel;
    private String interestingIcon;
    private String settingIcon;
    private int videoStyle;
    private int thumbnail;
    private String searchIcon;
    private int bottom;
    private String settingSelectIcon;
    private int style;
    private int textStyle;
    private String topBackground;
    private String bottomBackground;
    private int listStyle;
    private String searchColor;

    /**
     * Leaves every String null and every int 0, so each getter returns null or 0 until its field
     * is set; the six getHttpStr-backed getters pass that null on to StringUtil.getHttpStr.
     */
    public AppStyleEntity() {
    }

    /**
     * Takes the five slot groups in order (name, selected icon, unselected icon, text, link, each
     * numbered 1 to 5), then skin and channel, then the mixed remaining settings ending with
     * searchColor. Many neighbouring parameters share a type, so two swapped arguments still
     * compile and show up only as wrong icons or text.
     */
    public AppStyleEntity(String column1, String column2, String column3, String column4, String column5,
                          String columnSelectIcon1, String columnSelectIcon2,
                          String columnSelectIcon3, String columnSelectIcon4, String columnSelectIcon5,
                          String columnIcon1, String columnIcon2, String columnIcon3, String columnIcon4, String columnIcon5,
                          String columnText1, String columnText2, String columnText3, String columnText4, String columnText5,
                          String columnLinkUrl1, String columnLinkUrl2, String columnLinkUrl3, String columnLinkUrl4, String columnLinkUrl5,
                          String skin, String channel, int carousel, String interestingIcon,
                          String settingIcon, int videoStyle, int thumbnail, String searchIcon, int bottom, String settingSelectIcon, int style,
                          int textStyle, String topBackground, String bottomBackground, int listStyle, String searchColor) {
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.column4 = column4;
        this.column5 = column5;
        this.columnSelectIcon1 = columnSelectIcon1;
        this.columnSelectIcon2 = columnSelectIcon2;
        this.columnSelectIcon3 = columnSelectIcon3;
        this.columnSelectIcon4 = columnSelectIcon4;
        this.columnSelectIcon5 = columnSelectIcon5;
        this.columnIcon1 = columnIcon1;
        this.columnIcon2 = columnIcon2;
        this.columnIcon3 = columnIcon3;
        this.columnIcon4 = columnIcon4;
        this.columnIcon5 = columnIcon5;
        this.columnText1 = columnText1;
        this.columnText2 = columnText2;
        this.columnText3 = columnText3;
        this.columnText4 = columnText4;
        this.columnText5 = columnText5;
        this.columnLinkUrl1 = columnLinkUrl1;
        this.columnLinkUrl2 = columnLinkUrl2;
        this.columnLinkUrl3 = columnLinkUrl3;
        this.columnLinkUrl4 = columnLinkUrl4;
        this.columnLinkUrl5 = columnLinkUrl5;
        // Every argument is stored as given, with no null check or copy.
        this.skin = skin;
        this.channel = channel;
        this.carousel = carousel;
        this.interestingIcon = interestingIcon;
        this.settingIcon = settingIcon;
        this.videoStyle = videoStyle;
        this.thumbnail = thumbnail;
        this.searchIcon = searchIcon;
        this.bottom = bottom;
        this.settingSelectIcon = settingSelectIcon;
        this.style = style;
        this.textStyle = textStyle;
        this.topBackground = topBackground;
        this.bottomBackground = bottomBackground;
        this.listStyle = listStyle;
        this.searchColor = searchColor;
    }

    /**
     * The selected and unselected column icons are returned exactly as stored, unlike settingIcon
     * and the other getHttpStr-backed images.
     */
    public String getColumnSelectIcon1() {
        return columnSelectIcon1;
    }

    public void setColumnSelectIcon1(String columnSelectIcon1) {
        this.columnSelectIcon1 = columnSelectIcon1;
    }

    public String getColumnSelectIcon2() {
        return columnSelectIcon2;
    }

    public void setColumnSelectIcon2(String columnSelectIcon2) {
        this.columnSelectIcon2 = columnSelectIcon2;
    }

    public String getColumnSelectIcon3() {
        return columnSelectIcon3;
    }

    public void setColumnSelectIcon3(String columnSelectIcon3) {
        this.columnSelectIcon3 = columnSelectIcon3;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getColumnSelectIcon4() {
        return columnSelectIcon4;
    }

    public void setColumnSelectIcon4(String columnSelectIcon4) {
        this.columnSelectIcon4 = columnSelectIcon4;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    /**
     * Computes StringUtil.getHttpStr(interestingIcon) on each call rather than returning the
     * field, so setInterestingIcon(x) followed by getInterestingIcon() need not give back x. Code
     * that copies an instance through getters and setters therefore passes the converted form on.
     */
    public String getInterestingIcon() {
        return StringUtil.getHttpStr(interestingIcon);
    }

    public void setInterestingIcon(String interestingIcon) {
        this.interestingIcon = interestingIcon;
    }

    /**
     * Same conversion as getInterestingIcon, applied to settingIcon.
     */
    public String getSettingIcon() {
        return StringUtil.getHttpStr(settingIcon);
    }

    public void setSettingIcon(String settingIcon) {
        this.settingIcon = settingIcon;
    }

    public String getColumnIcon2() {
        return columnIcon2;
    }

    public void setColumnIcon2(String columnIcon2) {
        this.columnIcon2 = columnIcon2;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getColumnIcon1() {
        return columnIcon1;
    }

    public void setColumnIcon1(String columnIcon1) {
        this.columnIcon1 = columnIcon1;
    }

    /**
     * Converted through getHttpStr like the setting icons, whereas getSearchColor returns its
     * value raw.
     */
    public String getSearchIcon() {
        return StringUtil.getHttpStr(searchIcon);
    }

    public void setSearchIcon(String searchIcon) {
        this.searchIcon = searchIcon;
    }

    public String getColumnIcon4() {
        return columnIcon4;
    }

    public void setColumnIcon4(String columnIcon4) {
        this.columnIcon4 = columnIcon4;
    }

    public String getColumnIcon3() {
        return columnIcon3;
    }

    public void setColumnIcon3(String columnIcon3) {
        this.columnIcon3 = columnIcon3;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getColumnText4() {
        return columnText4;
    }

    public void setColumnText4(String columnText4) {
        this.columnText4 = columnText4;
    }

    public String getColumnText3() {
        return columnText3;
    }

    public void setColumnText3(String columnText3) {
        this.columnText3 = columnText3;
    }

    public String getColumnText2() {
        return columnText2;
    }

    public void setColumnText2(String columnText2) {
        this.columnText2 = columnText2;
    }

    public String getColumnText1() {
        return columnText1;
    }

    public void setColumnText1(String columnText1) {
        this.columnText1 = columnText1;
    }

    /**
     * Converted the same way as getSettingIcon, so the selected and normal setting icons come back
     * in matching form.
     */
    public String getSettingSelectIcon() {
        return StringUtil.getHttpStr(settingSelectIcon);
    }

    public void setSettingSelectIcon(String settingSelectIcon) {
        this.settingSelectIcon = settingSelectIcon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public int getVideoStyle() {
        return videoStyle;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }

    public int getCarousel() {
        return carousel;
    }

    public void setCarousel(int carousel) {
        this.carousel = carousel;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Column names for slots 1 to 5 come back unchanged, and null means nothing set that slot.
     */
    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public String getColumn2() {
        return column2;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    public String getColumn3() {
        return column3;
    }

    public void setColumn3(String column3) {
        this.column3 = column3;
    }

    public String getColumn4() {
        return column4;
    }

    public void setColumn4(String column4) {
        this.column4 = column4;
    }

    /**
     * Link URLs are returned without the getHttpStr conversion that the background and setting
     * images go through.
     */
    public String getColumnLinkUrl1() {
        return columnLinkUrl1;
    }

    public String getColumnLinkUrl2() {
        return columnLinkUrl2;
    }

    public String getColumnLinkUrl3() {
        return columnLinkUrl3;
    }

    public void setColumnLinkUrl3(String columnLinkUrl3) {
        this.columnLinkUrl3 = columnLinkUrl3;
    }

    public String getColumnLinkUrl4() {
        return columnLinkUrl4;
    }

    public void setColumnLinkUrl4(String columnLinkUrl4) {
        this.columnLinkUrl4 = columnLinkUrl4;
    }

    public void setColumnLinkUrl1(String columnLinkUrl1) {
        this.columnLinkUrl1 = columnLinkUrl1;
    }

    public void setColumnLinkUrl2(String columnLinkUrl2) {
        this.columnLinkUrl2 = columnLinkUrl2;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * topBackground and bottomBackground go through getHttpStr on each read, like the setting and
     * search icons.
     */
    public String getTopBackground() {
        return StringUtil.getHttpStr(topBackground);
    }

    public void setTopBackground(String topBackground) {
        this.topBackground = topBackground;
    }

    public String getBottomBackground() {
        return StringUtil.getHttpStr(bottomBackground);
    }

    public void setBottomBackground(String bottomBackground) {
        this.bottomBackground = bottomBackground;
    }

    /**
     * The slot 5 accessors sit apart from those for slots 1 to 4 but read and write the same way,
     * with no conversion.
     */
    public String getColumn5() {
        return column5;
    }

    public void setColumn5(String column5) {
        this.column5 = column5;
    }

    public String getColumnSelectIcon5() {
        return columnSelectIcon5;
    }

    public void setColumnSelectIcon5(String columnSelectIcon5) {
        this.columnSelectIcon5 = columnSelectIcon5;
    }

    public String getColumnIcon5() {
        return columnIcon5;
    }

    public void setColumnIcon5(String columnIcon5) {
        this.columnIcon5 = columnIcon5;
    }

    public String getColumnText5() {
        return columnText5;
    }

    public void setColumnText5(String columnText5) {
        this.columnText5 = columnText5;
    }

    public String getColumnLinkUrl5() {
        return columnLinkUrl5;
    }

    public void setColumnLinkUrl5(String columnLinkUrl5) {
        this.columnLinkUrl5 = columnLinkUrl5;
    }

    /**
     * Stored and returned as given, and 0 unless set.
     */
    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    /**
     * Returned exactly as stored, and no colour format is checked here.
     */
    public String getSearchColor() {
        return searchColor;
    }

    public void setSearchColor(String searchColor) {
        this.searchColor = searchColor;
    }
}
