package app.reflect;

/**
 * The accessor for platforms below SDK 9: turns off the access check directly, as the modern one does.
 */
final class LegacyReflectionAccessor extends ModernReflectionAccessor {
}
