package f0

/** Stand-in for Compose's Applier: the type the decompiled layouts check the composer's applier against. */
typealias d_2 = androidx.compose.runtime.Applier<*>
