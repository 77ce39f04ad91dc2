/*
 * Provides a shared dialog fragment that each message dialog subclass configures only by passing a
 * layout resource. The fragment first builds the window and strips its title and frame, then
 * inflates the layout into it. Every such layout must contain a Button with the id close, which
 * dismisses the dialog.
 */
package com.example.secreto

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import androidx.fragment.app.DialogFragment

/**
 * A dialog with no title that shows its layout's message, and whose close button dismisses it.
 */
open class MessageDialog(private val layout: Int) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature can only be requested before content is set, and the fragment sets its
        // view as content later.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background lets the layout's own background and shape show
        // without the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because DialogFragment attaches the returned view to the dialog
        // itself.
        val view = inflater.inflate(layout, container, false)
        view.findViewById<Button>(R.id.close).setOnClickListener { dismiss() }
        return view
    }
}
