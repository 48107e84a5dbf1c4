/*
 * Serializable holder for one rush-buy round, filled by Gson from the ddq/rounds reply since it
 * has only getters; its field names match the reply's keys.
 */
package com.braritor.shoppingguide.model;

import java.io.Serializable;

/**
 * 咚咚抢场次：编号、场次时间、状态文字、是否当前场次（1 是）
 */
public class RushBuyRoundBean implements Serializable {
    private String id;
    private String round_show;
    private String status;
    private int is_current;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public String getStatus() {
        return status;
    }

    public int getIs_current() {
        return is_current;
    }
}
