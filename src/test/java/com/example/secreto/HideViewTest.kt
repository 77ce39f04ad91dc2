/*
 * Drives the Hide and View screens under Robolectric, entering text, pressing buttons and then
 * reading the dialogs they show. Text hidden on one screen is fed to the other, so the test checks
 * a full round trip, including clipboard copies and surviving recreation. Each error path is
 * checked by looking up the dialog fragment by its tag.
 */
package com.example.secreto

import android.app.Activity
import android.content.ClipboardManager
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Hide and View, each opened from its card on the home screen. */
@RunWith(RobolectricTestRunner::class)
class HideViewTest {
    /**
     * Launches the screen with the exact intent the home card started, so it runs as it would in
     * the app.
     */
    private fun <T : Activity> open(card: Int, type: Class<T>): ActivityController<T> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(card).performClick()
        return Robolectric.buildActivity(type, shadowOf(main).nextStartedActivity).setup()
    }

    private fun press(activity: AppCompatActivity, button: Int, vararg fields: Pair<Int, String>) {
        for ((id, text) in fields) activity.findViewById<EditText>(id).setText(text)
        activity.findViewById<View>(button).performClick()
        // Idling the main looper runs the posted fragment transactions, so any dialog the button
        // opens exists before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The cast fails if no fragment has the tag, so each call also asserts that the dialog is
     * showing.
     */
    private fun dialog(activity: AppCompatActivity, tag: String): View =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    private fun clipboard(activity: Activity): String =
        activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    private fun hide(secret: String, password: String, public: String): String {
        val controller = open(R.id.hideLayout, HideActivity::class.java)
        // Password "hunter2" with public "Hello world" yields text that starts with "Hello", ends
        // with " world", and is longer than 11 + 96 = 107 characters.
        press(controller.get(), R.id.encrypt_btn, R.id.secret to secret, R.id.password to password, R.id.pub_msg to public)
        // The dialog and its text outlive a rotation.
        val hide = controller.recreate().get()
        val copyDialog = dialog(hide, "copy_dialog")
        val shown = copyDialog.findViewById<TextView>(R.id.txt_cipher_text).text.toString()
        copyDialog.findViewById<View>(R.id.copy).performClick()
        assertEquals(shown, clipboard(hide))
        return shown
    }

    /**
     * Returns the controller rather than the activity, so callers can recreate the screen first.
     */
    private fun view(text: String, password: String): ActivityController<ViewActivity> {
        val view = open(R.id.viewLayout, ViewActivity::class.java)
        press(view.get(), R.id.decrypt_btn, R.id.result to text, R.id.password to password)
        return view
    }

    @Test
    fun hiddenSecretsComeBackWithTheirPassword() {
        // The second secret includes non-ASCII characters and a symbol, which must survive the
        // round trip unchanged.
        for (secret in listOf("meet at noon", "Ŝlosilo: 42 ✓")) {
            val hidden = hide(secret, "hunter2", "Hello world")
            assertTrue(hidden.startsWith("Hello") && hidden.endsWith(" world"))
            assertTrue(hidden.length > "Hello world".length + 96)

            // Recreating the View screen checks that the decrypt dialog survives a rotation, as
            // the Hide one does.
            val view = view(hidden, "hunter2").recreate().get()
            val copyDialog = dialog(view, "copy_decrypt_dialog")
            assertEquals(secret, copyDialog.findViewById<TextView>(R.id.message).text.toString())
            copyDialog.findViewById<View>(R.id.copy).performClick()
            assertEquals(secret, clipboard(view))
        }
    }

    @Test
    fun wrongInputShowsItsDialog() {
        // Hidden with the password "right"; a random salt would let a wrong password pass
        // the padding check now and then, so this one is fixed.
        val hidden = "Hi" + Stegano.hex2hid(FIXED) + "!"
        val wrong = view(hidden, "wrong").get()
        // A wrong password must open no copy dialog, only the error one.
        assertNull(wrong.supportFragmentManager.findFragmentByTag("copy_decrypt_dialog"))
        dialog(wrong, "error_dialog")
        // Text that carries no hidden part is an error even with the right password.
        dialog(view("no secret here", "right").get(), "error_dialog")
        // An empty password shows the info dialog rather than an error.
        dialog(view(hidden, "").get(), "info_decrypt_dialog")
        assertEquals(
            "x",
            dialog(view(hidden, "right").get(), "copy_decrypt_dialog").findViewById<TextView>(R.id.message).text
        )

        val hide = open(R.id.hideLayout, HideActivity::class.java).get()
        // An empty public message brings up the info dialog instead of encrypting.
        press(hide, R.id.encrypt_btn, R.id.secret to "s", R.id.password to "p", R.id.pub_msg to "")
        dialog(hide, "info_encrypt_dialog")
        // The secret and password keep "s" and "p" from the previous press; only the public
        // message changes, to the single letter "H".
        press(hide, R.id.encrypt_btn, R.id.pub_msg to "H")
        dialog(hide, "warning_dialog").findViewById<View>(R.id.close).performClick()
        // Dismissal is posted as a transaction, so the looper must run before the fragment is
        // gone.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(hide.supportFragmentManager.findFragmentByTag("warning_dialog"))
    }

    @Test
    fun endIconTogglesPasswordMasking() {
        val hide = open(R.id.hideLayout, HideActivity::class.java).get()
        val password = hide.findViewById<EditText>(R.id.password)
        password.setText("hunter2")
        // The field starts masked with the shared PasswordTransformationMethod instance.
        val masked = password.transformationMethod
        assertEquals(PasswordTransformationMethod.getInstance(), masked)
        // Index 2 is the end drawable, the toggle icon whose image is compared later.
        val offIcon = password.compoundDrawables[2]

        // The window starts 500px from the screen's left edge, as in split screen.
        val fieldLeft = 500f + IntArray(2).also { password.getLocationInWindow(it) }[0]
        fun tap(x: Float) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Raw x is fieldLeft + x, while after offsetLocation the local x is just x. For
                // tapEnd, local x is width − 1 but raw x is 500 pixels further right, so the
                // toggle must use local coordinates.
                val event = MotionEvent.obtain(0, 0, action, fieldLeft + x, 1f, 0)
                event.offsetLocation(-fieldLeft, 0f)
                password.dispatchTouchEvent(event)
            }
        }
        fun tapEnd() = tap(password.width - 1f)
        // A tap near the start of the field must leave masking unchanged.
        tap(10f)
        assertEquals(masked, password.transformationMethod)
        password.setSelection(3)
        tapEnd()
        assertNotEquals(masked, password.transformationMethod)
        assertNotEquals(offIcon.constantState, password.compoundDrawables[2].constantState)
        // Toggling keeps the cursor where it was, at 3.
        assertEquals(3, password.selectionStart)
        // A second tap on the end icon restores both the mask and the original icon.
        tapEnd()
        assertEquals(masked, password.transformationMethod)
        assertEquals(offIcon.constantState, password.compoundDrawables[2].constantState)
    }

    private companion object {
        /**
         * Fixed hidden payload for the password "right", decoding to "x"; it is passed through
         * Stegano.hex2hid and wrapped in "Hi" and "!".
         */
        const val FIXED =
            "FBD3770F739861077015BFF22586C0980C5C5F2114528C76D2A12ABFC67C2DF8AAA87A20FF3341A3DCA0A2DF39FC7ACC"
    }
}
