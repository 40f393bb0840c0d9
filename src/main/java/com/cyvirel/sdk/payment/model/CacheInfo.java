/*
 * A saved card, which is also its row in table "Card" and a Parcelable. The nested Builder defines
 * the table's columns and the mapper between rows and objects. Display helpers find the bank from
 * the stored number's digits and format the number and the title for the screen.
 */
package com.cyvirel.sdk.payment.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyvirel.sdk.base.db.table.Column;
import com.cyvirel.sdk.base.db.table.Mapper;
import com.cyvirel.sdk.base.db.table.TableSchema;
import com.cyvirel.sdk.base.db.table.entity.Entity;
import com.cyvirel.sdk.base.util2.StringUtils;

/**
 * A saved card, keyed by the app order the server gives it. The number is stored masked.
 */
public final class CacheInfo implements Entity, Parcelable {
    /**
     * A compact title is cut to this many characters, counting the ellipsis.
     */
    private static final int COMPACT_TITLE_LENGTH = 16;

    private long id;
    private String cardNumber;
    private String title;

    public CacheInfo(long id, String cardNumber, String title) {
        this.id = id;
        this.cardNumber = cardNumber;
        this.title = title;
    }

    @Override
    public Object getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * The bank's icon, which also marks the card's type.
     */
    public int getCardType() {
        return getBankIconRes();
    }

    public int getBankIconRes() {
        // Only the digits are matched, so any separators or mask characters in the stored number
        // are ignored.
        BankType bankType = BankType.fromCardNumber(StringUtils.digitsOnly(cardNumber));
        return bankType == null ? 0 : bankType.getIconRes();
    }

    /**
     * In the compact layout a long title is cut short.
     */
    public CharSequence getTitle(boolean compact) {
        if (compact && title != null && title.length() > COMPACT_TITLE_LENGTH) {
            // Keeps 15 characters and adds one ellipsis, so a 20-character title becomes 16
            // characters.
            return title.substring(0, COMPACT_TITLE_LENGTH - 1) + "…";
        }
        return title;
    }

    /**
     * The number in groups of four, e.g. "6037-99**-****-1234".
     */
    public CharSequence getCardNo() {
        // A null number gives an empty string, and the loop then adds nothing.
        StringBuilder cardNo = new StringBuilder(StringUtils.toStringOrEmpty(cardNumber));
        // Every fifth position after the first insert is the next group start, because each dash
        // shifts the text by one. "1111222233334444" gains dashes at 4, 9 and 14 to give
        // "1111-2222-3333-4444", and stops at 19, the full length.
        for (int i = 4; i < cardNo.length(); i += 5) {
            cardNo.insert(i, '-');
        }
        return cardNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read in CREATOR follows the same order (id, number, title), so the two must change
        // together.
        dest.writeLong(id);
        dest.writeString(cardNumber);
        dest.writeString(title);
    }

    public static final Parcelable.Creator<CacheInfo> CREATOR = new Parcelable.Creator<CacheInfo>() {
        public CacheInfo createFromParcel(Parcel in) {
            return new CacheInfo(in.readLong(), in.readString(), in.readString());
        }

        public CacheInfo[] newArray(int size) {
            return new CacheInfo[size];
        }
    };

    /**
     * Table "Card" of the saved cards.
     */
    public static final class Builder extends TableSchema<CacheInfo> {
        /**
         * The third argument marks Id as the primary key, which getPrimaryKey returns.
         */
        private static final Column<Long> idColumn = new Column<>("Id", Long.class, true);
        private static final Column<String> cardNumberColumn = new Column<>("CardNumber", String.class);
        private static final Column<String> titleColumn = new Column<>("Title", String.class);

        @Override
        public String getTableName() {
            return "Card";
        }

        @Override
        public Column getPrimaryKey() {
            return idColumn;
        }

        @Override
        public Column[] getColumns() {
            return new Column[]{idColumn, cardNumberColumn, titleColumn};
        }

        @Override
        public Mapper<CacheInfo> createMapper() {
            return new Mapper<CacheInfo>() {
                @Override
                public void toValues(CacheInfo entity, ContentValues values) {
                    // Only the number and the title are put into the values; the id is not.
                    cardNumberColumn.put(entity.cardNumber, values);
                    titleColumn.put(entity.title, values);
                }

                @Override
                public CacheInfo fromCursor(Cursor cursor) {
                    Long id = idColumn.read(cursor);
                    // A null id read from the cursor becomes 0.
                    return new CacheInfo(id == null ? 0 : id, cardNumberColumn.read(cursor),
                            titleColumn.read(cursor));
                }
            };
        }
    }
}
