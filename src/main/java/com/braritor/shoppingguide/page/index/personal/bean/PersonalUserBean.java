/*
 * Carries the logged-in user's data for the personal center: display name, whether today's sign-in
 * is done, consecutive sign-in days, points and two monthly estimates. Everything is read-only
 * through getters, and the estimates stay strings that are shown exactly as received.
 */
package com.braritor.shoppingguide.page.index.personal.bean;

/**
 * 个人中心用户数据：用户名、今日签到、连续签到天数、积分、本月/上月预估
 */
public class PersonalUserBean {
    private String name;
    private boolean signed_today;
    private int sign_days;
    private int point;
    private String estimate_this_month;
    private String estimate_last_month;

    public String getName() {
        return name;
    }

    public boolean isSigned_today() {
        return signed_today;
    }

    public int getSign_days() {
        return sign_days;
    }

    public int getPoint() {
        return point;
    }

    public String getEstimate_this_month() {
        return estimate_this_month;
    }

    public String getEstimate_last_month() {
        return estimate_last_month;
    }
}
