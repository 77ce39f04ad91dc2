/*
 * Screen where the user enters a secret, a password and a public cover message. On tap, the secret
 * is encrypted with Crypto, the hex passes through Stegano.hex2hid, and the output is inserted
 * into the middle of the cover message, which is then offered in CopyEncryptDialog. Empty fields
 * lead to InfoEncryptDialog, and a cover message shorter than two characters leads to
 * WarningDialog. The window flag, theme and language are set before the layout is inflated, and
 * the theme listener is registered only between onResume and onPause.
 */
package com.example.secreto

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

class HideActivity : AppCompatActivity() {
    private lateinit var secret: EditText
    private lateinit var password: EditText
    private lateinit var pubMsg: EditText
    private lateinit var encryptBtn: Button
    private val sharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    private val flagSecure by lazy {FlagSecure(this)}
    private val appTheme by lazy {Theme(this)}
    private val lang by lazy { Lang(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These run before setContentView, so their window, theme and language settings are in
        // place when the layout is inflated.
        flagSecure.initFlagSecure()
        appTheme.initTheme()
        lang.initLang()
        setContentView(R.layout.activity_hide)
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.bar)))
        supportActionBar?.elevation = 0f
        setTitle(R.string.hide)
        secret = findViewById(R.id.secret)
        password = findViewById(R.id.password)
        pubMsg = findViewById(R.id.pub_msg)
        encryptBtn = findViewById(R.id.encrypt_btn)
        val passwordVisibility = PasswordVisibility(password)
        password.setOnTouchListener(passwordVisibility)
        encryptBtn.setOnClickListener {
            val secretText = secret.text.toString()
            val passwordText = password.text.toString()
            val pubMsgText = pubMsg.text.toString()
            if (secretText.isNotEmpty() && passwordText.isNotEmpty() && pubMsgText.isNotEmpty()) {
                // At least two characters are needed because the midpoint check reads
                // pubMsgText[middle - 1]; with one character, middle is 0 and that index would
                // throw.
                if(pubMsgText.length < 2){
                    val dialog = WarningDialog()
                    dialog.show(supportFragmentManager, "warning_dialog")
                }
                else {
                    val encryptedText = Crypto.encrypt(secretText, passwordText)
                    val encMsg = Stegano.hex2hid(encryptedText)
                    // Hidden payload goes into the middle of the public message
                    val stringBuilder = StringBuilder(pubMsgText)
                    // For "Hello", length 5 gives middle 2, so the result is "He" + payload +
                    // "llo"; if the chars at 1 and 2 form a surrogate pair, the insert moves to 3.
                    var middle = pubMsgText.length / 2
                    // An emoji's surrogate pair at the midpoint stays whole.
                    if (Character.isSurrogatePair(pubMsgText[middle - 1], pubMsgText[middle])) middle++
                    stringBuilder.insert(middle, encMsg)
                    val result = stringBuilder.toString()
                    val dialog = CopyEncryptDialog(result)
                    dialog.show(supportFragmentManager, "copy_dialog")
                }
            } else
                {
                val dialog = InfoEncryptDialog()
                dialog.show(supportFragmentManager, "info_encrypt_dialog")
                }
        }
    }
    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means Theme reacts to preference changes
        // only while this screen is in the foreground.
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
            android.R.id.home -> {
                // The action bar's up arrow behaves like the back button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
