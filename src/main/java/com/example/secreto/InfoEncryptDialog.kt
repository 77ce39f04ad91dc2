/*
 * Shows the info_encrypt_dialog layout as a MessageDialog, which supplies the untitled window and
 * close button.
 */
package com.example.secreto

class InfoEncryptDialog : MessageDialog(R.layout.info_encrypt_dialog)
