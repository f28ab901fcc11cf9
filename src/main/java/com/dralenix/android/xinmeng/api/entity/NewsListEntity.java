/*
 * One row of a news list, which holds the article fields read from JSON or the database along with
 * state that exists only on the client. itemType holds one of the integer constants declared here
 * and picks the row's layout. The services set it from the pair of newsType and coverStyle after
 * loading. A carousel row carries its slides in carouselList instead of article fields. isRead,
 * isSpeaking and collectionTime are local state: the read flag is worked out again on each load,
 * and the collection time is stamped when an article is collected.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据
 */

public class NewsListEntity {
    /**
     * 只有文字
     */
    public final static int TEXT = 0;
    /**
     * 右侧小图
     */
    public final static int RIGHT_SMALL_IMG = 1;
    /**
     * 大图
     */
    public final static int LARGE_IMG = 2;
    /**
     * 两图
     */
    public final static int TWO_IMG = 3;
    /**
     * 多图
     */
    public final static int THREE_IMG = 4;
    /**
     * 视频
     */
    public final static int VIDEO = 5;
    /**
     * 轮播图
     */
    public final static int CAROUSE = 6;
    /**
     * 广告图片
     */
    public final static int AD_PIC = 7;
    /**
     * 左侧小图
     */
    public final static int LEFT_SMALL_IMG = 8;
    //文章发布时间
    private String pubtime;
    //视频链接地址
    private String linkCornerUrl;
    /**
     * Copied from the detail document by the collection path and stored as it stands.
     */
    private String readContent;
    //文章封面类型
    private String coverStyle;
    //新闻编号(新闻id)
    private String id;
    //文章来源
    private String source;
    //文章标题
    private String title;
    //文章标题右侧的字（短视频/视频）
    private String linkCornerName;
    //文章类型（图文/视频）
    private String newsType;
    //视频编号
    private String spaddress;
    //文章介绍
    private String contentNoTag;
    // 文章封面图
    private List<String> coverImages;
    //广告
    private SplashAdEntity advertisement;
    //轮播图
    private List<CarouselEntity> carouselList = new ArrayList<>();
    //用于布局
    private int itemType;
    //是否已经阅读
    private boolean isRead;
    //收藏时间
    private long collectionTime;
    //播放状态，true，正在播放，false未播放，或者已经播放完，或者播放暂停
    private boolean isSpeaking = false;

    /**
     * Used to build rows field by field, such as the carousel row and collected rows. It leaves
     * itemType at 0 (TEXT), isRead false and carouselList as an empty list.
     */
    public NewsListEntity() {
    }

    /**
     * Sets only the persisted article fields. itemType, isRead, isSpeaking and advertisement keep
     * their defaults, so itemType is 0 (TEXT) until a service assigns a layout.
     */
    public NewsListEntity(String pubtime, long collectionTime, String linkCornerUrl, String readContent, String coverStyle, String id, String source, String title, String linkCornerName, String newsType, String spaddress, String contentNoTag, List<String> coverImages) {
        this.pubtime = pubtime;
        this.collectionTime = collectionTime;
        this.linkCornerUrl = linkCornerUrl;
        this.readContent = readContent;
        this.coverStyle = coverStyle;
        this.id = id;
        this.source = source;
        this.title = title;
        this.linkCornerName = linkCornerName;
        this.newsType = newsType;
        this.spaddress = spaddress;
        this.contentNoTag = contentNoTag;
        this.coverImages = coverImages;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getLinkCornerUrl() {
        return linkCornerUrl;
    }

    public void setLinkCornerUrl(String linkCornerUrl) {
        this.linkCornerUrl = linkCornerUrl;
    }

    public String getReadContent() {
        return readContent;
    }

    public void setReadContent(String readContent) {
        this.readContent = readContent;
    }

    public String getCoverStyle() {
        return coverStyle;
    }

    public void setCoverStyle(String coverStyle) {
        this.coverStyle = coverStyle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkCornerName() {
        return linkCornerName;
    }

    public void setLinkCornerName(String linkCornerName) {
        this.linkCornerName = linkCornerName;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getSpaddress() {
        return spaddress;
    }

    public void setSpaddress(String spaddress) {
        this.spaddress = spaddress;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public void setCoverImages(List<String> coverImages) {
        this.coverImages = coverImages;
    }

    public SplashAdEntity getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(SplashAdEntity advertisement) {
        this.advertisement = advertisement;
    }

    /**
     * Returns one of the constants TEXT through LEFT_SMALL_IMG. Nothing here checks that a value
     * set through setItemType is in that range of 0 to 8.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Starts as an empty list, not null. The list service fills it only on the single CAROUSE row
     * it builds.
     */
    public List<CarouselEntity> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<CarouselEntity> carouselList) {
        this.carouselList = carouselList;
    }

    /**
     * Filled from the read history each time a list is loaded, so it reflects the history at load
     * time.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Set to System.currentTimeMillis() when an article is collected. Collected rows are paged in
     * descending order of this value, so the newest collection comes first.
     */
    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    /**
     * Defaults to false. Only the setter below changes it.
     */
    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }

    public String getContentNoTag() {
        return contentNoTag;
    }

    public void setContentNoTag(String contentNoTag) {
        this.contentNoTag = contentNoTag;
    }
}
