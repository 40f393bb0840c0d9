/*
 * Each bank is given its icon and its card prefixes. fromCardNumber matches a card's leading
 * digits against those prefixes, and getId gives the constant's position as a numeric id.
 */
package com.cyvirel.sdk.payment.model;

import com.cyvirel.sdk.R;

/**
 * Issuing banks, told apart by the first six digits of the card number.
 */
public enum BankType {
    /**
     * Has no prefixes, so the inner loop never matches it; it is reached only as the fallback.
     */
    UNDEFINED(0),
    MELLI(R.drawable.asanpardakht_bank_melli, "603799"),
    SEPAH(R.drawable.asanpardakht_bank_sepah, "589210"),
    KESHAVARZI(R.drawable.asanpardakht_bank_keshavarzi, "603770", "639217"),
    MASKAN(R.drawable.asanpardakht_bank_maskan, "628023"),
    POST(R.drawable.asanpardakht_bank_post, "627760"),
    SADERAT(R.drawable.asanpardakht_bank_saderat, "603769"),
    MELLAT(R.drawable.asanpardakht_bank_mellat, "610433", "991975"),
    TEJARAT(R.drawable.asanpardakht_bank_tejarat, "627353", "585983"),
    REFAH(R.drawable.asanpardakht_bank_refah, "589463"),
    EGHTESAD_NOVIN(R.drawable.asanpardakht_bank_eghtesad_novin, "627412"),
    PARSIAN(R.drawable.asanpardakht_bank_parsian, "622106", "639194", "627884"),
    PASARGAD(R.drawable.asanpardakht_bank_pasargad, "502229", "639347"),
    SAMAN(R.drawable.asanpardakht_bank_saman, "621986"),
    AYANDEH(R.drawable.asanpardakht_bank_ayandeh, "636214"),
    SHAHR(R.drawable.asanpardakht_bank_shahr, "502806", "504706"),
    KARAFARIN(R.drawable.asanpardakht_bank_karafarin, "627488", "502910");

    private final int iconRes;
    private final String[] prefixes;

    /**
     * The prefixes are varargs, so a bank can list any number of them, as PARSIAN does with three.
     */
    BankType(int iconRes, String... prefixes) {
        this.iconRes = iconRes;
        this.prefixes = prefixes;
    }

    /**
     * The bank whose prefix the digits start with, or UNDEFINED.
     */
    public static BankType fromCardNumber(String digits) {
        // Constants are checked in declaration order and the first matching prefix wins. digits
        // must not be null.
        for (BankType bankType : values()) {
            for (String prefix : bankType.prefixes) {
                if (digits.startsWith(prefix)) {
                    return bankType;
                }
            }
        }
        return UNDEFINED;
    }

    public long getId() {
        // The id is the constant's position, so reordering or inserting constants changes the ids
        // of those that follow.
        return ordinal();
    }

    /**
     * 0 for UNDEFINED, which has no icon.
     */
    public int getIconRes() {
        return iconRes;
    }
}
