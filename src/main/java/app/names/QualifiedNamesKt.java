package app.names;

public class QualifiedNamesKt extends StringsJvmBase {

    /** Returns the part after the last '.', or the whole string if it has none. */
    public static String afterLastDot(String name) {
        // 46 is '.', so "a.b.C" gives "C"; an empty name comes back unchanged.
        int lastIndexOf = name.lastIndexOf(46, name.length() - 1);
        if (lastIndexOf != -1) {
            lastIndexOf++;
            name = name.substring(lastIndexOf, name.length());
        }
        return name;
    }

}
