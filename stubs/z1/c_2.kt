package z1

import androidx.compose.ui.text.style.TextAlign
import f0.Reflect

/** Stand-in for Compose's TextAlign boxed from its value (R8 left the box call): c_2(3) = TextAlign.Center. */
fun c_2(value: Int): TextAlign = Reflect.call(TextAlign::class.java, null, "box-impl", value) as TextAlign
