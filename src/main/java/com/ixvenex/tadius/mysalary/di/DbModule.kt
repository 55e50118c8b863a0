/*
 * Builds the app's single Room PaymentDb for Koin, carrying the schema from version 1 up to 8 and
 * seeding default rows. getDatabase registers every Migration so Room can move an older file
 * forward one version at a time. The onCreate callback runs only for a brand-new file: it fills
 * default types and the default income source, then swaps their localized names for resource keys.
 * Both paths take display text from App.context string resources, so seeded names follow the
 * device language at the moment they are written.
 */
package com.ixvenex.tadius.mysalary.di

import android.content.Context
import android.database.SQLException
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixvenex.tadius.mysalary.App
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.data.local.model.DefaultIncomeSourceNameRes
import com.ixvenex.tadius.mysalary.data.local.model.DefaultTypeNameRes
import org.koin.dsl.module

const val DATABASE_NAME = "paymentsDb.db"

val dbModule = module {
    // One PaymentDb per Koin container; the Context passed to getDatabase is resolved from Koin,
    // so one must be registered there.
    single { getDatabase(get()) }
}

private val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // Rows already stored receive 2021 in the new column, since a NOT NULL column added by
            // ALTER TABLE needs a default.
            database.execSQL("ALTER TABLE payments ADD COLUMN foryear INTEGER NOT NULL DEFAULT 2021")
        } catch (sqlException: SQLException) {
            Log.e("DB", "Error adding column FORYEAR in table PAYMENTS")
        }
    }
}

private val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS types (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,nameoftype TEXT NOT NULL)")
            // fillDefaultTypes catches its own SQL errors, so only a failing CREATE reaches the
            // log below.
            fillDefaultTypes(database)
        } catch (sqlException: SQLException) {
            Log.e("DB", "Error adding table TYPES")
        }
    }
}

private val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // Rows are copied to a temp table before payments is dropped and rebuilt with new
            // column names; dropping first would lose every payment.
            database.execSQL("CREATE TEMP TABLE temp_payments AS SELECT * FROM payments")
            database.execSQL("DROP TABLE payments")
            database.execSQL(
                "CREATE TABLE payments (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "summ REAL NOT NULL, " +
                        "dateOfPayment INTEGER NOT NULL, " +
                        "dateOfCreating INTEGER NOT NULL, " +
                        "typeId INTEGER NOT NULL, " +
                        "cash INTEGER NOT NULL, " +
                        "forMonth INTEGER NOT NULL, " +
                        "forYear INTEGER NOT NULL, " +
                        "comment TEXT)"
            )
            // Copies the rows back, mapping the old type column onto typeId and keeping each _id
            // so existing references keep pointing at the same payments.
            database.execSQL(
                "INSERT INTO payments(" +
                        "_id, " +
                        "summ, " +
                        "dateOfPayment, " +
                        "dateOfCreating, " +
                        "typeId, " +
                        "cash, " +
                        "forMonth, " +
                        "forYear, " +
                        "comment) " +
                        "SELECT " +
                        "_id, " +
                        "summ, " +
                        "dateOfPayment, " +
                        "dateOfCreating, " +
                        "type, " +
                        "cash, " +
                        "forMonth, " +
                        "forYear, " +
                        "comment " +
                        "FROM temp_payments"
            )
            database.execSQL("DROP TABLE temp_payments")
        } catch (sqlException: SQLException) {
            Log.e("DB", "Error migrate table PAYMENTS to room")
            // Rethrowing lets the failure leave migrate, so the upgrade stops instead of going on
            // with a half-rebuilt table; the other migrations only log their errors and carry on.
            throw sqlException
        }
        try {
            database.execSQL("CREATE TEMP TABLE temp_types AS SELECT * FROM types")
            database.execSQL("DROP TABLE types")
            database.execSQL(
                "CREATE TABLE types (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "nameOfType TEXT NOT NULL)"
            )
            // SELECT * relies on temp_types holding exactly _id and nameoftype in that order; any
            // other column count makes this insert fail.
            database.execSQL(
                "INSERT INTO types(" +
                        "_id, " +
                        "nameoftype) " +
                        "SELECT * " +
                        "FROM temp_types"
            )
            database.execSQL("DROP TABLE temp_types")
        } catch (sqlException: SQLException) {
            Log.e("DB", "Error migrate table TYPES to room")
            throw sqlException
        }
    }
}

private val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS purchased_features (name TEXT PRIMARY KEY NOT NULL)")
        } catch (sqlException: SQLException) {
            Log.e("DB", "Error adding table PURCHASED_FEATURES")
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS income_sources (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, color INTEGER)")
        } catch (sqlException: SQLException) {
            Log.e("DB", "Error adding table INCOME_SOURCES")
        }
        // Runs before incomeSourceId is added, and every payment already stored then receives the
        // default 1 in that column.
        fillDefaultIncomeSource(database)
        try {
            database.execSQL("ALTER TABLE payments ADD COLUMN incomeSourceId INTEGER NOT NULL DEFAULT 1")
        } catch (sqlException: SQLException) {
            Log.e("DB", "Error adding column incomeSourceId in table PAYMENTS")
        }
    }
}

private val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // Every payment already stored gets fact = 1.
            database.execSQL("ALTER TABLE payments ADD COLUMN fact INTEGER NOT NULL DEFAULT 1")
        } catch (sqlException: SQLException) {
            Log.e("DB", "Error adding column fact in table PAYMENTS")
        }
    }
}

private val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // Both new columns are nullable, so rows already stored hold null in them.
            database.execSQL("ALTER TABLE types ADD COLUMN defaultNameRes TEXT")
        } catch (sqlException: SQLException) {
            Log.e("DB", "Error adding column defaultNameRes in table types")
        }
        try {
            database.execSQL("ALTER TABLE income_sources ADD COLUMN defaultNameRes TEXT")
        } catch (sqlException: SQLException) {
            Log.e("DB", "Error adding column defaultNameRes in table income_sources")
        }
    }
}

private val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("ALTER TABLE types ADD COLUMN color INTEGER")
        } catch (sqlException: SQLException) {
            Log.e("DB", "Error adding column color in table types")
        }
    }
}

/**
 * Migrations cover every step from 1 to 8, so Room can chain them; an installed version-3 file,
 * for example, runs 3→4, 4→5, 5→6, 6→7 and 7→8 in turn.
 */
fun getDatabase(context: Context): PaymentDb =
    Room.databaseBuilder(
        context,
        PaymentDb::class.java,
        DATABASE_NAME
    ).addMigrations(
        MIGRATION_1_2,
        MIGRATION_2_3,
        MIGRATION_3_4,
        MIGRATION_4_5,
        MIGRATION_5_6,
        MIGRATION_6_7,
        MIGRATION_7_8
    ).addCallback(object : RoomDatabase.Callback() {
        // Runs only when the file is first created, never after a migration. Each name-resource
        // step must follow its insert, because it finds rows by the localized text that insert
        // just wrote.
        override fun onCreate(db: SupportSQLiteDatabase) {
            fillDefaultTypes(db)
            fillDefaultTypeNameRes(db)
            fillDefaultIncomeSource(db)
            fillDefaultIncomeSourceNameRes(db)
        }
    }).build()

// Replaces the stored localized default names with the key of their string resource
private fun fillDefaultTypeNameRes(database: SupportSQLiteDatabase) {
    // For each enum value, the row whose name equals that value's localized string gets the enum's
    // name as its key and an empty name; a value with no matching row changes nothing. SQL errors
    // are not caught here and leave onCreate.
    DefaultTypeNameRes.values().forEach { typeEnum ->
        val defaultNameTypeString = App.context.getString(typeEnum.resourceName)
        database.execSQL(
            "UPDATE type_table " +
                    "SET default_resource_name = ?, " +
                    "name = ''" +
                    " WHERE name = ?",
            arrayOf<Any>(typeEnum.name, defaultNameTypeString)
        )
    }
}

private fun fillDefaultIncomeSourceNameRes(database: SupportSQLiteDatabase) {
    // Only the first enum value is mapped; fillDefaultIncomeSource inserts a single row.
    DefaultIncomeSourceNameRes.values().first().let { incomeSourceEnum ->
        val defaultNameIncomeSourceString = App.context.getString(incomeSourceEnum.resourceName)
        database.execSQL(
            "UPDATE income_source_table " +
                    "SET default_resource_name = ?, " +
                    "name = ''" +
                    " WHERE name = ?",
            arrayOf<Any>(incomeSourceEnum.name, defaultNameIncomeSourceString)
        )
    }
}

private fun fillDefaultTypes(db: SupportSQLiteDatabase) {
    // One try surrounds the whole loop, so an SQLException on one insert skips the remaining names
    // and is only logged.
    try {
        // Six names are inserted in this order, one row each.
        mutableListOf<String>().apply {
            add(App.context.getString(R.string.default_type_advance))
            add(App.context.getString(R.string.default_type_salary))
            add(App.context.getString(R.string.default_type_bonus))
            add(App.context.getString(R.string.default_type_vacation))
            add(App.context.getString(R.string.default_type_sick_leave))
            add(App.context.getString(R.string.default_type_other))
        }.forEach { typeName ->
            db.execSQL("INSERT INTO type_table (name) VALUES (?)", arrayOf<Any>(typeName))
        }
    } catch (sqlException: SQLException) {
        Log.e("DB", "Error filling default types")
    }
}

private fun fillDefaultIncomeSource(db: SupportSQLiteDatabase) {
    try {
        // A single row named from the string resource is inserted; an SQL error is logged and not
        // rethrown, so the caller carries on.
        val defaultSourceName = App.context.resources.getString(R.string.defaultIncomeSourceName)
        db.execSQL(
            "INSERT INTO income_source_table (name) VALUES (?)",
            arrayOf<Any>(defaultSourceName)
        )
    } catch (sqlException: SQLException) {
        Log.e("DB", "Error filling default income source")
    }
}
