package app.names;

/** Base of QualifiedNamesKt; like the Kotlin string facade's parts, it holds nothing here. */
public class StringsJvmBase {
}
