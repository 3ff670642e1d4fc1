/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding under one fixed key.
 * Ciphertext is Base64-encoded on the way out and decoded on the way in, and both methods
 * reinitialise the same shared Cipher before use.
 */
package unnamed

import android.util.Base64
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

class EncryptionUtils {

    private val secretKey: String = "YOUR_SECRET_KEY_"
    /**
     * AES accepts this key only if its UTF-8 bytes number 16, 24 or 32; any other length makes
     * init throw.
     */
    private val mSpecSecretKey: SecretKeySpec = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "AES")
    private var mCipher: Cipher? = null

    init {
        try {
            // If either lookup fails, mCipher stays null and decrypt then returns null.
            mCipher = Cipher.getInstance("AES/ECB/PKCS5PADDING")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        }
    }

    fun encrypt(text: String?): ByteArray? {
        var pbCipherText: ByteArray? = null

        if (text == null) throw Exception("Empty string")
        mCipher?.init(Cipher.ENCRYPT_MODE, mSpecSecretKey)
        mCipher?.let {
            pbCipherText = it.doFinal(text.toByteArray(Charsets.UTF_8))
        }
        try {
            // Without Android's Base64 class, the raw ciphertext is returned unencoded.
            pbCipherText = Base64.encode(pbCipherText, Base64.NO_WRAP)
        } catch (e: NoClassDefFoundError) {
            // No Android available
        }
        return pbCipherText
    }

    fun decrypt(code: String?): ByteArray? {
        if (code == null) throw Exception("Empty string")
        var pbPlainText: ByteArray? = null
        mCipher?.init(Cipher.DECRYPT_MODE, mSpecSecretKey)
        try {
            mCipher?.let {
                // The output is plaintext bytes, which the caller must turn back into a String.
                pbPlainText = it.doFinal(Base64.decode(code, Base64.DEFAULT))
            }
        } catch (e: NoClassDefFoundError) {
            // No Android available
        }
        return pbPlainText
    }

    companion object {
        private fun padString(source: String): String {
            val paddingChar = ' '
            val size = 16
            // Adds a full block of 16 spaces when the length is already a multiple of 16, so
            // length 20 gets 12 spaces and length 32 gets 16.
            val x = source.length % size
            val padLength = size - x
            var sourceMutable = source
            for (i in 0 until padLength) {
                sourceMutable += paddingChar
            }
            return sourceMutable
        }
    }
}
