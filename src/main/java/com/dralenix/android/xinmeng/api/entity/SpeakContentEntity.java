/*
 * Flattens either a news detail document or a news list entry into the read-only fields a
 * read-aloud list needs; both public constructors pass the same getters to one private
 * constructor, so the two sources map identically.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.List;

/**
 * 朗读列表的一项：标题、来源、图片（第一张封面）和要读的正文（contentNoTag）
 */
public class SpeakContentEntity {

    private String id;
    private String title;
    private String source;
    private String picture;
    private String content;

    public SpeakContentEntity(NewsDetailEntity.Doc doc) {
        this(doc.getId(), doc.getTitle(), doc.getSource(), doc.getCoverImages(), doc.getContentNoTag());
    }

    public SpeakContentEntity(NewsListEntity entity) {
        this(entity.getId(), entity.getTitle(), entity.getSource(), entity.getCoverImages(), entity.getContentNoTag());
    }

    private SpeakContentEntity(String id, String title, String source, List<String> coverImages, String content) {
        this.id = id;
        this.title = title;
        this.source = source;
        // Null and empty cover lists both give a null picture; otherwise only the first address is
        // kept, e.g. [a, b] gives a.
        this.picture = coverImages == null || coverImages.isEmpty() ? null : coverImages.get(0);
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPicture() {
        return picture;
    }

    public String getContent() {
        return content;
    }
}
