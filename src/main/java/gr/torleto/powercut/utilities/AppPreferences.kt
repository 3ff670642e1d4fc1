/*
 * Keeps the consent flag and personal details in an encrypted preference file and exposes each
 * entry as a property that reads with a default and writes through apply. init must be called
 * before any property is touched, or the lateinit store throws. Each key is paired with its
 * default, so a missing entry reads as false or as an empty string.
 */
package gr.torleto.powercut.utilities

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

object AppPreferences {
    private const val NAME = "user_data"
    private const val MODE = Context.MODE_PRIVATE
    private lateinit var preferences: SharedPreferences

    private val SAVE_DATA_CONSENT = "save_data" to false
    private val FIRST_NAME = "name" to ""
    private val SURNAME = "surname" to ""
    private val SUPPLY_NO = "supply_no" to ""
    private val CELL = "cellphone" to ""
    private val EMAIL = "email" to ""

    var launch = true

    /**
     * This runs when the object is first loaded, and getOrCreate returns the same keystore alias
     * on later runs, so stored values stay decryptable.
     */
    val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    fun init(context: Context) {
        // Key names are encrypted deterministically with AES256-SIV, so the same name always maps
        // to the same stored entry, while values use AES256-GCM.
        preferences = EncryptedSharedPreferences.create(
            "pre_filled",
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after a set already sees the new value.
     */
    private inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = edit()
        operation(editor)
        editor.apply()
    }

    var saveDataConsent: Boolean
        get() = preferences.getBoolean(SAVE_DATA_CONSENT.first, SAVE_DATA_CONSENT.second)
        set(value) = preferences.edit {
            it.putBoolean(SAVE_DATA_CONSENT.first, value)
        }

    /**
     * A null value passed to putString removes the entry, after which the getter returns the
     * empty-string default.
     */
    var supplyNo: String?
        get() = preferences.getString(SUPPLY_NO.first, SUPPLY_NO.second)
        set(value) = preferences.edit {
            it.putString(SUPPLY_NO.first, value)
        }

    var firstName: String?
        get() = preferences.getString(FIRST_NAME.first, FIRST_NAME.second)
        set(value) = preferences.edit {
            it.putString(FIRST_NAME.first, value)
        }

    var surname: String?
        get() = preferences.getString(SURNAME.first, SURNAME.second)
        set(value) = preferences.edit {
            it.putString(SURNAME.first, value)
        }

    var cell: String?
        get() = preferences.getString(CELL.first, CELL.second)
        set(value) = preferences.edit {
            it.putString(CELL.first, value)
        }

    var email: String?
        get() = preferences.getString(EMAIL.first, EMAIL.second)
        set(value) = preferences.edit {
            it.putString(EMAIL.first, value)
        }

}
