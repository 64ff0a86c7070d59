/*
 * Opens the "record.db" SQLite database at schema version 1 and creates its single table,
 * RedeemRecordDao, when the database is first created.
 */
package a.earn.walkmoney.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

    private static String DATA_BASE_NAME = "record.db";
    private static int version = 1;

    public MySQLiteHelper(Context context) {
        super(context, DATA_BASE_NAME, null, version);
    }

    //第一次创建时才会调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except the key is text, including pay_date and money. SQLite therefore
        // neither types nor checks dates and amounts.
        db.execSQL("create table RedeemRecordDao(_id integer primary key autoincrement " +
                ", payment text " +
                ", pay_date text " +
                ", money text)");
    }

    /**
     * The body is empty. If version is raised, the database opens with its existing tables left as
     * they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
