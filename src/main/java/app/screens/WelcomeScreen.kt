/*
 * Builds the welcome screen by direct calls on the composer. A box whose modifier takes e() of the
 * theme colour local holds a centred column, in which four spacers separate an image, a
 * start-aligned column of headline and body text, and a bordered start button. All sizes are
 * worked out inside the box content from boxScope.b() and d(). The context and navigator read at
 * the top reach the button through PermissionThenListAction. Every group the content opens is
 * closed before it returns.
 */
package app.screens

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.text.font.FontWeight

import b0.j3_2
import b0.n3
import b0.o3_2
import b0.o_2

import f0.q1_2
import f0.s1_2

import q.t0_2
import q.u0_2

import t.l1
import t.p1_2
import t.y0_2

/**
 * Draws a box and, inside it, a column with an image, a text block and a start button. It
 * re-registers itself as its own restart lambda.
 */
fun WelcomeScreen(
    navController: y2.h_2,
    composer: f0.g_2,
    changed: Int
) {
    // From here on the outer body reads locals and opens the box through composerStart, the value
    // v returns, rather than the composer parameter; J() at the end is called on it too.
    val composerStart = composer.v(-599018141)
    // Read once outside the box content, so the click action gets this context even though the
    // content runs later under contentComposer.
    val context: Context = composerStart.m(LocalContext)
    // The box modifier starts from l1.f(Modifier) and then gets e() of the theme colour local
    // through e.a_2.k; 3072 and 6 follow composerStart as the trailing ints.
    t.j_2.a(
        e.a_2.k(
            l1.f(Modifier),
            (composerStart.m(o_2.a_5) as b0.n_2).e()
        ),
        null,
        false,
        e.c_2.L(composerStart, -819896106) { boxScope: t.k_2, contentComposer: f0.g_2, contentChanged: Int ->
            if (((if ((contentChanged and 14) == 0)
                        contentChanged or (if (contentComposer.I(boxScope)) 4 else 2) else contentChanged) and 91 xor 18) == 0
                && contentComposer.z()
            ) {
                contentComposer.e()
            } else {
                val maxWidth = boxScope.b()
                // 350 is the breakpoint for both rules below, so changing it moves the text width
                // and the image size together.
                val horizontalWidth = 350f
                // Narrow widths get 80 percent of boxScope.b(), wider ones a fixed 300. For
                // example, 320 gives 256, and 351 gives 300.
                val contentWidth = if (maxWidth.compareTo(horizontalWidth) <= 0)
                    boxScope.b() * 0.8f else 300f
                // The size is 300 only when b() exceeds 350 and d() exceeds 600. Otherwise it is
                // 40 percent of d(), e.g. 500 gives 200.
                val imageSize = if (!(boxScope.b().compareTo(horizontalWidth) > 0 &&
                            boxScope.d().compareTo(600) > 0)
                ) boxScope.d() * 0.4f else 300f
                // fillMax is the bare Modifier; every child modifier below, including the
                // spacers', is built from it.
                val fillMax = Modifier
                // fillModifier is used only to build scopeHolder for the outer column.
                val fillModifier = l1.g(fillMax, 1.0f)
                val centerAlignment = Alignment.CenterHorizontally
                // These copies are what the click action below captures.
                val context2 = context
                val navController2 = navController
                // This block opens five groups with f, f, y, f, f. The D, D, E, D, D calls at its
                // end close them in reverse order, so adding or removing one unbalances the
                // composer.
                contentComposer.f(-1113030915)
                val columnSpacing = Arrangement.Top
                // columnMeasure comes from Top arrangement and the centred alignment; it reaches
                // the node later through G with setMeasure.
                val columnMeasure = t.m_2.a(columnSpacing, centerAlignment, contentComposer)
                contentComposer.f(1376089394)
                // These three locals are read before the node exists, and each reaches it through
                // its own setter below.
                val density = contentComposer.m(LocalDensity)
                val layoutDirection = contentComposer.m(LocalLayoutDirection)
                val viewConfiguration = contentComposer.m(LocalViewConfiguration)
                // applier is reused for the text column's node, so both nodes are created through
                // n with the same value.
                val applier = k1.a_2.a_3.b_4
                // scopeHolder is called only after the node and its setters are in place, with the
                // updater, the composer and 0.
                val scopeHolder = i1.n_2.a(fillModifier)
                // If H() is not an Applier, e.d_2.k() runs and a NullPointerException is thrown
                // before any node is emitted.
                if (contentComposer.H() !is Applier<*>) {
                    e.d_2.k()
                    throw NullPointerException()
                }
                // The order is y(), then n or s, then F(), then the setters; the text column
                // repeats it exactly.
                contentComposer.y()
                // When p() is true, a node is created through n(applier); otherwise s() runs
                // instead.
                if (contentComposer.p()) contentComposer.n(applier) else contentComposer.s()
                contentComposer.F()
                val setMeasure = k1.a_2.a_3.e_4
                // Each G call pairs a value with its setter from k1.a_2.a_3; swapping a setter
                // would feed the node the wrong value.
                e.a_2.G(contentComposer, columnMeasure, setMeasure)
                val setDensity = k1.a_2.a_3.d_4
                e.a_2.G(contentComposer, density, setDensity)
                val setLayout = k1.a_2.a_3.f
                e.a_2.G(contentComposer, layoutDirection, setLayout)
                val setViewConfig = k1.a_2.a_3.g
                // Here the view configuration goes through t0_2.a instead of G, and the result is
                // the updater scopeHolder receives.
                val columnUpdater = t0_2.a(contentComposer, viewConfiguration, setViewConfig, contentComposer)
                val zero = 0
                scopeHolder(columnUpdater, contentComposer, zero)
                contentComposer.f(2058660585)
                contentComposer.f(276693625)
                // columnScope is the receiver for all four spacers, so they all belong to the
                // outer column, including the one placed after the text column closes.
                val columnScope = t.p_2.a
                // The same call with 1.0f and false appears four times. It sits before the image,
                // after the image, after the text block and after the button, so editing one of
                // them alone changes only that gap.
                p1_2.a(
                    t.o_2.a_2.a(columnScope, fillMax, 1.0f, false, 2, null),
                    contentComposer, 0
                )
                // imageSize is passed to both l1.m and l1.i, so width and height come from one
                // value.
                u0_2.a(
                    e1.e_2.O(contentComposer),
                    null,
                    l1.i(l1.m(fillMax, imageSize), imageSize),
                    null,
                    ContentScale.Crop,
                    0.0f,
                    null,
                    contentComposer,
                    24632,
                    104
                )
                p1_2.a(
                    t.o_2.a_2.a(columnScope, fillMax, 1.0f, false, 2, null),
                    contentComposer, 0
                )
                // The text block and the button both take contentWidth, so changing the rule above
                // resizes both.
                val textColumnModifier = l1.m(fillMax, contentWidth)
                // The text lines align to the start of the text column, while that column is
                // itself centred by the outer one.
                val startAlignment = Alignment.Start
                // The nested block follows the same five-open, five-close pattern as the outer one
                // and must stay balanced on its own.
                contentComposer.f(-1113030915)
                val textColumnMeasure = t.m_2.a(columnSpacing, startAlignment, contentComposer)
                contentComposer.f(1376089394)
                val density1 = contentComposer.m(LocalDensity)
                val layoutDirection1 =
                    contentComposer.m(LocalLayoutDirection)
                val viewConfiguration1 = contentComposer.m(LocalViewConfiguration)
                // textColumnModifier, built from contentWidth, is this column's only modifier.
                val scopeHolder1 = i1.n_2.a(textColumnModifier)
                if (contentComposer.H() !is Applier<*>) {
                    e.d_2.k()
                    throw NullPointerException()
                }
                contentComposer.y()
                if (contentComposer.p()) contentComposer.n(applier) else contentComposer.s()
                contentComposer.F()
                e.a_2.G(contentComposer, textColumnMeasure, setMeasure)
                e.a_2.G(contentComposer, density1, setDensity)
                e.a_2.G(contentComposer, layoutDirection1, setLayout)
                // Unlike the outer block, the view configuration is set here with G, and i() is
                // called before the scope is built.
                e.a_2.G(contentComposer, viewConfiguration1, setViewConfig)
                contentComposer.i()
                val textColumnUpdater = s1_2<k1.a_2>(contentComposer)
                val zero1 = 0
                scopeHolder1(textColumnUpdater, contentComposer, zero1)
                contentComposer.f(2058660585)
                contentComposer.f(276693625)
                // h() of this local is passed for both texts, the border and buttonColors2's first
                // argument.
                val colorLocal = o_2.a_5
                val contentColor =
                    (contentComposer.m(colorLocal) as b0.n_2).h()
                val typographyLocal =
                    o3_2.a_5
                // The headline takes typography field d; the body line below takes g.
                val typography = (contentComposer.m(typographyLocal)
                        as n3).d
                // Only the headline passes FontWeight.Bold; the body line passes null in that
                // position.
                j3_2.b(
                    "飲む時間、\nもう忘れない！",
                    null,
                    contentColor,
                    0L,
                    null,
                    FontWeight.Bold,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0, false, 0,
                    null,
                    typography,
                    contentComposer,
                    196614,
                    0,
                    32730
                )
                // The same 8f is passed below as the button's fourth padding argument, so changing
                // it moves both.
                val spacer = 8f
                p1_2.a(
                    e.d_2.r(fillMax, spacer),
                    contentComposer, 6
                )
                // The body line reads colour and typography from the locals again instead of
                // reusing contentColor and typography.
                j3_2.b(
                    "くすリマがお知らせします\n一緒に薬の飲み忘れを防ぎましょう",
                    null,
                    (contentComposer.m(colorLocal) as b0.n_2).h(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0, false, 0,
                    null,
                    (contentComposer.m(typographyLocal) as n3).g,
                    contentComposer,
                    6,
                    0,
                    32762
                )
                // These close the text column's five groups, so the spacer that follows is back in
                // the outer column.
                contentComposer.D()
                contentComposer.D()
                contentComposer.E()
                contentComposer.D()
                contentComposer.D()
                p1_2.a(
                    t.o_2.a_2.a(columnScope, fillMax, 1.0f, false, 2, null),
                    contentComposer, 0
                )
                // A new click action is created on every recomposition of this body.
                val startClick = PermissionThenListAction(context2, navController2)
                // Example: at a box width of 351, contentWidth is 300, so this modifier and
                // textColumnModifier both start from 300, and the height value here is 50.
                val buttonModifier = e.d_2.u(
                    l1.i(l1.m(fillMax, contentWidth), 50f),
                    0.0f, 0.0f, spacer, 0.0f,
                    11
                )
                val buttonDefaults = b0.h_2.a
                val zeroDp = 0f
                // zeroDp fills three of buttonColors' arguments and all four of buttonPadding's.
                val buttonColors = buttonDefaults.b(
                    zeroDp, zeroDp,
                    zeroDp, contentComposer, 24
                )
                // The border uses width 1 and h() of the theme colour local, the same value the
                // text lines get.
                val buttonBorder = e.c_2.a(
                    1f, (contentComposer.m(colorLocal) as
                            b0.n_2).h()
                )
                // Its second argument is e(), the same value the box and the route's system bars
                // use.
                val buttonColors2 = buttonDefaults.a(
                    (contentComposer.m(colorLocal) as b0.n_2).h(),
                    ((contentComposer.m(colorLocal) as b0.n_2).e()),
                    contentComposer, 32768, 12
                )
                val buttonPadding = y0_2(
                    zeroDp, zeroDp,
                    zeroDp, zeroDp
                )
                // The label comes from the shared Screens.startButtonContent instance rather than
                // a fresh lambda.
                b0.l_2.b(
                    startClick,
                    buttonModifier,
                    false,
                    null,
                    buttonColors,
                    null,
                    buttonBorder,
                    buttonColors2,
                    buttonPadding,
                    Screens.startButtonContent,
                    contentComposer,
                    905969664,
                    44
                )
                p1_2.a(
                    t.o_2.a_2.a(columnScope, fillMax, 1.0f, false, 2, null),
                    contentComposer, 0
                )
                // These close the outer column's groups; nothing is emitted after them inside the
                // box content.
                contentComposer.D()
                contentComposer.D()
                contentComposer.E()
                contentComposer.D()
                contentComposer.D()
            }
        }, composerStart, 3072, 6
    )
    // J() may return null, in which case no restart is registered. Otherwise the lambda calls
    // WelcomeScreen again with bit 0 of changed set.
    val scope: q1_2? = composerStart.J()
    if (scope != null) {
        // The restart lambda captures navController and this call's changed; on restart it draws
        // on composer3, the composer it is handed.
        scope.a { composer3, _ ->
            WelcomeScreen(
                navController,
                composer3,
                changed or 1
            )
        }
    }
}
