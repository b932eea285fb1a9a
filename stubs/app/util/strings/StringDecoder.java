/*
 * Stand-in for the product's string decoder. The product hides its own strings behind these ids;
 * their table is withheld, so this decodes nothing and returns the empty string for every id.
 */
package app.util.strings;

public class StringDecoder {

    public static String decode(int id) {
        return "";
    }
}
