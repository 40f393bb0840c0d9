package ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads the Persian fonts shipped as assets. Each font is read once and kept, since creating a
 * typeface from an asset again on every view leaks memory. A font that is missing from the assets
 * falls back to the default typeface instead of failing the view that asked for it.
 */
public class PersianReshape {

    /**
     * Keyed by asset file name. Entries are never removed.
     */
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * Synchronized because every caller shares the map.
     */
    public static synchronized Typeface getTypeface(Context context, String assetFontName) {
        Typeface typeface = typefaces.get(assetFontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetFontName);
            } catch (RuntimeException e) {
                // The fallback is cached under the same name, so a missing font is tried only
                // once.
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(assetFontName, typeface);
        }
        return typeface;
    }
}
