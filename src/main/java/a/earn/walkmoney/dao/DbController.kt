/*
 * One process-wide instance owns one SQLite helper. Writes go through insertInTx and deleteAll;
 * reads go through searchById and searchByGroup. Both reads use query, which maps each row back to
 * a LotteryItem through read. Column names in onCreate, insertInTx and read must stay identical.
 * The helper opens the database only on first access, so getInstance itself does no disk work.
 */
package a.earn.walkmoney.dao

import a.earn.walkmoney.bean.Awards_Converter
import a.earn.walkmoney.bean.LotteryItem

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The local store of the server's lottery list (GET /api/v3/lottery): one row per LotteryItem,
 * the awards kept as JSON through Awards_Converter. GameSdk replaces all rows after each fetch.
 */
class DbController private constructor(context: Context) {

    /**
     * onCreate runs only when lottery.db does not exist yet. A changed column list therefore
     * reaches existing installs only through a higher version and onUpgrade, which is empty here.
     */
    private val helper = object : SQLiteOpenHelper(context, "lottery.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // The group column is named lottery_group because GROUP is an SQL keyword.
            db.execSQL("create table LotteryItem(id integer primary key" +
                    ", name text" +
                    ", lottery_group integer" +
                    ", sequence integer" +
                    ", max_lottery_count_per_day integer" +
                    ", max_lottery_count integer" +
                    ", awards text)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    /**
     * One converter serves both directions: convertToDatabaseValue when writing and
     * convertToEntityProperty when reading.
     */
    private val converter = Awards_Converter()

    /**
     * Writes all items in one transaction; an item whose id is stored already replaces it.
     */
    fun insertInTx(items: List<LotteryItem>) {
        val db = helper.writableDatabase
        // One transaction for the whole list: if anything in the loop throws, endTransaction runs
        // without setTransactionSuccessful and every row is rolled back.
        db.beginTransaction()
        try {
            items.forEach {
                val values = ContentValues()
                values.put("id", it.id)
                values.put("name", it.name)
                values.put("lottery_group", it.group)
                values.put("sequence", it.sequence)
                values.put("max_lottery_count_per_day", it.max_lottery_count_per_day)
                values.put("max_lottery_count", it.max_lottery_count)
                values.put("awards", converter.convertToDatabaseValue(it.awards))
                // Because id is the primary key, REPLACE drops the stored row with the same id
                // before inserting. A list holding id 7 twice keeps the later item.
                db.insertWithOnConflict("LotteryItem", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * deleteAll runs in its own transaction, apart from insertInTx, so a read made between the two
     * calls sees an empty table.
     */
    fun deleteAll() {
        helper.writableDatabase.delete("LotteryItem", null, null)
    }

    /**
     * id is the primary key, so at most one row matches; null when none does.
     */
    fun searchById(id: Int): LotteryItem? = query("id = ?", id).firstOrNull()

    /**
     * The lotteries of one group (ID.Lottery.GROUP_*), in their sequence order.
     */
    fun searchByGroup(group: Int): List<LotteryItem> = query("lottery_group = ?", group)

    /**
     * value is bound as text; SQLite converts it for comparison with the integer columns. Rows
     * come ordered by sequence, with ties broken by id. No match gives an empty list, and use
     * closes the cursor even if read throws.
     */
    private fun query(selection: String, value: Int): List<LotteryItem> {
        val list = ArrayList<LotteryItem>()
        helper.readableDatabase.query("LotteryItem", null, selection, arrayOf(value.toString()),
                null, null, "sequence, id").use { cursor ->
            while (cursor.moveToNext()) {
                list.add(read(cursor))
            }
        }
        return list
    }

    /**
     * getColumnIndexOrThrow fails at once on a missing column instead of reading index -1.
     */
    private fun read(cursor: Cursor) = LotteryItem().apply {
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
        group = cursor.getInt(cursor.getColumnIndexOrThrow("lottery_group"))
        sequence = cursor.getInt(cursor.getColumnIndexOrThrow("sequence"))
        max_lottery_count_per_day = cursor.getInt(cursor.getColumnIndexOrThrow("max_lottery_count_per_day"))
        max_lottery_count = cursor.getInt(cursor.getColumnIndexOrThrow("max_lottery_count"))
        awards = converter.convertToEntityProperty(cursor.getString(cursor.getColumnIndexOrThrow("awards")))
    }

    companion object {
        /**
         * Volatile plus the second null check inside synchronized: two threads racing the first
         * call still build only one instance, and every thread sees it once built.
         */
        @Volatile
        private var instance: DbController? = null

        fun getInstance(context: Context): DbController =
                instance ?: synchronized(this) {
                    // The application context is kept, so the singleton never holds an Activity.
                    instance ?: DbController(context.applicationContext).also { instance = it }
                }
    }
}
