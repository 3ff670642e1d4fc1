/*
 * Returns the 32-byte SHA-256 digest of the given bytes, using a new MessageDigest for each call.
 */
package gr.torleto.powercut.utilities

import java.security.MessageDigest

class Hasher {
    fun hash(input: ByteArray?): ByteArray {
        return MessageDigest
            .getInstance("SHA-256")
            .digest(input)
    }
}
