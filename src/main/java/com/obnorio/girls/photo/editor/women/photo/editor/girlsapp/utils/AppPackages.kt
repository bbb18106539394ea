/*
 * Holds constant Android package-name strings that callers can pass as a share target.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils

object AppPackages {
    val whatsapp = "com.whatsapp"
    val facebookKatana = "com.facebook.katana"
    val facebookLite = "com.facebook.lite"
}
