/*
 * Joins two strings and two ints in order, so ("a", 1, "b", 2) gives "a1b2"; a null string becomes
 * "null".
 */
package app.names;

public final class StringConcat {
    public static String concatenate(String first, int firstNumber, String second, int secondNumber) {
        return first + firstNumber + second + secondNumber;
    }

}
