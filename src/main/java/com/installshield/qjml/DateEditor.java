package com.installshield.qjml;

import java.beans.PropertyEditorSupport;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The DateEditor class is a PropertyEditor implementation for java.util.Date.
 * The string format is:
 * <pre>
 * yyyyMMdd hhmmss.mmmszzzz
 * </pre>
 * Each entry is zero-filled and numeric.
 * Example:
 * <pre>
 * 20011027 124130.000 0000
 * </pre>
 * 
 */

public class DateEditor extends PropertyEditorSupport {

	public String getAsText() {
		String text = "";
		if ( getValue() instanceof Date )
		    text = encodeDate((Date)getValue());
		return text;
	}

	public void setAsText(String text) {
	    if ( text.length() != 24 )
		throw new IllegalArgumentException("expected date length of 24");

            // extract date information
	    int offset = 0;
	    try {
		Calendar calendar = Calendar.getInstance();

		int year = Integer.parseInt(text.substring(offset, offset+=4));
		int month = Integer.parseInt(text.substring(offset, offset+=2));
		int date = Integer.parseInt(text.substring(offset, offset+=2));
		offset += 1;
		int hour = Integer.parseInt(text.substring(offset, offset+=2));
		int minute = Integer.parseInt(text.substring(offset, offset+=2));
		int second = Integer.parseInt(text.substring(offset, offset+=2));
		offset += 1;
		int milliSecond = Integer.parseInt(text.substring(offset, offset+=3));
		String temp = text.substring(offset, offset+=5);
		int zone = decodeTimeZone(temp);

		TimeZone tz = calendar.getTimeZone();
		int localTZOffset = tz.getRawOffset();
		tz.setRawOffset(zone);

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, date);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, milliSecond);
		
		// the calendar is "lazy" in that it doesn't set the fields until a
		// a get is done on them, so we force a get on the time stamp
		calendar.getTime();

		// restore the time zone
		tz.setRawOffset(localTZOffset);

		setValue(calendar.getTime());
	    } catch (NumberFormatException e) {
		throw new IllegalArgumentException("could not prcess value starting at " + offset);
	    }
	}

    private String encodeDate(Date date) {
	StringBuffer buf = new StringBuffer();
	Calendar calendar = Calendar.getInstance();
	calendar.setTime(date);
	buf.append(formatYear(calendar.get(Calendar.YEAR)));
	buf.append(formatTens(calendar.get(Calendar.MONTH)));
	buf.append(formatTens(calendar.get(Calendar.DATE)));
	buf.append(' ');
	buf.append(formatTens(calendar.get(Calendar.HOUR_OF_DAY)));
	buf.append(formatTens(calendar.get(Calendar.MINUTE)));
	buf.append(formatTens(calendar.get(Calendar.SECOND)));
	buf.append('.');
	buf.append(formatHundreds(calendar.get(Calendar.MILLISECOND)));

	TimeZone tz = calendar.getTimeZone();
	buf.append(formatZoneOffset(tz.getRawOffset()));
	return buf.toString();
    }

    private String formatZoneOffset(int rawOffset) {
	// the offset is written in hundredths of an hour from GMT, four digits after the sign
	String sign = rawOffset < 0 ? "-" : " ";
	rawOffset = Math.abs(rawOffset / 36000);
	NumberFormat nf = NumberFormat.getInstance();
	nf.setMinimumIntegerDigits(4);
	nf.setGroupingUsed(false);
	return sign + nf.format(rawOffset);
    }

    private String formatYear(int year) {
	NumberFormat nf = NumberFormat.getInstance();
	nf.setMinimumIntegerDigits(4);
	nf.setGroupingUsed(false);
	return nf.format(year);
    }

    private String formatTens(int value) {
	NumberFormat nf = NumberFormat.getInstance();
	nf.setMinimumIntegerDigits(2);
	nf.setGroupingUsed(false);
	return nf.format(value);
    }

    private String formatHundreds(int value) {
	NumberFormat nf = NumberFormat.getInstance();
	nf.setMinimumIntegerDigits(3);
	nf.setGroupingUsed(false);
	return nf.format(value);
    }

    private int decodeTimeZone(String timeZone) {
	String timeZoneString = timeZone;
	if ( timeZoneString.startsWith("+") )
	    timeZoneString = timeZoneString.substring(1);
	return Integer.parseInt(timeZoneString.trim()) * 36000;
    }

}
