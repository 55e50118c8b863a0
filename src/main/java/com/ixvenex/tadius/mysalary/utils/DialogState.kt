/*
 * Models a dialog as either hidden or visible with a payload.
 */
package com.ixvenex.tadius.mysalary.utils

sealed class DialogState<out R> {
    data class Visible<out T> (val data: T) : DialogState<T>()
    object Hidden : DialogState<Nothing>()
}
