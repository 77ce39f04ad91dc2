/*
 * Shows the warning_dialog layout as a MessageDialog, which supplies the untitled window and close
 * button.
 */
package com.example.secreto

class WarningDialog : MessageDialog(R.layout.warning_dialog)
