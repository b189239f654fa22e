/*
 * Keeps search history in a SQLite table inside the app's external files directory. Inserting
 * first removes an equal entry among the entries read back, so a repeated keyword moves to the
 * newest position instead of appearing twice. Reads walk the cursor backward from its last row and
 * return at most ten rows.
 */
package com.zalravan.law.app.home.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {
    private SQLiteDatabase db;

    public DBUtils(Context context) {
        // Each new instance opens or creates the database file. The CREATE TABLE IF NOT EXISTS has
        // no effect once the table is already there.
        db = SQLiteDatabase.openOrCreateDatabase(context.getExternalFilesDir("") + "/stu.db", null);
        String sql = "CREATE TABLE IF NOT EXISTS searsh " +
                "(ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "content TEXT)";
        db.execSQL(sql);
    }

    //插入
    public void insertSearsh(String content) {
        deDuplicate(content);
        ContentValues values = new ContentValues();
        values.put("content", content);
        db.insert("searsh", null, values);
    }

    //去重
    public void deDuplicate(String content) {
        // Only the ten rows returned by findSearsh are checked, and the loop stops at the first
        // match. Example: with history newest-first [b, a], inserting "a" deletes a's row, and the
        // new row makes the history [a, b].
        List<SearshMode> mList = findSearsh();
        for (SearshMode modes : mList) {
            if (modes.content.equals(content)) {
                deleteDBInof(modes.id);
                break;
            }
        }
    }

    //倒序查询
    public List<SearshMode> findSearsh() {
        List<SearshMode> mList = new ArrayList<>();
        Cursor cursor = db.query("searsh", null, null, null, null, null, null);
        if (cursor.moveToLast()) {//移动到最后一条
            // Caps the read at ten rows. With 3 rows the count is 3; with 25 rows only the last 10
            // are read.
            int count = cursor.getCount() > 10 ? 10 : cursor.getCount();
            for (int i = 0; i < count; i++) {
                SearshMode mode = new SearshMode();
                mode.id = cursor.getInt(0);
                mode.content = cursor.getString(1);
                mList.add(mode);
                cursor.moveToPrevious();//上移
            }
        }
        cursor.close();
        return mList;
    }

    //删除指定id
    public void deleteDBInof(int id) {
        db.delete("searsh", "id=?", new String[]{id + ""});
    }
}
