/*
 * Local cache of each chat partner's display name and avatar. insert writes or replaces the row
 * for an account, and find reads it back as a UserInfo for the conversation list. The table is
 * created on first open, at version 1 with an empty onUpgrade.
 */
package com.zalravan.law.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import io.rong.imlib.model.UserInfo;

/**
 * 聊过天的律师（会话列表显示用的名称和头像），按账号保存在 SQLite 表 chat_list 中，同一账号再次保存时覆盖
 */
public class ChatListDao {

    private static final String DB_NAME = "chat_list.db";
    private static final String TABLE = "chat_list";

    private final SQLiteOpenHelper helper;

    public ChatListDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (account TEXT PRIMARY KEY NOT NULL, name TEXT, icon TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insert(String name, String icon, String account) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("name", name);
        values.put("icon", icon);
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            // CONFLICT_REPLACE swaps out an existing row with the same account key; the database
            // closes when the try block ends.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * 没有保存过该账号时返回 null
     */
    public UserInfo find(String account) {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"name", "icon"}, "account=?",
                new String[]{account}, null, null, null)) {
            // No row is stored for this account.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Indexes follow the projection, with 0 as name and 1 as icon; a null icon becomes an
            // empty Uri.
            String icon = cursor.getString(1);
            return new UserInfo(account, cursor.getString(0), Uri.parse(icon == null ? "" : icon));
        }
    }
}
