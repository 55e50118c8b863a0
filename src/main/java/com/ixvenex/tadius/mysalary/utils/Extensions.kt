/*
 * Holds Android helpers and a hashing helper: a text callback for EditText, a full process
 * restart, toolbar setup for a fragment's host activity, and SHA-256 hex digests.
 */
package com.ixvenex.tadius.mysalary.utils

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import java.security.MessageDigest

fun EditText.onTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Forwards the full text after every change; a null Editable is passed on as the string
        // "null".
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

    })
}

/**
 * Starts a new instance of this same activity class in a new task, finishes this one, then ends
 * the process with status 0, so code after the call does not run.
 */
fun Activity.triggerRestart() {
    val intent = Intent(this, javaClass)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    finish()
    Runtime.getRuntime().exit(0)
}

fun Fragment.setupToolbar(toolbar: Toolbar, title: Int, isHomeBtnEnabled: Boolean){
    val wrapperActivity = requireActivity()
    // Does nothing unless the host is an AppCompatActivity; title is a string resource id.
    if(wrapperActivity is AppCompatActivity) {
        wrapperActivity.setSupportActionBar(toolbar)
        wrapperActivity.supportActionBar?.title = getString(title)
        if (isHomeBtnEnabled) {
            this.setHasOptionsMenu(true)
            wrapperActivity.supportActionBar?.setHomeButtonEnabled(true)
            wrapperActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }
}

fun String.sha256() = hashString(this, "SHA-256")

/**
 * Encodes the input as UTF-8 and writes each digest byte as two lowercase hex digits, so a SHA-256
 * result is always 64 characters.
 */
private fun hashString(input: String, algorithm: String): String {
    return MessageDigest
        .getInstance(algorithm)
        .digest(input.toByteArray())
        .fold("", { str, it -> str + "%02x".format(it) })
}
