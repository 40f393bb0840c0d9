/*
 * Tags which calendar a CalendarDate's fields belong to, or none.
 */
package com.cyvirel.sdk.base.util.calendar;

public enum CalendarType {
    NOT_SPECIFY,
    PERSIAN,
    GREGORIAN,
}
