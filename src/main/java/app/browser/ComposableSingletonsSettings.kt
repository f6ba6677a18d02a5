/*
 * Holds two more lambda singletons built like those in ComposableSingletons. One is a text lambda
 * with an empty string colored by l(), and the other an arrow-back icon lambda with an escaped
 * description colored by g().
 */
package app.browser

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

import b0.j3_2
import b0.l1
import b0.n_2
import b0.o_2

import f0.g_2

object ComposableSingletonsSettings {
    @JvmField
    var emptyTitleLambda = m0.b_2(-985532597, false).also { instance ->
        instance.e { composer: g_2, changed: Int ->
            if (changed and 0xb xor 2 == 0 && composer.z()) {
                composer.e()
            } else {
                // Unlike titleLambda, the color comes from l() rather than g(), and mask 65530
                // again marks every argument except the text and color as defaulted.
                j3_2.b(
                    "",
                    null,
                    (composer.m(o_2.a_5) as n_2).l(),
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
    var settingsLambda = m0.b_2(-985532477, false).also { instance ->
        instance.e { composer: g_2, changed: Int ->
            if (changed and 0xb xor 2 == 0 && composer.z()) {
                composer.e()
            } else {
                // The arguments 48 and 4 match backLambda, so only the description string differs
                // between the two icons.
                l1.a(
                    Icons.Filled.ArrowBack,
                    "\u8a2d\u5b9a",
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
