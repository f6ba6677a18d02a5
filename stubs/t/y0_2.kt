package t

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/** Stand-in for Compose's PaddingValuesImpl(start, top, end, bottom), in dp. */
class y0_2(start: Float, top: Float, end: Float, bottom: Float) :
    PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
