/*
 * Keeps the app's language in the default preferences under "appLanguage" and pushes it into the
 * default Locale and the context's resource configuration. An activity calls initLang before it
 * inflates its views, so strings resolve in the stored language, which defaults to "eo" when
 * nothing is saved. While the listener is registered, a change to that key reapplies the locale,
 * recreates the activity and shows a restart notice. At that point the context must be an
 * AppCompatActivity.
 */
package com.example.secreto

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

class Lang(private val context: Context) :
        SharedPreferences.OnSharedPreferenceChangeListener {
    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }
    fun initLang() {
        val appLanguage = sharedPreferences.getString("appLanguage", "eo")
        appLanguage?.let { setAppLanguage(it) }

    }

    /**
     * Besides updating the configuration, it writes the language back to preferences, so the
     * stored value matches the one just applied.
     */
    private fun setAppLanguage(language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        sharedPreferences.edit().putString("appLanguage", language).apply()
    }

    fun registerOnSharedPreferenceChangeListener() {
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }


    fun unregisterOnSharedPreferenceChangeListener() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }


    override fun onSharedPreferenceChanged(
            sharedPreferences: SharedPreferences?,
            key: String?
    ) {
        when (key) {
            "appLanguage" -> {
                val appLanguage =
                        sharedPreferences?.getString(key, "eo")
                // Other keys are ignored, and a null preferences object or a null value skips the
                // update entirely.
                appLanguage?.let {
                    setAppLanguage(it)
                    // Restart the activity to apply the new language
                    (context as AppCompatActivity).recreate()
                    Toast.makeText(
                            context,
                            context.getString(R.string.restart_message),
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

}
