package app.util;

/**
 * Joins the given parts in order; a null part is written as "null", as string concatenation does.
 */
public class StringHelper {

    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
