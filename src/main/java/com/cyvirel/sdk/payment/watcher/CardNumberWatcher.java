/*
 * Formats a card number input as groups of four digits separated by dashes. Once the text is long
 * enough, it looks up the bank from the digits to show that bank's icon and reports it through
 * onBankChanged. Text starting with an asterisk is left untouched.
 */
package com.cyvirel.sdk.payment.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cyvirel.sdk.R;
import com.cyvirel.sdk.base.util2.StringUtils;
import com.cyvirel.sdk.base.widgets.edittext.ApLabelEditText;
import com.cyvirel.sdk.payment.model.BankType;

public class CardNumberWatcher implements TextWatcher {

    private final ApLabelEditText cardInput;

    public CardNumberWatcher(ApLabelEditText cardInput) {
        this.cardInput = cardInput;
        cardInput.setStartImage(R.drawable.asanpardakht_ic_bank_empty);
    }

    /**
     * Stops one character early and appends the last one after the loop, so no dash trails a full
     * group. Example: 12345678 becomes 1234-5678, 1234 stays 1234, and empty input gives an empty
     * string.
     */
    private String formatCardNumber(CharSequence charSequence) {
        String newCardNo = "";
        int i = 0;
        int group = 0;
        while (i < charSequence.length() - 1) {
            newCardNo = newCardNo + charSequence.charAt(i);
            group++;
            if (group == 4) {
                group = 0;
                newCardNo = newCardNo + "-";
            }
            i++;
        }
        newCardNo = newCardNo + (i <= (charSequence.length() - 1) ? charSequence.charAt(i) : "");
        return newCardNo;
    }

    /**
     * Called with the detected bank's id. It is empty here, and since the class is not final, a
     * subclass can override it.
     */
    public void onBankChanged(long bankId) {}

    @Override
    public void afterTextChanged(Editable editable) {
        String source = editable.toString();

        EditText innerInput = cardInput.getInnerInput();
        if (!source.startsWith("*")) {
            if (source.length() > 0) {
                String formatCardNo = formatCardNumber(StringUtils.digitsOnly(source));
                // The listener is detached around setText so that rewriting the text does not
                // re-enter afterTextChanged; the cursor is then moved to the end.
                innerInput.removeTextChangedListener(this);
                innerInput.setText(formatCardNo);
                innerInput.setSelection(innerInput.getText().length());
                innerInput.addTextChangedListener(this);
            }

            // The length counts the dashes as typed, not just digits: 1234-567 is 8 characters and
            // passes.
            if (source.length() > 7) {
                BankType bankType = BankType.fromCardNumber(StringUtils.digitsOnly(source));
                if (bankType != null && bankType != BankType.UNDEFINED) {
                    onBankChanged(bankType.getId());
                }

                int imgRes = 0;
                if (bankType != null) {
                    imgRes = bankType.getIconRes();
                }

                // Without a positive icon resource, and for short input, -1 is passed instead.
                if (imgRes > 0) {
                    cardInput.setStartImage(imgRes);
                } else {
                    cardInput.setStartImage(-1);
                }
            } else {
                cardInput.setStartImage(-1);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

}
