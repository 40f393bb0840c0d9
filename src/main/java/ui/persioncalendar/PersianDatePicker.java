package ui.persioncalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks a Persian date with three wheels, day | month | year from left to right (read right to
 * left: year, month, day). Months are 1-based and shown by name. The day wheel always holds the
 * days of the chosen month: 31 in months 1-6, 30 in months 7-11, and 29 in Esfand, 30 in a leap
 * year; a day past the end of the month is brought back to its last day. Opens on today.
 */
public class PersianDatePicker extends LinearLayout {

    /**
     * Lowest year on the wheel; setDisplayPersianDate can still widen the range below it.
     */
    private static final int MIN_YEAR = 1300;

    private final NumberPicker dayPicker, monthPicker, yearPicker;
    private OnDateChangedListener onDateChangedListener;

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The order of these calls sets the wheels' order from left to right.
        dayPicker = addPicker();
        monthPicker = addPicker();
        yearPicker = addPicker();
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Index 0 of the names shows for value 1, so the range must stay 1-12 to match the twelve
        // names.
        monthPicker.setDisplayedValues(PersianCalendarConstants.persianMonthNames);
        dayPicker.setMinValue(1);
        PersianCalendar today = new PersianCalendar();
        yearPicker.setMinValue(MIN_YEAR);
        // The newest year is the current one, so a later year appears only after
        // setDisplayPersianDate widens the range.
        yearPicker.setMaxValue(today.getPersianYear());
        // Runs before the listeners are set, so the opening date is never reported.
        show(today.getPersianYear(), today.getPersianMonth(), today.getPersianDay());

        // Only a change made by the user on a wheel is reported, never one made by the code.
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A month or year change can change the month's length, so the day is fitted
                // again. For example, 31 Shahrivar becomes 30 Mehr. A day change needs no refit.
                if (picker != dayPicker)
                    updateDays(dayPicker.getValue());
                if (onDateChangedListener != null)
                    onDateChangedListener.onDateChanged(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            }
        };
        dayPicker.setOnValueChangedListener(changeListener);
        monthPicker.setOnValueChangedListener(changeListener);
        yearPicker.setOnValueChangedListener(changeListener);
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    /**
     * Shows the Persian date of the given calendar, or, when it is null, the given year, month
     * (1-12) and day. A year outside the wheel's range widens the range.
     */
    public void setDisplayPersianDate(PersianCalendar date, int year, int month, int day) {
        if (date != null) {
            year = date.getPersianYear();
            month = date.getPersianMonth();
            day = date.getPersianDay();
        }
        // The range only grows; an earlier wider range is never narrowed.
        yearPicker.setMinValue(Math.min(yearPicker.getMinValue(), year));
        yearPicker.setMaxValue(Math.max(yearPicker.getMaxValue(), year));
        // Month is clamped, 0 to 1 and 13 to 12. The day is clamped in updateDays.
        show(year, Math.max(1, Math.min(12, month)), day);
    }

    private void show(int year, int month, int day) {
        // Year and month go first because updateDays reads both back from the wheels.
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        updateDays(day);
    }

    /**
     * Fits the day wheel to the chosen year and month and selects the given day, or the month's
     * last day when it has fewer.
     */
    private void updateDays(int day) {
        int month = monthPicker.getValue();
        int days = month <= 6 ? 31 : month <= 11 ? 30 : PersianCalendarUtils.isPersianLeapYear(yearPicker.getValue()) ? 30 : 29;
        // The maximum is set before the value, because setValue clamps to the current range.
        // Otherwise going from a 29-day month to day 31 would stop at 29.
        dayPicker.setMaxValue(days);
        dayPicker.setValue(Math.max(1, Math.min(days, day)));
    }

    public interface OnDateChangedListener {
        void onDateChanged(int newYear, int newMonth, int newDay);
    }
}
