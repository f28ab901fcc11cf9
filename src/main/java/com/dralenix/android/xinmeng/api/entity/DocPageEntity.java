/*
 * One page of a column: an optional ad, carousel pictures and the documents.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目文档列表（一页）
 */
public class DocPageEntity {

    private AdEntity advertisement;
    private List<CarouselEntity> columnPics;
    /**
     * Starts as an empty list, so a response without a docs field still gives a non-null list;
     * columnPics has no such default and can be null.
     */
    private List<NewsListEntity> docs = new ArrayList<>();

    public AdEntity getAdvertisement() {
        return advertisement;
    }

    public List<CarouselEntity> getColumnPics() {
        return columnPics;
    }

    public List<NewsListEntity> getDocs() {
        return docs;
    }
}
