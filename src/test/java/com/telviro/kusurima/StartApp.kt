/*
 * Launches the app's launcher activity under Robolectric on a 360×640 dp xhdpi screen, with a
 * local reward server already running, and reports what the first screen shows. The server starts
 * first and is stopped in a finally block. In between, the activity is launched and Compose is
 * left to settle. The decor view is then drawn into a bitmap and written as a PNG, and the
 * semantics tree is walked to print every text.
 */
package com.telviro.kusurima

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import rewardserver.RewardServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not a test; surefire runs it only when named with -Dtest=StartApp):
 * starts the rewards server's stand-in on this machine, then MainActivity as a launcher does, saves a screenshot of the first screen to
 * target/start-screen.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * An empty rule, because ActivityScenario launches the activity; the rule is used only to wait
     * for idle and to read the semantics tree.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // Port 0 lets the server take any free port, and the empty list gives it no missions.
        val server = RewardServer.start(0, emptyList())
        try {
            val app = ApplicationProvider.getApplicationContext<MainApplication>()
            // MAIN plus LAUNCHER with an explicit class reproduces the intent a home screen sends.
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
            ActivityScenario.launch<MainActivity>(intent).use { scenario ->
                compose.waitForIdle()
                val file = File("target/start-screen.png").absoluteFile
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    // Sized from the laid-out decor view so it covers the whole window; the NATIVE
                    // graphics mode lets draw produce real pixels.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                println("Screenshot: $file")
                println("Texts shown:")
                // The unmerged tree keeps each node's own text; continuation lines of a multi-line
                // text are indented to match its first line.
                texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("  " + it.replace("\n", "\n  ")) }
            }
        } finally {
            server.stop()
        }
    }

    /**
     * Depth-first, parent before children; a node without Text contributes nothing, so the list
     * holds the texts in tree order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
