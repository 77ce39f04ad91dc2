/*
 * Starts the app the way the launcher does and checks that each home card and the settings menu
 * item start the expected screen. Robolectric records each started intent, and started reads and
 * consumes them one at a time in click order.
 */
package com.example.secreto

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app as the launcher does and follows the home screen's cards and menu. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun launch(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        // The !! fails if the manifest declares no launcher activity for this package.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun started(activity: MainActivity): String? =
        shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun homeScreenOpensHideViewAndSettings() {
        val activity = launch()
        assertTrue(activity.supportActionBar!!.isShowing)

        activity.findViewById<View>(R.id.hideLayout).performClick()
        assertEquals(HideActivity::class.java.name, started(activity))
        activity.findViewById<View>(R.id.viewLayout).performClick()
        assertEquals(ViewActivity::class.java.name, started(activity))
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        assertEquals(SettingsActivity::class.java.name, started(activity))
    }
}
