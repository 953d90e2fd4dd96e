/*
 * Writes class-schedule entries into the Android calendar provider as events with reminders, all
 * under one local calendar identified by a fixed account name. addEvent is the entry point:
 * deleteSchedule first makes sure that calendar exists and deletes every event in it, then
 * addCount runs again and addSchedule inserts each bean using the _ID that getAccountId looks up.
 * The static contentResolver is assigned by addEvent, addCount and getAccountId, but addSchedule
 * only reads it, so one of those must run first. Calendars are matched by account name alone, and
 * the first matching row wins.
 */
package com.pellatro.Go.adventure.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.n1;
import com.blankj.utilcode.util.r1;
import com.pellatro.Go.adventure.bean.ClassScheduleBean;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * @Description:    插入日历事件工具类
 */

public class CalendarProviderUtil {
    /**
     * All three tables are shared by every method; events and reminders always go into the
     * calendar whose ACCOUNT_NAME is "pellatro".
     */
    private static Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
    private static Uri eventUri = CalendarContract.Events.CONTENT_URI;
    private static Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;
    private static ContentResolver contentResolver;


    //添加日历事件程序入口
    public static void addEvent(List<ClassScheduleBean> classScheduleBeans) {
        //首先删除所有关于爱棋道的事件
        deleteSchedule();

        // addSchedule reads this shared field instead of fetching a resolver itself.
        // deleteSchedule's call to addCount has already set it, and this assignment keeps it set
        // before the loop.
        contentResolver = r1.a().getContentResolver();

        //首先判断日历中是否已经存在爱棋道的账号，不存在则加上

        addCount();

        for (ClassScheduleBean classScheduleBean : classScheduleBeans) {
            // getAccountId queries the calendar table again for every bean. An empty list inserts
            // nothing, but old events have still been cleared.
            addSchedule(classScheduleBean, getAccountId());
        }
    }

    /**
     * Guarantees a calendar with ACCOUNT_NAME "pellatro" exists. Matching is by account name alone,
     * so any existing row with that name counts as present.
     */
    public static void addCount() {
        /**
         * 每次读取当前账号列表
         * 如果已存在爱棋道账号则直接返回，否则添加
         */
        contentResolver = r1.a().getContentResolver();
        // Every row and column of the calendar table is read, and the account-name match is done
        // in Java with no selection clause.
        Cursor userCursor = contentResolver.query(calendarUri, null, null, null, null);

        // With an empty table the loop is skipped and execution falls through to creating the
        // calendar.
        if (userCursor.getCount() > 0) {
            while (userCursor.moveToNext()) {
                String name = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                if (name.equals("pellatro")) {
                    // The cursor is closed on both exits, the early return and the fall-through,
                    // so neither path leaves it open.
                    userCursor.close();
                    return;
                }
            }
        }
        userCursor.close();

        //系统目前使用的日历时区
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues userValues = new ContentValues();
        userValues.put(CalendarContract.Calendars.NAME, "pellatro");
        userValues.put(CalendarContract.Calendars.ACCOUNT_NAME, "pellatro");
        userValues.put(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL);
        userValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "pellatro");
        userValues.put(CalendarContract.Calendars.VISIBLE, 1);
        userValues.put(CalendarContract.Calendars.CALENDAR_COLOR, -9206951);
        userValues.put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        userValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        userValues.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        userValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, "owner@calendar.example");
        userValues.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);



        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        // The provider accepts calendar inserts only from a sync-adapter caller. The URI therefore
        // carries CALLER_IS_SYNCADAPTER together with the same account name and ACCOUNT_TYPE_LOCAL
        // that the values hold.
        uri =
                uri.buildUpon()
                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "pellatro")
                        .appendQueryParameter(
                                CalendarContract.Calendars.ACCOUNT_TYPE,
                                CalendarContract.ACCOUNT_TYPE_LOCAL)
                        .build();

        // The returned URI is not checked. If nothing was inserted, getAccountId later finds no
        // row and returns an empty string.
        contentResolver.insert(uri, userValues);
        l0.b("添加账户成功");
    }

    /**
     * Returns the _ID of the first "pellatro" calendar as a string, or "" when none exists.
     */
    public static String getAccountId() {
        //从日历表中查找“爱棋道”账号，然后返回账户id
        contentResolver = r1.a().getContentResolver();
        Cursor userCursor = contentResolver.query(calendarUri, null, null, null, null);
        if (userCursor.getCount() > 0) {
            while (userCursor.moveToNext()) {
                String name = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                if (name.equals("pellatro")) {
                    // _ID is read as a string so it can go straight into CALENDAR_ID and into
                    // deleteSchedule's selection text.
                    String id = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
                    userCursor.close();
                    return id;
                }
            }
        }
        userCursor.close();
        return "";
    }

    private static void addSchedule(ClassScheduleBean bean, String calId) {
        //添加日历事件
        ContentValues event = new ContentValues();
        // The title is a fixed prefix, a hyphen and the course item name; the description is the
        // bare name.
        event.put(CalendarContract.Events.TITLE, "爱棋道" +"-" + bean.getCurseItemName());
        event.put(CalendarContract.Events.DESCRIPTION, bean.getCurseItemName());

        // Events are tied to the "pellatro" calendar so deleteSchedule can later find them by
        // calendar_id.
        event.put(CalendarContract.Events.CALENDAR_ID, calId);//插入账户的id
        System.out.println("calId: " + calId);

        event.put(CalendarContract.Events.EVENT_LOCATION, "爱棋道App");

        //时间转换成时间戳毫秒
        Date date = n1.j(bean.getCurseItemStartTime() * 1000L);
        event.put(CalendarContract.Events.DTSTART, date.getTime());
        // DTEND equals DTSTART, so every event has zero length.
        event.put(CalendarContract.Events.DTEND, date.getTime());

        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The event time zone is fixed whatever the device setting is, while the calendar made in
        // addCount uses TimeZone.getDefault().
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        Uri newEvent = contentResolver.insert(eventUri, event);
        // The new event's ID is the last path segment of the returned URI. The reminder must
        // reference that ID, so the event insert has to come first.
        long id = Long.parseLong(newEvent.getLastPathSegment());
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, id);
        values.put(CalendarContract.Reminders.MINUTES, 10);//提前10分钟提醒
        // A failed reminder insert is caught and handed to l0.c. The event is then left without a
        // reminder, and addEvent's loop carries on.
        try{
            contentResolver.insert(reminderUri, values);
        }catch (Exception e) {
            l0.c("插入日历出现异常", e.toString());
        }
        l0.b("插入事件成功", bean.getCurseItemName());
    }

    /**
     * Deletes every event in the "pellatro" calendar, creating the calendar first so getAccountId
     * has a row to return.
     */
    public static void deleteSchedule() {
        //确保爱棋道账户存在
        addCount();

        //获得爱棋道的账户id
        String calId = getAccountId();

        // This local eventUri shadows the static field and is built from the events content URI
        // written as a string.
        Uri eventUri = Uri.parse("content://com.android.calendar/events"); // 直接获取Events单元格

        ContentResolver resolver = r1.a().getContentResolver();
        // Only the _id column is requested. The selection limits rows to the app's calendar by
        // concatenating its ID onto "calendar_id=".
        Cursor cursor = resolver.query(eventUri, new String[] { "_id" }, // Events表的_id列
                "calendar_id=" + calId, null, null);

        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(cursor.getColumnIndex("_id")); // 获取单元格_id值，即获取事件ID
            Uri deleteUri = null;
            // Each event is deleted on its own, by appending its _id to the events URI.
            deleteUri = ContentUris.withAppendedId(eventUri, eventId); // 通过_id来获取对应事件
            resolver.delete(deleteUri, null, null); // 删除事件
        }
        cursor.close(); // 关闭Cursor对象
    }

}
