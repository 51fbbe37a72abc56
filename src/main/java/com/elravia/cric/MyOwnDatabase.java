package com.elravia.cric;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database, holding the client's details in table ClientDetail.
 */
public class MyOwnDatabase extends SQLiteOpenHelper {

    public MyOwnDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ClientDetail (id INTEGER PRIMARY KEY AUTOINCREMENT, userName TEXT,"
                + " passward TEXT, iemiNo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
