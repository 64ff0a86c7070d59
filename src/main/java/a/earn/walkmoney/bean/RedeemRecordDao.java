/*
 * Stores redemption records in one SQLite table and maps its rows to the nested RedeemRecord
 * holder. Callers pass an open SQLiteDatabase to each public method, and every public method
 * closes it after its database work, so each call needs a fresh open handle. addData calls
 * queryById to turn away a record whose id already exists, and queryList rebuilds every stored row
 * as a RedeemRecord.
 */
package a.earn.walkmoney.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RedeemRecordDao {

    public static final String TABLE_NAME = "RedeemRecordDao";

    public static final String ID = "_id";
    public static final String PAYMENT = "payment";
    public static final String PAY_DATE = "pay_date";
    public static final String MONEY = "money";

    /**
     * All three data columns are text, so money is kept as a string and any numeric use must parse
     * it, while _id is filled in by SQLite on insert.
     */
    public static final String CREATE_SQL = "create table "+ TABLE_NAME +"(" +
            ID+" integer primary key autoincrement , "+
            PAYMENT+" text , "+
            PAY_DATE+" text , "+
            MONEY+" text)";

    public RedeemRecordDao() {
    }

    /**
     * 添加一条数据
     *
     * @return boolean
     */
    public boolean addData(RedeemRecord record, SQLiteDatabase db) {
        // Both early returns leave db open, because db.close() is only reached once an insert has
        // been attempted.
        if (record == null) {
            return false;
        }
        // The lookup uses the record's id, but _id is not put into the values below, so the new
        // row gets the next autoincrement id, not this one.
        if (queryById(record.getId(), db)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(PAYMENT, record.getPayment());
        values.put(PAY_DATE, record.getPayDate());
        values.put(MONEY, record.getMoney());
        long result = db.insert(TABLE_NAME, null, values);
        db.close();
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so true means a row was
        // written.
        return result > 0;
    }

    /**
     * 查询主键是否存在
     *
     * @return boolean
     */
    private boolean queryById(int id, SQLiteDatabase db) {
        Cursor c = db.query(TABLE_NAME, null, ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        boolean isQueryTimeById = false;
        // The loop only records whether any row matched, and a primary-key match yields at most
        // one row.
        while (c.moveToNext()) {
            isQueryTimeById = true;
        }
        return isQueryTimeById;
    }


    /**
     * 查询所有列表数据
     *
     * @return List
     */
    public List<RedeemRecord> queryList(SQLiteDatabase db) {
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        List<RedeemRecord> list = new ArrayList<>();
        // Columns are found by name, so their order in the table does not matter, and an empty
        // table yields an empty list.
        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex(ID));
            String payment = c.getString(c.getColumnIndex(PAYMENT));
            String payDate = c.getString(c.getColumnIndex(PAY_DATE));
            String money = c.getString(c.getColumnIndex(MONEY));
             list.add(new RedeemRecord(id, payment, payDate, money));
        }
        db.close();
        return list;
    }

    public int deleteAll(SQLiteDatabase db) {
        // A null where clause removes every row, and the value returned by delete is passed back
        // unchanged.
        int result = db.delete(TABLE_NAME, null, null);
        db.close();
        return result;
    }

    public void deleteSingleKeyWord(RedeemRecord redeemRecord, SQLiteDatabase db) {
        // Matches on the record's id alone, turned into text for the bound argument, so a null
        // record throws before anything is deleted.
        db.delete(TABLE_NAME, ID+"=?", new String[]{redeemRecord.getId() + ""});
        db.close();
    }



    public static class RedeemRecord {
        private int id;
        private String payment;
        private String payDate;
        private String money;

        public RedeemRecord(int id, String payment, String payDate, String money) {
            this.id = id;
            this.payment = payment;
            this.payDate = payDate;
            this.money = money;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
