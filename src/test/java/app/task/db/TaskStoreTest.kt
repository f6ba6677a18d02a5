package app.task.db

import androidx.test.core.app.ApplicationProvider
import com.telviro.kusurima.MainApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskStoreTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @Before
    fun emptyStore() = runBlocking { withContext(Dispatchers.IO) { app.database.clearAllTables() } }

    private fun task(name: String, week: Int = 0x1111111, hour: Int = 21) =
        Task(0, name, 1, true, week, hour, 0, "memo $name", false)

    @Test
    fun storesReadsUpdatesMarksAndDeletesThroughTheRepository() = runBlocking {
        val repository = app.repository
        val dao = repository.dao
        val first = dao.insert(task("朝の薬", week = 0x101, hour = 7))
        val second = dao.insert(task("夜の薬", hour = 21))

        assertEquals(listOf(second, first), repository.allTasks.first().map { it.id })
        assertEquals(task("朝の薬", week = 0x101, hour = 7).copy(id = first), dao.getTaskById(first))
        assertNull(dao.getTaskById(999))

        dao.updateAll(dao.getTaskById(first)!!.copy(name = "昼の薬", pushHour = 12))
        assertEquals("昼の薬" to 12, dao.getTaskById(first)!!.let { it.name to it.pushHour })

        dao.setComplete(true, second)
        assertEquals(listOf(true, false), repository.allTasks.first().map { it.isComplete })
        dao.resetAllComplete()
        assertEquals(listOf(false, false), repository.allTasks.first().map { it.isComplete })

        dao.deleteById(second)
        assertEquals(listOf(first), repository.allTasks.first().map { it.id })
        assertEquals(listOf(first), withContext(Dispatchers.IO) { dao.getPushTasks() }.map { it.id })
    }
}
