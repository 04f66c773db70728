/*
 * Holds one news-style list item: author name, tag, title, summary, image and detail links, plus
 * like, comment and view counts. Four constructors set different subsets of these fields, and
 * fluent setters return the same object so calls can be chained; toString prints every field.
 */
package com.garnetro.zhaoxianpeople.model;

public class NewInfo {
    /**
     * Stays "demo_user" under every constructor except the nine-argument one, which replaces it;
     * setUserName can also replace it.
     */
    private String UserName = "demo_user";
    /**
     * 标签
     */
    private String Tag;
    /**
     * 标题
     */
    private String Title;
    /**
     * 概述
     */
    private String Summary;

    private String ImageUrl;
    /**
     * 点赞数
     */
    private int Praise;
    /**
     * 评论
     */
    private  int Comment;

    private int Read;// 查看次数

    private String DetailUrl;

    public NewInfo() {
    }

    /**
     * Fills the three counts with random values. Math.random() is in [0, 1) and the cast
     * truncates, so Praise lands in 5..104, Comment in 5..54 and Read in 50..549; for example 0.5
     * gives Praise 55, Comment 30 and Read 300.
     */
    public NewInfo(String tag, String title) {
        this.Tag = tag;
        this.Title = title;
        this.Praise = (int) (Math.random() * 100 + 5);
        this.Comment = (int) (Math.random() * 50 + 5);
        this.Read = (int) (Math.random() * 500 + 50);
    }

    /**
     * Leaves Praise, Comment and Read at 0, unlike the two-argument constructor.
     */
    public NewInfo(String tag, String title, String summary, String imageUrl, String detailUrl) {
        this.Tag = tag;
        this.Title = title;
        this.Summary = summary;
        this.ImageUrl = imageUrl;
        this.DetailUrl = detailUrl;
    }

    public NewInfo(String userName, String tag, String title, String summary, String imageUrl, int praise, int comment, int read, String detailUrl) {
        this.UserName = userName;
        this.Tag = tag;
        this.Title = title;
        this.Summary = summary;
        this.ImageUrl = imageUrl;
        this.Praise = praise;
        this.Comment = comment;
        this.Read = read;
        this.DetailUrl = detailUrl;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * Returns this, so new NewInfo().setTag(t).setTitle(s), for example, builds an item in one
     * expression.
     */
    public NewInfo setUserName(String userName) {
        UserName = userName;
        return this;
    }

    public String getTag() {
        return Tag;
    }

    public NewInfo setTag(String tag) {
        Tag = tag;
        return this;
    }

    public String getTitle() {
        return Title;
    }

    public NewInfo setTitle(String title) {
        Title = title;
        return this;
    }

    public String getSummary() {
        return Summary;
    }

    public NewInfo setSummary(String summary) {
        Summary = summary;
        return this;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public NewInfo setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
        return this;
    }

    public int getPraise() {
        return Praise;
    }

    public NewInfo setPraise(int praise) {
        Praise = praise;
        return this;
    }

    public int getComment() {
        return Comment;
    }

    public NewInfo setComment(int comment) {
        Comment = comment;
        return this;
    }

    public int getRead() {
        return Read;
    }

    public NewInfo setRead(int read) {
        Read = read;
        return this;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public NewInfo setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
        return this;
    }

    /**
     * Strings are quoted and counts are not; an unset string prints as null inside the quotes, for
     * example Summary='null'.
     */
    @Override
    public String toString() {
        return "NewInfo{" +
                "UserName='" + UserName + '\'' +
                ", Tag='" + Tag + '\'' +
                ", Title='" + Title + '\'' +
                ", Summary='" + Summary + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Praise=" + Praise +
                ", Comment=" + Comment +
                ", Read=" + Read +
                ", DetailUrl='" + DetailUrl + '\'' +
                '}';
    }
}
