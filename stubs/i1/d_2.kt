package i1

import androidx.compose.ui.layout.ContentScale

/** Stand-in for Compose's ContentScale; a_2 is its Companion (c = Crop, the welcome image's scale). */
class d_2 {
    object a_2 {
        val c: ContentScale = ContentScale.Crop
    }
}
