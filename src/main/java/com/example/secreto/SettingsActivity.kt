/*
 * Shows the preference screen from root_preferences inside the activity's content area, under a
 * colored action bar with an Up arrow. Like the main screen, it runs the FlagSecure, Theme and
 * Lang setup on creation. It also registers Lang, so editing the language preference here
 * recreates this activity in the new locale. Leaving through Up just finishes the activity, while
 * Back first sets RESULT_OK.
 */
package com.example.secreto

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

class SettingsActivity : AppCompatActivity() {
    private val flagSecure: FlagSecure by lazy { FlagSecure(this) }
    private val appTheme: Theme by lazy { Theme(this) }
    private val lang: Lang by lazy { Lang(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        flagSecure.initFlagSecure()
        appTheme.initTheme()
        lang.initLang()

        // Customize the action bar
        supportActionBar!!.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(this, R.color.bar))
        ) // Set the background color
        supportActionBar?.elevation = 0f // Remove the shadow
        // The title is set after initLang, so its string resolves in the stored language.
        setTitle(R.string.settings)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportFragmentManager.beginTransaction().replace(
                android.R.id.content,
                SettingsFragment()
        ).commit()

        lang.registerOnSharedPreferenceChangeListener()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The result carries an empty intent, so callers see only RESULT_OK.
        val resultIntent = Intent()
        setResult(RESULT_OK, resultIntent)
        super.onBackPressed()
        finish()
    }

    class SettingsFragment :
            PreferenceFragmentCompat() {
        override fun onCreatePreferences(
                savedInstanceState: Bundle?,
                rootKey: String?
        ) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)

            // Set the summary of the Version preference to the version name
            val versionPreference = findPreference<Preference>("version")
            // Reads this app's own package info. versionName may be null, in which case the
            // summary is cleared.
            val packageInfo = requireActivity().packageManager.getPackageInfo(
                    requireActivity().packageName, PackageManager.GET_ACTIVITIES
            )
            val versionName = packageInfo.versionName
            versionPreference?.summary = versionName
        }
    }

}
