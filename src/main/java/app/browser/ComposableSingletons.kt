/*
 * Holds three lambda singletons for the privacy-policy screen, each created once through m0.b_2
 * with its own integer key and given its body through e. scaffoldContent lays out WebContent top-
 * and start-aligned inside the padding it receives. titleLambda draws a text and backLambda the
 * filled arrow-back icon, both colored by g() on the n_2 value read through o_2.a_5.
 * PrivacyPolicyTopBar uses the title and back lambdas, and PrivacyPolicyScreen passes
 * scaffoldContent to its scaffold.
 */
package app.browser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Applier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration

import b0.j3_2
import b0.n_2
import b0.o_2

import f0.g_2

import q.t0_2

import t.l1
import t.m_2

object ComposableSingletons {
    @JvmField
    var scaffoldContent = m0.b_2(-985533838, false).also { instance ->
        instance.e { padding: PaddingValues, composer: g_2, changed: Int ->
            val dirty = if (changed and 0xe == 0) changed or (if (composer.I(padding)) 4 else 2) else changed
            // This holds only when dirty masked by 0x5b is exactly 0x12. From changed 0 the masked
            // value is 0 or 2, so the else branch runs.
            if (dirty and 0x5b xor 0x12 == 0 && composer.z()) {
                composer.e()
            } else {
                val modifier = e.d_2.q(l1.f(Modifier), padding)
                // Column holding the web content, laid out inline
                composer.f(-1113030915)
                val measurePolicy = m_2.a(Arrangement.Top, Alignment.Start, composer)
                composer.f(1376089394)
                val density = composer.m(LocalDensity)
                val layoutDirection = composer.m(LocalLayoutDirection)
                val viewConfiguration = composer.m(LocalViewConfiguration)
                val constructor = k1.a_2.a_3.b_4
                val materializer = i1.n_2.a(modifier)
                // If H returns anything but an Applier, e.d_2.k runs and a NullPointerException is
                // thrown before any node work.
                if (composer.H() !is Applier<*>) {
                    e.d_2.k()
                    throw NullPointerException()
                }
                composer.y()
                // Create the layout node on first composition, reuse it otherwise
                if (composer.p()) {
                    composer.n(constructor)
                } else {
                    composer.s()
                }
                composer.F()
                // The measure policy, density and layout direction each go to e.a_2.G with a
                // distinct k1.a_2.a_3 key. The view configuration goes through t0_2.a, whose
                // result feeds the materializer.
                e.a_2.G(composer, measurePolicy, k1.a_2.a_3.e_4)
                e.a_2.G(composer, density, k1.a_2.a_3.d_4)
                e.a_2.G(composer, layoutDirection, k1.a_2.a_3.f)
                val skippableUpdate = t0_2.a(composer, viewConfiguration, k1.a_2.a_3.g, composer)
                materializer(skippableUpdate, composer, 0)
                composer.f(2058660585)
                composer.f(276693625)
                // Four keyed f calls come before WebContent, and four D calls and one E follow it,
                // so keep this sequence intact when editing.
                WebContent(composer, 0)
                composer.D()
                composer.D()
                composer.E()
                composer.D()
                composer.D()
            }
        }
    }

    @JvmField
    var titleLambda = m0.b_2(-985533142, false).also { instance ->
        instance.e { composer: g_2, changed: Int ->
            if (changed and 0xb xor 2 == 0 && composer.z()) {
                // This is reached only when changed masked by 0xb equals 2 and z() is true:
                // changed 2 or 6 qualifies, but 3 or 4 does not.
                composer.e()
            } else {
                // The cast to n_2 throws ClassCastException if o_2.a_5 yields another type. Mask
                // 65530 clears only bits 0 and 2, the text and color, which matches the
                // set-bit-means-default pattern of the defaults parameters in WebScreen.
                j3_2.b(
                    "\u30d7\u30e9\u30a4\u30d0\u30b7\u30fc\u30dd\u30ea\u30b7\u30fc",
                    null,
                    (composer.m(o_2.a_5) as n_2).g(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    65530
                )
            }
        }
    }

    @JvmField
    var backLambda = m0.b_2(-985533008, false).also { instance ->
        instance.e { composer: g_2, changed: Int ->
            if (changed and 0xb xor 2 == 0 && composer.z()) {
                composer.e()
            } else {
                // Mask 4 sets only bit 2, the null argument, because the icon, description and
                // color are supplied.
                b0.l1.a(
                    Icons.Filled.ArrowBack,
                    "Back",
                    null,
                    (composer.m(o_2.a_5) as n_2).g(),
                    composer,
                    48,
                    4
                )
            }
        }
    }
}
