package core;

/** Root of the string helpers' base classes; like the Kotlin string facade's first part, it holds nothing here. */
public class StringsRoot {
}
