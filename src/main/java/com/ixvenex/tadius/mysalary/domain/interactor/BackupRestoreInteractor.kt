/*
 * Writes the app's database file to a user-chosen content URI as a backup, and restores the
 * database from such a file. A backup is the UTF-8 bytes of ENCRYPT_DATABASE_SALT followed by the
 * raw database file. Restore checks that leading marker first, then closes the database and
 * overwrites its file with the remaining bytes. getNameForBackup supplies a timestamped default
 * name.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import android.content.Context
import android.net.Uri

import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.di.DATABASE_NAME
import com.ixvenex.tadius.mysalary.utils.exception.InvalidDatabaseException

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.text.Charsets

class BackupRestoreInteractor(private val context: Context, private val paymentDb: PaymentDb) {

    companion object {
        private const val DEFAULT_BACKUP_PREFIX = "MySalaryBackup"
        private const val BACKUP_NAME_DATE_PATTERN = "_ddMMyy_HHmmss"
        private const val ENCRYPT_DATABASE_SALT = "SALT_PLACEHOLDER_19"
        /**
         * This must equal the UTF-8 byte length of ENCRYPT_DATABASE_SALT, because restore reads
         * exactly this many bytes and compares them with that string.
         */
        private const val ENCRYPT_SALT_SIZE = 19
    }

    /**
     * Always returns true; no permission is checked.
     */
    fun isPermissionGranted(): Boolean = true

    /**
     * The name is the prefix followed by day, month, two-digit year, then 24-hour hours, minutes
     * and seconds, formatted in the default locale.
     */
    fun getNameForBackup(): String {
        val date = SimpleDateFormat(
            BACKUP_NAME_DATE_PATTERN, Locale.getDefault()
        ).format(Date())
        return "$DEFAULT_BACKUP_PREFIX$date"
    }

    @Throws(IOException::class)
    fun createBackupManual(fileUri: Uri) {
        // If the resolver returns no stream, nothing is written and no error is raised. The
        // database is closed before its file is read.
        context.contentResolver.openOutputStream(fileUri)?.use { outputStream ->
            paymentDb.close()
            val file = context.getDatabasePath(DATABASE_NAME).toString()
            val inputStream = FileInputStream(File(file))
            inputStream.use {
                val buffer = ByteArray(1024)

                // the backup file starts with the salt as a format marker
                val salt = ENCRYPT_DATABASE_SALT.toByteArray(Charsets.UTF_8)
                outputStream.write(salt)

                var read = inputStream.read(buffer)
                while (read > 0) {
                    outputStream.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }

                outputStream.flush()
                outputStream.close()
                inputStream.close()
            }
        }
    }

    @Throws(InvalidDatabaseException::class, IOException::class)
    fun restoreBackup(fileUri: Uri) {
        context.contentResolver.openInputStream(fileUri)?.use { inputStream ->
            validateAndRestoreDbFile(inputStream)
        }
    }

    @Throws(InvalidDatabaseException::class, IOException::class)
    private fun validateAndRestoreDbFile(inputStream: InputStream) {
        val buffer = ByteArray(1024)

        val saltBytes = ByteArray(ENCRYPT_SALT_SIZE)
        inputStream.use {
            inputStream.read(saltBytes)

            val saltDecodedString = saltBytes.decodeToString()
            // A mismatch throws before the database is closed or its file is opened, so a wrong
            // file leaves the current data in place.
            if (saltDecodedString != ENCRYPT_DATABASE_SALT) {
                throw InvalidDatabaseException()
            }

            paymentDb.close()
            val file = context.getDatabasePath(DATABASE_NAME).toString()
            // FileOutputStream truncates the existing database file, so afterwards it holds only
            // the backup's bytes after the marker.
            FileOutputStream(file).use { outputStream ->
                var read = inputStream.read(buffer)
                while (read > 0) {
                    outputStream.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }
            }
        }
    }
}
