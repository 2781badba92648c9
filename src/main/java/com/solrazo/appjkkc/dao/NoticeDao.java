/*
 * Stores and reads notice rows in the NoticeList table through DBHelper. insert adds a row and
 * returns its new _id, the count methods count rows matching a user and an isRead value, the
 * update methods change the isNotice or isRead flag by uuid and user, and the query methods
 * rebuild NoticeEntity objects. Every method gets its own database handle from the shared helper
 * and closes it before returning, so calls need no particular order and keep no connection open
 * between them. Type filters bind strings against the INTEGER type column, which SQLite compares
 * numerically.
 */
package com.solrazo.appjkkc.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrazo.appjkkc.entity.NoticeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送数据
 */
public class NoticeDao {
    
    /**
     * Created once per dao. Each method asks it for a database, which runs DBHelper.onCreate the
     * first time the file is opened.
     */
    private DBHelper helper;
    
    public NoticeDao(Context context){
        helper = new DBHelper(context);
    }

    /**
     * The entity's getters are bound in the column order written in the SQL, not the table order.
     * _id is left out so SQLite assigns it.
     */
    public int insert(NoticeEntity bean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(
                "INSERT INTO NoticeList(userId, data, timeStamp, uuid, mess, type, isRead, title, isNotice) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] {
                    bean.getUserId(),
                    bean.getData(),
                    bean.getTimeStamp(),
                    bean.getUuid(),
                    bean.getMess(),
                    bean.getType(),
                    bean.getIsRead(),
                    bean.getTitle(),
                    bean.getIsNotice()
                });
        // Stays 0 if the cursor yields no row.
        int _id = 0;
        // last_insert_rowid() is per connection, so it must run on this same db before close.
        // Selecting it FROM NoticeList repeats the same value on each table row, and only the
        // first row is read.
        Cursor cursor = db.rawQuery("select last_insert_rowid() from NoticeList", null);
        if (cursor.moveToFirst()) {
            _id = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return _id;
    }

    /**
     * Counts rows for userId whose isRead equals the given flag exactly. Returns 0 when nothing
     * matches.
     */
    public int queryCountNotRead(String userId, String isRead) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT count(*) FROM NoticeList WHERE userId=? AND isRead=?",
                new String[] {
                    userId,
                    isRead
                });
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * 每种类型消息的未读数
     * @param userId
     * @param isRead
     * @param typeB1
     * @param typeB2
     * @return
     */
    public int queryCountMultType(String userId, String isRead, String typeB1, String typeB2) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Both bounds are inclusive. Because type has INTEGER affinity, the bound strings compare
        // as numbers: typeB1 "10" and typeB2 "19" match types 10 through 19, not a text range
        // where "2" would sort after "19". If typeB1 is greater than typeB2, the count is 0.
        Cursor cursor = db.rawQuery(
                "SELECT count(*) FROM NoticeList WHERE userId=? AND isRead=? AND type>=? AND type<=?",
                new String[] {
                        userId,
                        isRead,
                        typeB1,
                        typeB2
                });
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Sets isNotice on each row matching both uuid and userId. When no row matches, nothing
     * changes and nothing reports it.
     */
    public void update(String isNotice, String uuid, String userId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(
                "UPDATE NoticeList SET isNotice=? WHERE uuid=? and userId=?",
                new Object[] {
                    isNotice,
                    uuid,
                    userId,
                });
        db.close();
    }

    /**
     * Marks every row with this uuid and userId as read (isRead) or unread.
     */
    public void updateRead(String isRead, String uuid, String userId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(
                "UPDATE NoticeList SET isRead=? WHERE uuid=? and userId=?",
                new Object[] {
                    isRead,
                    uuid,
                    userId,
                });
        db.close();
    }

    /**
     * The entities get the argument values of type, isRead and userId rather than the stored
     * columns, since the WHERE clause fixes them. A caller passing type "03" matches stored 3 but
     * sees "03" in the entities.
     */
    public List<NoticeEntity> queryNotices(String type, String isRead, String userId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * from NoticeList where type=? and isRead=? and userId=?",
                new String[] {
                    type,
                    isRead,
                    userId
                });
        List<NoticeEntity> list = new ArrayList<NoticeEntity>();
        // There is no ORDER BY, so rows come in whatever order SQLite returns. No match gives an
        // empty list, not null.
        while (c.moveToNext()) {
            String mess = c.getString(c.getColumnIndex("mess"));
            String title = c.getString(c.getColumnIndex("title"));
            String data = c.getString(c.getColumnIndex("data"));
            String timeStamp = c.getString(c.getColumnIndex("timeStamp"));
            String isNotice = c.getString(c.getColumnIndex("isNotice"));
            String uuid = c.getString(c.getColumnIndex("uuid"));
            NoticeEntity entity = new NoticeEntity(
                    mess, title, type, data, userId, timeStamp, isNotice, uuid, isRead);
            list.add(entity);
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * 查询多种类型
     * @param typeB1
     * @param typeB2
     * @param isRead
     * @param userId
     * @return
     */
    public List<NoticeEntity> queryNotices(String typeB1, String typeB2, String isRead, String userId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Same inclusive numeric range rule as queryCountMultType, with the bounds in the first
        // two parameters here.
        Cursor c = db.rawQuery("SELECT * from NoticeList where type>=? and type<=? and isRead=? and userId=?",
                new String[] {
                        typeB1,
                        typeB2,
                        isRead,
                        userId
                });
        List<NoticeEntity> list = new ArrayList<NoticeEntity>();
        while (c.moveToNext()) {
            String mess = c.getString(c.getColumnIndex("mess"));
            String title = c.getString(c.getColumnIndex("title"));
            String data = c.getString(c.getColumnIndex("data"));
            String timeStamp = c.getString(c.getColumnIndex("timeStamp"));
            String isNotice = c.getString(c.getColumnIndex("isNotice"));
            String uuid = c.getString(c.getColumnIndex("uuid"));
            // Read per row, since the range admits several types. getString returns the stored
            // integer as its decimal text.
            String type = c.getString(c.getColumnIndex("type"));
            NoticeEntity entity = new NoticeEntity(
                    mess, title, type, data, userId, timeStamp, isNotice, uuid, isRead);
            list.add(entity);
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Returns the first row the cursor gives for uuid, or null when there is none. uuid has no
     * unique constraint and no user filter, so any further rows with the same uuid, even for other
     * users, are ignored.
     */
    public NoticeEntity query(String uuid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * from NoticeList where uuid=?", new String[] {uuid});
        NoticeEntity entity = null;
        if (c.moveToNext()) {
            String mess = c.getString(c.getColumnIndex("mess"));
            String title = c.getString(c.getColumnIndex("title"));
            String type = c.getString(c.getColumnIndex("type"));
            String data = c.getString(c.getColumnIndex("data"));
            String userId = c.getString(c.getColumnIndex("userId"));
            String timeStamp = c.getString(c.getColumnIndex("timeStamp"));
            String isNotice = c.getString(c.getColumnIndex("isNotice"));
            String isRead = c.getString(c.getColumnIndex("isRead"));
            entity = new NoticeEntity(
                    mess, title, type, data, userId, timeStamp, isNotice, uuid, isRead);
        }
        c.close();
        db.close();
        return entity;
    }

    /**
     * Removes every row with this uuid regardless of userId.
     */
    public void delete(String uuid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(
                "DELETE from NoticeList WHERE uuid=?",
                new Object[] {
                    uuid
                });
        db.close();
    }

}
