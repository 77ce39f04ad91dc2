/*
 * Decrypts a message hidden in text. The user pastes the text and a password, and the code
 * converts the text to hex with Stegano.hid2hex and passes it to Crypto.decrypt. A
 * CopyDecryptDialog shows the result, and an ErrorDialog appears when decryption returns null. The
 * screen flag, theme and language are applied in onCreate before the layout is set. The theme
 * listens for preference changes only between onResume and onPause.
 */
package com.example.secreto

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

class ViewActivity : AppCompatActivity() {
    private lateinit var result: EditText
    private lateinit var password: EditText
    private lateinit var decryptBtn: Button

    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }

    private val flagSecure: FlagSecure by lazy {
        FlagSecure(this)
    }

    private val appTheme: Theme by lazy {
        Theme(this)
    }

    private val lang: Lang by lazy {
        Lang(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These run before setContentView so that the theme and language they apply are in effect
        // when the layout is inflated.
        flagSecure.initFlagSecure()
        appTheme.initTheme()
        lang.initLang()
        setContentView(R.layout.activity_view)

        supportActionBar!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.bar)))
        supportActionBar?.elevation = 0F
        title = getText(R.string.show)

        result = findViewById(R.id.result)
        password = findViewById(R.id.password)
        decryptBtn = findViewById(R.id.decrypt_btn)

        password.setOnTouchListener(PasswordVisibility(password))

        decryptBtn.setOnClickListener {
            val toDecrypt = result.text.toString()
            val passwordText = password.text.toString()

            // Decryption is tried only when both fields are non-empty. An empty field shows
            // InfoDecryptDialog instead.
            if (toDecrypt.isNotEmpty() && passwordText.isNotEmpty()) {
                val hexText = Stegano.hid2hex(toDecrypt)

                val decrypt = Crypto.decrypt(hexText, passwordText)

                // A null result is the only failure signal checked here. Any null shows the
                // generic error dialog.
                if (decrypt != null) {
                    val copyDialog = CopyDecryptDialog(decrypt)
                    copyDialog.show(supportFragmentManager, "copy_decrypt_dialog")
                } else {
                    val errorDialog = ErrorDialog()
                    errorDialog.show(supportFragmentManager, "error_dialog")
                }
            } else {
                val infoDialog = InfoDecryptDialog()
                infoDialog.show(supportFragmentManager, "info_decrypt_dialog")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on resume and removed on pause, so the theme reacts to setting changes only
        // while this screen is in the foreground.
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

    /**
     * Settings opens SettingsActivity, and the action bar's home button acts as back. Other ids go
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
                true
            }
            //回退键的id为android.R.id.home表示actionbar的回退键，而不是menu的
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
