/*
 * Builds a privacy-policy screen. PrivacyPolicyScreen hands PrivacyPolicyTopBar and
 * ComposableSingletons.scaffoldContent to x1_2.a, and that content calls WebContent to host a
 * WebView loading a fixed page. onBack flows from the screen to the top bar, which wraps it in a
 * remembered InvokeWrapper for k1_2.a. Each function afterwards registers a restart through J that
 * calls it again with changed or 1.
 */
package app.browser

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import b0.k1_2
import b0.n_2
import b0.o_2
import b0.x1_2

import f0.g_2

import t.l1

fun WebContent(
    composer: g_2,
    changed: Int
) {
    val current = composer.v(-329605073)
    // scaffoldContent passes 0, but a restart passes changed or 1, so a restarted call never takes
    // this branch.
    if (changed == 0 && current.z()) {
        current.e()
    } else {
        b2.b_2.a(
            { context: Context -> WebView(context) },
            null,
            { webView: WebView ->
                webView.setWebViewClient(WebViewClient())
                // With a plain WebViewClient set, links opened from this page load in the same
                // WebView. Mask 2 marks the null argument as defaulted.
                webView.loadUrl("https://app-policy.example/privacy/")
            },
            current,
            390,
            2
        )
    }

    // Re-run this function when the restart scope is invalidated
    val updateScope = current.J()
    if (updateScope != null) {
        updateScope.a { composer: g_2, _: Int ->
            WebContent(composer, changed or 1)
        }
    }
}

fun PrivacyPolicyTopBar(
    onBack: (() -> Unit)?,
    composer: g_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val current = composer.v(-777111387)
    // Bit 0 of defaults: onBack was not supplied
    val onBackDefault = defaults and 1
    var backAction = onBack
    if (onBackDefault != 0) {
        // With no onBack, changed 0 becomes 6, and 6 masked by 0xb is 2, so the test below can
        // pass without comparing onBack.
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        // Only the result 2 lets the test below pass, because 4 masked by 0xb is 0.
        dirty = (if (current.I(onBack)) 4 else 2) or changed
    }
    if (2 xor (dirty and 0xb) == 0 && current.z()) {
        current.e()
    } else {
        if (onBackDefault != 0) {
            // Because the restart passes defaults unchanged, every run of this branch creates a
            // new empty lambda, restarts included.
            backAction = {}
        }
        val action = backAction
        b0.d_2.b(
            ComposableSingletons.titleLambda,
            null,
            e.c_2.L(current, -819895732) { inner: g_2, innerChanged: Int ->
                if (innerChanged and 0xb xor 2 == 0 && inner.z()) {
                    inner.e()
                } else {
                    // Remember the click handler, recreating it when onBack changes
                    inner.f(-3686930)
                    val actionChanged = inner.I(action)
                    var clickHandler = inner.g()
                    // A new InvokeWrapper is stored when action differs or the slot holds
                    // Composer.Empty, so clicks reach the latest action.
                    if (actionChanged || clickHandler == Composer.Empty) {
                        clickHandler = InvokeWrapper(action)
                        inner.x(clickHandler)
                    }
                    inner.D()
                    // The cast relies on the slot holding the InvokeWrapper stored above. Mask 14
                    // marks the three placeholders after it as defaulted.
                    @Suppress("UNCHECKED_CAST")
                    k1_2.a(
                        clickHandler as () -> Unit,
                        null,
                        false,
                        null,
                        ComposableSingletons.backLambda,
                        inner,
                        24576,
                        14
                    )
                }
            },
            null,
            (current.m(o_2.a_5) as n_2).l(),
            0L,
            1f,
            current,
            1573254,
            42
        )
    }

    // When onBack was missing, the resolved action passed here is discarded on restart and
    // replaced by a new empty lambda.
    val updateScope = current.J()
    if (updateScope != null) {
        val action = backAction
        updateScope.a { next: g_2, _: Int ->
            PrivacyPolicyTopBar(action, next, changed or 1, defaults)
        }
    }
}

fun PrivacyPolicyScreen(
    onBack: (() -> Unit)?,
    composer: g_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val current = composer.v(629638909)
    // Bit 0 of defaults: onBack was not supplied
    val onBackDefault = defaults and 1
    var backAction = onBack
    if (onBackDefault != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (current.I(onBack)) 4 else 2) or changed
    }
    if (2 xor (dirty and 0xb) == 0 && current.z()) {
        current.e()
    } else {
        if (onBackDefault != 0) {
            backAction = {}
        }
        val modifier = l1.f(Modifier)
        val action = backAction
        val topBarDirty = dirty
        val topBar = e.c_2.L(current, -819894901) { inner: g_2, innerChanged: Int ->
            if (innerChanged and 0xb xor 2 == 0 && inner.z()) {
                inner.e()
            } else {
                // Only bits 1–3 are passed, with defaults 0, so a defaulted screen (dirty 6) hands
                // the top bar 6 and it skips its own I(onBack) check.
                PrivacyPolicyTopBar(action, inner, topBarDirty and 0xe, 0)
            }
        }
        // Mask 131066 leaves only bits 0 and 2 clear, for the modifier and topBar.
        x1_2.a(
            modifier,
            null,
            topBar,
            null,
            null,
            null,
            0,
            false,
            null,
            false,
            null,
            0.0F,
            0L,
            0L,
            0L,
            0L,
            0L,
            ComposableSingletons.scaffoldContent,
            current,
            390,
            12582912,
            131066
        )
    }

    val updateScope = current.J()
    if (updateScope != null) {
        val action = backAction
        updateScope.a { next: g_2, _: Int ->
            PrivacyPolicyScreen(action, next, changed or 1, defaults)
        }
    }
}
