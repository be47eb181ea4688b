/*
 * Supplies static replacements for two SupportSQLiteDatabase calls, usable from Java through
 * @JvmStatic; neither reads the database, SQL or bind arguments it is given.
 */
package sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * SupportSQLiteDatabase 的兼容桩函数：
 * isOpen 恒返回 false；execSQL 不受支持，调用即抛 UnsupportedOperationException。
 */
@Suppress("unused")
object SqliteStubs {

    @JvmStatic
    fun isOpen(db: SupportSQLiteDatabase): Boolean {
        return false
    }

    @JvmStatic
    fun execSQL(db: SupportSQLiteDatabase, sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<Any>?) {
        throw UnsupportedOperationException()
    }
}
