/*
 * Declares NameBase as a subclass of StringsRoot that adds no members.
 */
package app.names;

import core.StringsRoot;

public class NameBase extends StringsRoot {
}
