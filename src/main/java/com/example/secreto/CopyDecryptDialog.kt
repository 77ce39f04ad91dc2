/*
 * Shows a decrypted message in a dialog without a title or window background, with a button that
 * copies the message to the clipboard, confirms with a toast and closes the dialog. The secondary
 * constructor stores the text in the fragment's arguments, and the private property reads it back
 * whenever it is needed. onCreateDialog prepares the window first; onCreateView then fills the
 * layout and wires the button.
 */
package com.example.secreto

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

class CopyDecryptDialog() : DialogFragment() {
    // The text rides in the arguments, so the framework can rebuild the dialog after a rotation.
    constructor(decryptedMessage: String) : this() {
        arguments = Bundle().apply { putString("message", decryptedMessage) }
    }
    /**
     * Read on every access: requireArguments throws if no arguments were set, and the !! throws if
     * the "message" key is absent, as after the no-argument constructor is used directly.
     */
    private val decryptedMessage: String
        get() = requireArguments().getString("message")!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is set, which is why this happens here
        // and not in onCreateView.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        val view = inflater.inflate(R.layout.copy_decrypt_dialog, container, false)
        val textView = view.findViewById<TextView>(R.id.message)
        val copyButton = view.findViewById<Button>(R.id.copy)

        textView.text = decryptedMessage

        copyButton.setOnClickListener {
            copyToClipboard(decryptedMessage)
            Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show()
            dismiss()
        }

        return view
    }

    private fun copyToClipboard(text: String) {
        // A detached fragment has a null context, and then nothing is copied while the toast and
        // dismissal still follow.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("text", text)
        clipboard?.setPrimaryClip(clip)
    }
}
