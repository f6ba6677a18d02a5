package f0;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for Compose's Composer under the short name the screens call.
 * Holds the real Composer and hands each call on to it.
 */
public final class g_2 {
    public final Composer composer;

    public g_2(Composer composer) {
        this.composer = composer;
    }

    /** startRestartGroup */
    public g_2 v(int key) {
        composer.startRestartGroup(key);
        return this;
    }

    /** endRestartGroup */
    public q1_2 J() {
        ScopeUpdateScope scope = composer.endRestartGroup();
        return scope == null ? null : new q1_2(scope);
    }

    /** startReplaceableGroup */
    public void f(int key) {
        composer.startReplaceableGroup(key);
    }

    /** endReplaceableGroup */
    public void D() {
        composer.endReplaceableGroup();
    }

    /** skipping */
    public boolean z() {
        return composer.getSkipping();
    }

    /** skipToGroupEnd */
    public void e() {
        composer.skipToGroupEnd();
    }

    /** changed(Any?) */
    public boolean I(Object value) {
        return composer.changed(value);
    }

    /** changed(Float) */
    public boolean h(float value) {
        return composer.changed(value);
    }

    /** changed(Boolean) */
    public boolean c(boolean value) {
        return composer.changed(value);
    }

    /** consume(CompositionLocal), the value turned into the stand-in type its caller casts to */
    @SuppressWarnings("unchecked")
    public Object m(e2_2 local) {
        // Unlike Composer.consume, which gives the local's own value, this first passes the value
        // through the local's wrap function. So LocalColors comes back as an n_2 and
        // LocalTypography as an n3, while a local made without a wrap gives its value unchanged.
        return local.getWrap().invoke(composer.consume((CompositionLocal<Object>) local.getLocal()));
    }

    /** consume(CompositionLocal) */
    public <T> T m(CompositionLocal<T> local) {
        return composer.consume(local);
    }

    /** applier */
    public Applier<?> H() {
        return composer.getApplier();
    }

    /** startReusableNode */
    public void y() {
        composer.startReusableNode();
    }

    /** inserting */
    public boolean p() {
        return composer.getInserting();
    }

    /** createNode */
    public void n(Function0<?> factory) {
        composer.createNode(factory);
    }

    /** useNode */
    public void s() {
        composer.useNode();
    }

    /** disableReusing */
    public void F() {
        composer.disableReusing();
    }

    /** enableReusing */
    public void i() {
        composer.enableReusing();
    }

    /** endNode */
    public void E() {
        composer.endNode();
    }

    /** rememberedValue */
    public Object g() {
        return composer.rememberedValue();
    }

    /** updateRememberedValue */
    public void x(Object value) {
        composer.updateRememberedValue(value);
    }
}
