/*
 * Shows an encrypted result in a dialog without a title or window background, with a button that
 * puts the text on the clipboard, shows a toast and closes. The secondary constructor saves the
 * text under "message" in the arguments, and the private property reads it from there on each use,
 * so a rebuilt dialog still has it. onCreateDialog strips the window frame, and onCreateView then
 * inflates the layout, shows the text and wires the copy button.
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

class CopyEncryptDialog() : DialogFragment() {
    // The text rides in the arguments, so the framework can rebuild the dialog after a rotation.
    constructor(encryptedMessage: String) : this() {
        arguments = Bundle().apply { putString("message", encryptedMessage) }
    }
    /**
     * Throws when the arguments or the "message" entry are missing, for example after the bare
     * constructor is used directly.
     */
    private val encryptedMessage: String
        get() = requireArguments().getString("message")!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This has to run before any content is attached to the window.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // With the default background gone, only what the inflated layout draws is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // false leaves attaching the view to DialogFragment.
        val view = inflater.inflate(R.layout.copy_encrypt_dialog, container, false)
        val textView = view.findViewById<TextView>(R.id.txt_cipher_text)
        val copyButton = view.findViewById<Button>(R.id.copy)

        textView.text = encryptedMessage

        copyButton.setOnClickListener {
            copyToClipboard(encryptedMessage)
            Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show()
            dismiss()
        }

        return view
    }

    private fun copyToClipboard(text: String) {
        // With no context, clipboard is null and the copy is skipped, but the toast and dismiss
        // still run.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("text", text)
        clipboard?.setPrimaryClip(clip)
    }
}
