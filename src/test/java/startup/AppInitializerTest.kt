/*
 * Tests AppInitializer's discovery from a startup provider's metadata. A key counts as an
 * initializer class only when its value equals the androidx_startup string. Each initializer is
 * created after its dependencies and only once. Results are recorded in mDiscovered and
 * mInitialized. A dependency cycle, or a class that cannot be loaded, ends in a StartupException.
 */
package startup

import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import androidx.test.core.app.ApplicationProvider
import com.telviro.kusurima.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A top-level list is shared by every initializer and every test, so it records the global
 * creation order and must be cleared before it is checked.
 */
val created = mutableListOf<String>()

class Needs : Initializer<String> {
    override fun create(context: Context) = "needs".also { created += it }
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(Base::class.java)
}

class Base : Initializer<String> {
    override fun create(context: Context) = "base".also { created += it }
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

class CycleA : Initializer<Unit> {
    override fun create(context: Context) = Unit
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CycleB::class.java)
}

class CycleB : Initializer<Unit> {
    override fun create(context: Context) = Unit
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(CycleA::class.java)
}

@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val startup = context.getString(R.string.androidx_startup)

    /** The meta-data of a startup provider: initializer class names, each with the startup string. */
    private fun metadata(vararg names: String) = Bundle().apply { names.forEach { putString(it, startup) } }

    @Test
    fun runsDiscoveredInitializersInDependencyOrderOnce() {
        created.clear()
        val initializer = AppInitializer(context)
        // Needs is listed before Base, and Base is both listed and a dependency. String has the
        // startup value but is left out of mDiscovered. CycleA has another value, so it is
        // skipped; otherwise its cycle would throw here.
        initializer.discoverAndInitialize(metadata(Needs::class.java.name, Base::class.java.name).apply {
            putString(String::class.java.name, startup)
            putString(CycleA::class.java.name, "something else")
        })
        assertEquals(listOf("base", "needs"), created)
        assertEquals(setOf(Needs::class.java, Base::class.java), initializer.mDiscovered)
        assertEquals("needs", initializer.mInitialized[Needs::class.java])
    }

    @Test
    fun refusesACycleAndAnUnknownClass() {
        val cycle = assertThrows(StartupException::class.java) {
            AppInitializer(context).discoverAndInitialize(metadata(CycleA::class.java.name))
        }
        // The cycle message may sit on any exception down the cause chain, so the messages of the
        // whole chain are collected.
        val messages = generateSequence<Throwable>(cycle) { it.cause }.map { it.message }.toList()
        assertTrue(messages.toString(), messages.contains("Cannot initialize startup.CycleA. Cycle detected."))

        val missing = assertThrows(StartupException::class.java) {
            AppInitializer(context).discoverAndInitialize(metadata("startup.NoSuchInitializer"))
        }
        // An unknown class name surfaces as StartupException caused by ClassNotFoundException.
        assertTrue(missing.cause is ClassNotFoundException)
    }
}
