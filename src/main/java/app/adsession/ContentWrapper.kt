package app.adsession

import androidx.compose.runtime.Composer
import o0.f_2

class ContentWrapper(
    private val modifier: f_2,
    private val content: Function2<Composer?, Int, Unit>,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, i: Int) {
        // Bit 0 of the saved changed flags is set on every invocation before the content is
        // provided again.
        EntryStateProvider.provide(modifier, content, composer, changed or 1)
    }
}
