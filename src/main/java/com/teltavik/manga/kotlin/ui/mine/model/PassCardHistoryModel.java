package com.teltavik.manga.kotlin.ui.mine.model;

/**
 * One free-pass record (nc-user-service/account/list/freePass/record).
 */
public class PassCardHistoryModel {
}
