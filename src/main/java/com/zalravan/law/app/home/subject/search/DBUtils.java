/*
 * Keeps a short search-keyword history in a SQLite file under the app's external files directory,
 * in one table of auto-numbered rows holding keyword text. The constructor opens the file and
 * creates the table if it is absent, so the other methods assume it exists. insertSearch first
 * calls deDuplicate, which scans the rows findSearch returns and deletes one with the same text,
 * so a repeated keyword moves to the newest position instead of being stored twice.
 */
package com.zalravan.law.app.home.subject.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalravan.law.model.SubjectSearchHistoryMode;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {

    private SQLiteDatabase db;

    /**
     * 初始化数据库
     *
     * @param context 上下文
     */
    public DBUtils(Context context) {
        // The path is the directory's string form joined with "/stu.db"; the database stays open
        // for the object's lifetime.
        db = SQLiteDatabase.openOrCreateDatabase(context.getExternalFilesDir("") + "/stu.db", null);
        db.execSQL("CREATE TABLE IF NOT EXISTS subject_search (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,content TEXT)");
    }

    /**
     * 添加搜索关键字到数据库
     *
     * @param content 关键字
     */
    public void insertSearch(String content) {
        deDuplicate(content);
        ContentValues values = new ContentValues();
        values.put("content", content);
        db.insert("subject_search", null, values);

    }

    /**
     * 插入前的去重
     *
     * @param content 关键字
     */
    public void deDuplicate(String content) {
        // Only the rows findSearch returns (at most ten) are checked, and only the first exact,
        // case-sensitive match is deleted.
        List<SubjectSearchHistoryMode> searches = findSearch();
        for (SubjectSearchHistoryMode mode : searches) {
            if (mode.content.equals(content)) {
                deleteDBInof(mode.id);
                break;
            }
        }
    }

    /**
     * 获取保存的搜索关键字
     *
     * @return 按最新在前排列的搜索记录
     */
    public List<SubjectSearchHistoryMode> findSearch() {
        List<SubjectSearchHistoryMode> list = new ArrayList<>();
        Cursor cursor = db.query("subject_search", null, null, null, null, null, null);
        // moveToLast returns false on an empty table, leaving the list empty; otherwise rows are
        // read backwards from the last one, so 15 rows give the last 10 and 3 rows give all 3.
        if (cursor.moveToLast()) {
            //设置查询最多个数为10个
            int fetchCount = cursor.getCount() >10? 10 : cursor.getCount();
            for (int i = 0; i < fetchCount; i++) {
                SubjectSearchHistoryMode item = new SubjectSearchHistoryMode();
                item.id = cursor.getInt(cursor.getColumnIndex("ID"));
                item.content = cursor.getString(cursor.getColumnIndex("content"));
                list.add(item);
                cursor.moveToPrevious();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 删除保存的关键字
     *
     * @param id 数据库表中的主键id值
     */
    public void deleteDBInof(int id) {
        // SQLite column names ignore case, so "id" matches the ID column.
        db.delete("subject_search", "id=?", new String[]{id + ""});
    }
}
