/*
 * Shows the info_decrypt_dialog layout as a MessageDialog, which supplies the untitled window and
 * close button.
 */
package com.example.secreto

class InfoDecryptDialog : MessageDialog(R.layout.info_decrypt_dialog)
