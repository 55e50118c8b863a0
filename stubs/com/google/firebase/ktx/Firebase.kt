// Stand-in for Firebase KTX (not on Maven Central): the Firebase entry point that extension
// properties such as Firebase.analytics hang off.
package com.google.firebase.ktx

object Firebase
