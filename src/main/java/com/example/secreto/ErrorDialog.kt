/*
 * Shows the error_dialog layout as a MessageDialog, which supplies the untitled, transparent
 * window and close button.
 */
package com.example.secreto

class ErrorDialog : MessageDialog(R.layout.error_dialog)
