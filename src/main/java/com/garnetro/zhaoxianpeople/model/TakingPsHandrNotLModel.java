package com.garnetro.zhaoxianpeople.model;

/**
 * Counts of 随手拍 likes and comments the user has not looked at yet ("/takingpshand/getTHandNotlook").
 */
public class TakingPsHandrNotLModel {

    private int notLookPNum;//未查看的点赞数
    private int notLookSNum;//未查看的评论数

    public int getNotLookPNum() {
        return notLookPNum;
    }

    public int getNotLookSNum() {
        return notLookSNum;
    }
}
