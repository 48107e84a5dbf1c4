/*
 * Home sign-in and message state: an is_sign flag, a remind text and an msg_unread count, read
 * through plain getters.
 */
package com.braritor.shoppingguide.page.index.home.bean;

/**
 * 首页签到与消息状态
 */
public class HomeSignBean {
    private int is_sign;
    private String remind;
    private int msg_unread;

    public int getIs_sign() {
        return is_sign;
    }

    public String getRemind() {
        return remind;
    }

    public int getMsg_unread() {
        return msg_unread;
    }
}
