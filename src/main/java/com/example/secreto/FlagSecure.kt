/*
 * Keeps the FLAG_SECURE window flag of the given Activity in step with the boolean preference
 * "switch_preference_2". initFlagSecure applies the stored value once and then registers this
 * object as a listener, so later changes to that key reapply the flag and show a restart message.
 * cleanup removes the listener. The context must be an Activity, or the cast in applyFlagSecure
 * throws.
 */
package com.example.secreto

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.WindowManager
import android.widget.Toast

import androidx.preference.PreferenceManager

class FlagSecure(private val context: Context) : SharedPreferences.OnSharedPreferenceChangeListener {

    private val sharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun initFlagSecure() {
        val isFlagSecureEnabled = sharedPreferences.getBoolean("switch_preference_2", false)
        // The value is applied before registering because no change event fires for the value
        // already stored.
        applyFlagSecure(isFlagSecureEnabled)
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "switch_preference_2") {
            val isFlagSecureEnabled = sharedPreferences?.getBoolean(key, false) ?: false
            applyFlagSecure(isFlagSecureEnabled)
            sharedPreferences?.edit()?.putBoolean(key, isFlagSecureEnabled)?.apply()
            val message = context.getString(R.string.restart_message)
            showToast(message)
        }
    }

    private fun applyFlagSecure(isFlagSecureEnabled: Boolean) {
        val window = (context as Activity).window
        if (isFlagSecureEnabled) {
            // With the mask equal to the value, only the FLAG_SECURE bit is set and other window
            // flags stay as they were.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    fun cleanup() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
