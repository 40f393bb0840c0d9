package utilities;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amount formatting shared by the screens. Digits and separators are always ASCII, whatever the
 * device language, because screens read amounts back from their text ("12,500 ریال" is parsed by
 * taking the part before the first space and dropping every non-digit).
 */
public class SharedSpace {

    /**
     * Digit-grouped amount with the rial suffix, e.g. "12,500 ریال".
     */
    public static String formatPrice(long amount) {
        return editformatPrice(amount) + " ریال";
    }

    /**
     * Digit-grouped amount alone, e.g. "12,500"; the amount fields add the suffix themselves.
     */
    public static String editformatPrice(long amount) {
        // US symbols give ',' grouping and ASCII digits whatever the device language. Zero prints
        // as "0", and 12500 as "12,500".
        return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }
}
