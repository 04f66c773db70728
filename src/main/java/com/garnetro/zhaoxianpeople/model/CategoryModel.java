package com.garnetro.zhaoxianpeople.model;

/**
 * A category of posts or shops ("/category/getCategorylist"). The id is a primitive long: the
 * callers assign it to long fields and add a "全部" entry with id -1.
 */
public class CategoryModel {

    private long id;//分类ID
    private String name;//分类名称

    public CategoryModel() {
        super();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
