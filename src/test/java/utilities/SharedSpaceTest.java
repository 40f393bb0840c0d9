package utilities;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Amounts shown in rials, and read back from their text by the charge and filter screens. */
@RunWith(RobolectricTestRunner.class)
public class SharedSpaceTest {

    @Test
    public void amountsAreGroupedInAsciiDigitsEvenOnAPersianDevice() {
        Locale old = Locale.getDefault();
        // Under fa-IR, default number formatting gives Persian digits, which the "\\D+" filter
        // below would strip.
        Locale.setDefault(new Locale("fa", "IR"));
        try {
            assertEquals("12,500 ریال", SharedSpace.formatPrice(12500));
            assertEquals("0 ریال", SharedSpace.formatPrice(0L));
            assertEquals("1,000,000", SharedSpace.editformatPrice(1000000));
            // The charge screen takes the part before the first space and keeps its digits.
            String shown = SharedSpace.formatPrice(2500000);
            // "2,500,000 ریال" splits to "2,500,000", then drops its commas.
            assertEquals(2500000, Long.parseLong(shown.split(" ")[0].replaceAll("\\D+", "")));
        } finally {
            // Restored so later tests in this JVM don't run as fa-IR.
            Locale.setDefault(old);
        }
    }
}
