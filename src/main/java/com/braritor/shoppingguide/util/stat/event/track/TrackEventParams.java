/*
 * Mutable holder for the five string fields that EventStatUtil.sendEvent takes as separate
 * arguments, so they can be gathered in one object before sending. Every field starts as null, and
 * sendEvent would log the text null for any field left unset.
 */
package com.braritor.shoppingguide.util.stat.event.track;

/**
 * 统计事件参数
 */
public class TrackEventParams {
    private String eventType;
    private String eventName;
    private String eventModule;
    private String pageType;
    private String eventExtra;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventModule() {
        return eventModule;
    }

    public void setEventModule(String eventModule) {
        this.eventModule = eventModule;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getEventExtra() {
        return eventExtra;
    }
}
