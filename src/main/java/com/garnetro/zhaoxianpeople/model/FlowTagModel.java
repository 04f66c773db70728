package com.garnetro.zhaoxianpeople.model;

/**
 * A local tag (one search word) kept in the table "FLOW_TAG_MODEL". It never comes from the
 * server, so it has only the local key and the text.
 */
public class FlowTagModel {

    /**
     * Local row key (column "_id"). It is null until the entity has been inserted.
     */
    private Long localId;
    private String name;//标签内容

    public FlowTagModel() {
        super();
    }

    public FlowTagModel(Long localId, String name) {
        this.localId = localId;
        this.name = name;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
