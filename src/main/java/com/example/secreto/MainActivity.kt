/*
 * Hosts the home screen, where two cards open HideActivity and ViewActivity and the options menu
 * opens SettingsActivity. Before the layout is inflated it runs the FlagSecure, Theme and Lang
 * setup, so the screen is built with the stored night mode and language. Each helper is created
 * lazily on first use, with this activity as its context. The Theme instance is registered for
 * preference changes in onResume and removed in onPause.
 */
package com.example.secreto

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

class MainActivity : AppCompatActivity() {

    private lateinit var hideButton: CardView
    private lateinit var viewButton: CardView
    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }
    private val flagSecure: FlagSecure by lazy { FlagSecure(this) }
    private val appTheme: Theme by lazy { Theme(this) }
    private val lang: Lang by lazy { Lang(this) }

    /**
     * The three init calls come before setContentView. If they were moved after it, the layout
     * would be inflated with the resources configured before the language was applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flagSecure.initFlagSecure()
        appTheme.initTheme()
        lang.initLang()
        setContentView(R.layout.activity_main)

        // Customize the action bar
        supportActionBar!!.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(this, R.color.bar))
        ) // Set the background color
        supportActionBar?.elevation = 0f // Remove the shadow
        setTitle(R.string.app_name)

        hideButton = findViewById(R.id.hideLayout)
        viewButton = findViewById(R.id.viewLayout)

        hideButton.setOnClickListener {
            val intent = Intent(this, HideActivity::class.java)
            startActivity(intent)
        }

        viewButton.setOnClickListener {
            val intent = Intent(this, ViewActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Registering here and removing in onPause ties theme reactions to the visible activity.
     * Theme.initTheme has already registered the same listener during onCreate.
     */
    override fun onResume() {
        super.onResume()
        sharedPreferences.registerOnSharedPreferenceChangeListener(appTheme)
    }

    override fun onPause() {
        super.onPause()
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(appTheme)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.options_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
                true
            }
            // The Up arrow is handled as a back press.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
