// Stand-in for a device: runs MainActivity under Robolectric against the stand-in server, clicks
// the labels given in -Dclicks (comma-separated, in order), then prints what the screen shows and
// saves it to target/screen.png. Started by the README's start command.
package standin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import fr.taltavan.newspaperapp.app.main.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    init {
        StandInServer.start()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun SemanticsNode.lines(depth: Int): List<String> {
        val label = listOfNotNull(config.getOrNull(SemanticsProperties.Text), config.getOrNull(SemanticsProperties.ContentDescription))
            .flatten().joinToString(" ")
        val line = "  ".repeat(depth) + label + if (SemanticsActions.OnClick in config) "  [click]" else ""
        return listOfNotNull(line.takeIf { label.isNotEmpty() }) + children.flatMap { it.lines(depth + 1) }
    }

    private fun settle() = rule.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        !rule.activity.viewModel.showLoadingView.value
    }

    @Test
    fun run() {
        settle()
        System.getProperty("clicks", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach {
            println("> click: $it")
            // A label further down a list is scrolled to first; the topmost of equal labels is clicked
            runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(it)) }
            rule.onAllNodesWithText(it).onLast().performClick()
            settle()
        }
        rule.waitForIdle()
        println("=== screen ===")
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root -> root.lines(0).forEach(::println) }
        rule.runOnIdle {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screenshot: target/screen.png")
    }
}
