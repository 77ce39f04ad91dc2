/*
 * Drives the settings screen, which is opened from the home screen's menu, and checks that each
 * preference takes effect. Night mode is checked on newly built screens, screenshot blocking on
 * open and new windows, the language on screen titles, and the version and close actions on the
 * settings screen itself. Each test starts from a fresh home screen after clearing AppCompat's
 * registry of active delegates.
 */
package com.example.secreto

import android.app.Activity
import android.content.res.Configuration
import android.os.Looper
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings screen, opened from the home screen's menu. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Home screen shared by openSettings and secure checks; set anew before each test.
     */
    private lateinit var main: MainActivity

    @Before
    fun startHome() {
        // Screens of earlier tests are never destroyed under Robolectric and would be recreated
        // with this test's night mode; a device has only this test's screens.
        val active = AppCompatDelegate::class.java.getDeclaredField("sActiveDelegates")
        // The field is private and static, so it is made accessible and then read with a null
        // receiver.
        active.isAccessible = true
        (active.get(null) as MutableCollection<*>).clear()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun openSettings(): Pair<SettingsActivity, PreferenceFragmentCompat> {
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        // Idling lets the preference fragment's transaction commit before it is looked up under
        // android.R.id.content.
        shadowOf(Looper.getMainLooper()).idle()
        return settings to settings.supportFragmentManager.findFragmentById(android.R.id.content) as PreferenceFragmentCompat
    }

    /**
     * Builds the Hide screen directly, without an intent, only to read its theme, title and window
     * flags.
     */
    private fun hide() = Robolectric.buildActivity(HideActivity::class.java).setup().get()

    private fun click(fragment: PreferenceFragmentCompat, key: String) {
        fragment.findPreference<Preference>(key)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun secure(activity: Activity) =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    @Test
    fun darkModeSwitchesNightOnAndOff() {
        val (_, fragment) = openSettings()
        // Records the day color before any toggle, so both the night screen and the restored day
        // screen are compared against it.
        val dayBar = ContextCompat.getColor(main, R.color.bar)
        click(fragment, "switch_preference_1")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Only a newly built screen is checked, for the night UI mode and a different bar color.
        val night = hide()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertNotEquals(dayBar, ContextCompat.getColor(night, R.color.bar))

        click(fragment, "switch_preference_1")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(dayBar, ContextCompat.getColor(hide(), R.color.bar))
    }

    @Test
    fun screenshotBlockingSetsAndClearsFlagSecure() {
        val (settings, fragment) = openSettings()
        click(fragment, "switch_preference_2")
        // Turning blocking on applies FLAG_SECURE to the open settings and home windows and to a
        // newly built screen, and shows the restart toast.
        assertTrue(secure(settings) && secure(main) && secure(hide()))
        assertEquals(settings.getString(R.string.restart_message), ShadowToast.getTextOfLatestToast())
        click(fragment, "switch_preference_2")
        assertTrue(!secure(settings) && !secure(hide()))
    }

    @Test
    fun languageChoiceShowsOnScreenTitles() {
        // With no choice yet, the Hide title is the Esperanto "Kaŝi".
        assertEquals("Kaŝi", hide().title)
        for ((language, title) in listOf("en" to "Hide", "eo" to "Kaŝi")) {
            (openSettings().second.findPreference<ListPreference>("appLanguage")!!).value = language
            shadowOf(Looper.getMainLooper()).idle()
            val screen = hide()
            assertEquals(title, screen.title)
            assertEquals(screen.getString(R.string.restart_message), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun versionShowsAndUpCloses() {
        val (settings, fragment) = openSettings()
        assertEquals("1.0", fragment.findPreference<Preference>("version")!!.summary)
        // Both the Up arrow and, on a second settings screen, the back press must finish the
        // activity.
        shadowOf(settings).clickMenuItem(android.R.id.home)
        assertTrue(settings.isFinishing)
        val again = openSettings().first
        again.onBackPressed()
        assertTrue(again.isFinishing)
    }
}
