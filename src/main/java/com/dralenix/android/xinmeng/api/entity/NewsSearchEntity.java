/*
 * Holds one page of search results as a list of news entries, starting empty.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果（一页）
 */
public class NewsSearchEntity {

    private List<NewsListEntity> docs = new ArrayList<>();

    public List<NewsListEntity> getDocs() {
        return docs;
    }
}
