/*
 * Encrypts text with a password into an uppercase hex string and back. encrypt derives a 128-bit
 * AES key from the password and a fresh random 16-byte salt with PBKDF2-HMAC-SHA1 at 10000
 * iterations, encrypts the UTF-8 bytes with AES-CBC under a fresh random 16-byte IV, and
 * hex-encodes salt, IV and ciphertext joined in that order. decrypt splits that layout at byte
 * offsets 16 and 32, derives the key again from the stored salt and returns null on any exception.
 * All members sit in the companion object, so callers use them as Crypto.encrypt and
 * Crypto.decrypt.
 */
package com.example.secreto

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class Crypto {
    companion object {
        private const val KEY_SIZE_BITS = 128
        private const val SALT_SIZE_BYTES = 16
        private const val IV_SIZE_BYTES = 16
        private const val ITERATION_COUNT = 10000
        private const val AES_KEY_SIZE_BYTES = KEY_SIZE_BITS / 8

        private fun generateSalt(): ByteArray {
            val random = SecureRandom()
            val bytes = ByteArray(SALT_SIZE_BYTES)
            random.nextBytes(bytes)
            return bytes
        }

        private fun generateKey(password: String, salt: ByteArray): SecretKey {
            val passwordChar = password.toCharArray()
            // The same password and salt always give the same key, and decrypt relies on this to
            // rebuild the key from the salt stored in the output.
            val spec = PBEKeySpec(passwordChar, salt, ITERATION_COUNT, KEY_SIZE_BITS)
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val keyBytes = factory.generateSecret(spec).encoded
            return SecretKeySpec(keyBytes, "AES")
        }

        private fun generateIV(): IvParameterSpec {
            val iv = ByteArray(IV_SIZE_BYTES)
            SecureRandom().nextBytes(iv)
            return IvParameterSpec(iv)
        }

        fun byte2hex(byteArray: ByteArray): String {
            val sb = StringBuilder()
            for (byte in byteArray) {
                // For a Byte, %X formats the unsigned value, so -1 becomes "FF" and 10 becomes
                // "0A"; every byte gives exactly two characters.
                sb.append(String.format("%02X", byte))
            }
            return sb.toString()
        }

        fun hex2byte(hexString: String): ByteArray {
            // An odd length drops the last character; a non-hex pair makes toInt throw. "FF" gives
            // 255, and toByte turns that into -1.
            val bytes = ByteArray(hexString.length / 2)
            for (i in bytes.indices) {
                val hex = hexString.substring(2 * i, 2 * i + 2)
                bytes[i] = hex.toInt(16).toByte()
            }
            return bytes
        }

        fun encrypt(plaintext: String, password: String): String {
            val salt = generateSalt()
            val secretKey = generateKey(password, salt)
            val iv = generateIV()
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
            // Padding rounds the ciphertext up to the next 16-byte block: 5 plaintext bytes give
            // 16, 16 give 32, so a 5-byte secret becomes (16+16+16)*2 = 96 hex characters.
            val encryptedBytes = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))

            // Output layout: salt | iv | ciphertext
            val encryptedData = ByteArray(salt.size + iv.iv.size + encryptedBytes.size)
            System.arraycopy(salt, 0, encryptedData, 0, salt.size)
            System.arraycopy(iv.iv, 0, encryptedData, salt.size, iv.iv.size)
            System.arraycopy(encryptedBytes, 0, encryptedData, salt.size + iv.iv.size, encryptedBytes.size)

            return byte2hex(encryptedData)
        }

        fun decrypt(hexString: String, password: String): String? {
            return try {
                val encryptedData = hex2byte(hexString)
                // Input shorter than 32 bytes makes copyOfRange throw, which the catch turns into
                // null.
                val salt = encryptedData.copyOfRange(0, SALT_SIZE_BYTES)
                val iv = encryptedData.copyOfRange(SALT_SIZE_BYTES, SALT_SIZE_BYTES + IV_SIZE_BYTES)
                val ciphertext = encryptedData.copyOfRange(SALT_SIZE_BYTES + IV_SIZE_BYTES, encryptedData.size)

                val secretKey = generateKey(password, salt)
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val ivSpec = IvParameterSpec(iv)

                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
                // With a wrong password, the padding check here normally throws, so the result is
                // null.
                val plaintextBytes = cipher.doFinal(ciphertext)
                String(plaintextBytes, Charsets.UTF_8)
            } catch (e: Exception) {
                null
            }
        }
    }
}
