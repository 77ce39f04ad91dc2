/*
 * Converts hex text to and from invisible characters. Each hex digit becomes the table entry at
 * that digit's index, and the whole run is enclosed between two marker characters. Decoding strips
 * the markers and maps each known character back to its index as an uppercase hex digit.
 */
package com.example.secreto

import java.util.Locale

class Stegano {
    companion object {
        private val zwc = arrayOf(
                "\u2060", "\u200B", "\u200D", "\u200E",
                "\u200F", "\u200C", "\u2061", "\u180E",
                "\u202A", "\u202C", "\u202D", "\u2062",
                "\u2063", "\u2064", "\u2065", "\u2066",
        )

        fun hex2hid(hexString: String): String {
            val hiddenBuffer = StringBuilder()
            for (i in hexString.indices) {
                val hexValue = Character.digit(hexString[i], 16)
                // Non-hex characters give -1 and are dropped, so "1g2" encodes the same as "12".
                // Case is ignored, so "a" and "A" both use entry 10.
                if (hexValue >= 0 && hexValue < zwc.size) {
                    hiddenBuffer.append(
                            zwc[hexValue]
                    )
                }
            }
            return wrap(hiddenBuffer.toString())
        }

        fun hid2hex(hiddenString: String): String {
            val hiddenStringUnwrapped = unwrap(hiddenString)

            val hexBuffer = StringBuilder()
            for (character in hiddenStringUnwrapped) {
                val index = zwc.indexOf(character.toString())
                if (index != -1) {
                    hexBuffer.append(
                            Integer.toHexString(index).uppercase(Locale.ROOT)
                    )
                }
            }
            return hexBuffer.toString()
        }

        private fun wrap(hiddenString: String): String {
            return "\uFEFF$hiddenString\uFEFF"
        }

        private fun unwrap(hiddenString: String): String {
            // With no marker, start is 0 and end is -1; with a single marker, start exceeds end.
            // Both cases return the input unchanged.
            val start = hiddenString.indexOf("\uFEFF") + 1
            val end = hiddenString.lastIndexOf("\uFEFF")
            return if (start < end && start >= 0 && end >= 0) {
                hiddenString.substring(start, end)
            } else {
                hiddenString
            }
        }
    }
}
