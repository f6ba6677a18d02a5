package app.viewmodels

/** The list's reload on a new day (LifecycleEventHandler runs it on resume): clears every taken mark. */
suspend fun ReloadTasksCoroutine(listVm: HomeViewModel) = listVm.repository.dao.resetAllComplete()
