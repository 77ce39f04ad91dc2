/*
 * Touch listener that switches an EditText between masked and plain text when the user lifts a
 * finger over its end-side icon, and swaps the icon to match. The cursor position saved on
 * ACTION_DOWN is restored after the switch, so the toggle leaves the caret where it was. Only a
 * hit on the icon consumes the event. Every other touch returns false, so the field still handles
 * focus and typing normally.
 */
package com.example.secreto

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

class PasswordVisibility (private val editText: EditText) :
    View.OnTouchListener {
    /**
     * Index of the right-side drawable in compoundDrawables, whose order is left, top, right,
     * bottom. That slot must be non-null, or the bounds lookup fails.
     */
    private val DRAWABLE_RIGHT = 2
    private var cursorPosition = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                cursorPosition = editText.selectionStart
            }
            MotionEvent.ACTION_UP -> {
                // Hits only the strip as wide as the right drawable at the field's right edge.
                // Example: width 900 and a 60px icon accept x from 840, in the field's own coordinates.
                if (event.x >= editText.width -
                    editText.compoundDrawables[DRAWABLE_RIGHT]
                        .bounds.width()
                ) {
                    // Compares against the shared singleton instance, so a field masked by any
                    // other transformation object is treated as unmasked and becomes masked.
                    if (editText.transformationMethod ==
                        PasswordTransformationMethod.getInstance()
                    ) {
                        editText.transformationMethod =
                            HideReturnsTransformationMethod
                                .getInstance()
                        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_key, 0,
                            R.drawable.ic_visibility_on,
                            0
                        )
                    } else {
                        editText.transformationMethod =
                            PasswordTransformationMethod
                                .getInstance()
                        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_key, 0,
                            R.drawable.ic_visibility_off,
                            0
                        )
                    }
                    // Restore cursor position
                    editText.setSelection(cursorPosition)
                    return true
                }
            }
            // A cancelled gesture changes no text state; it only redraws the icon to match the
            // current masking.
            MotionEvent.ACTION_CANCEL -> {
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_key, 0,
                    if (editText.transformationMethod == PasswordTransformationMethod.getInstance())
                        R.drawable.ic_visibility_off else R.drawable.ic_visibility_on,
                    0
                )
            }
        }
        return false
    }
}
