package app.viewmodels

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Launched when the banner has loaded (BannerAdListener): shows the banner once it is loaded. */
class AdLoadedJob(private val vm: AdViewModel, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.adVisible.value = vm.isAdLoaded.value
    }
}
