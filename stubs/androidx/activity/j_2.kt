package androidx.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Stand-in for an R8-merged holder of Compose statics: r = mutableStateOf(value). */
object j_2 {
    fun <T> r(value: T): MutableState<T> = mutableStateOf(value)
}
