/*
 * Holds the payload that ApiServiceNew.getDocDetail and ApiServiceNew.translate both return inside
 * BaseEntity: one nested Doc carrying a single article's fields. Because both calls share this
 * shape, a translated article is read with the same getters as the original.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.List;

public class NewsDetailEntity {

    /**
     * Null until set, so getDoc().getTitle() on a reply without a doc throws NullPointerException.
     */
    private Doc doc;

    /**
     * As a static nested class, a Doc can be created and held without an enclosing
     * NewsDetailEntity, and every field is a String except coverImages.
     */
    public static class Doc {
        private String id;
        private String source;
        private String title;
        private String linkCornerName;
        private String linkCornerUrl;
        private String newsType;
        private String spaddress;
        /**
         * Has no initializer, unlike ConfigEntity.languageArray, so getCoverImages returns null
         * when nothing set it. The getter and setter share the list object without copying it.
         */
        private List<String> coverImages;
        /**
         * readCount and pubtime are kept as text, so any arithmetic or date handling must parse
         * them first; ApiServiceNew.getReadCount likewise returns a count as a String.
         */
        private String readCount;
        private String pubtime;
        private String contentNoTag;
        private String coverStyle;
        private String readContent;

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

        public String getReadCount() {
            return readCount;
        }

        public void setReadCount(String readCount) {
            this.readCount = readCount;
        }

        public String getContentNoTag() {
            return contentNoTag;
        }

        public void setContentNoTag(String contentNoTag) {
            this.contentNoTag = contentNoTag;
        }

    }

    public Doc getDoc() {
        return doc;
    }

    public void setDoc(Doc doc) {
        this.doc = doc;
    }
}
