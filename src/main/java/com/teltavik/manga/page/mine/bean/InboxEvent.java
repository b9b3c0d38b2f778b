package com.teltavik.manga.page.mine.bean;

/**
 * One inbox event (nc-user-service/activity/oper/event/list).
 */
public class InboxEvent {
}
