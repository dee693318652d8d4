package jp.co.dalvolor.sdk.common;

/**
 * The class of the customization authentication time information. <br>
 */
public class CustomizedLoginDateTime {
	/** year */
	private Integer year;

	/** month */
	private Integer month;

	/** day */
	private Integer day;

	/** hour */
	private Integer hour;

	/** minute */
	private Integer min;

	/** time zone hour */
	private Integer hh;

	/** time zone minute */
	private Integer mm;

	/**
	 * Set value for string setting.
	 *
	 * @param year
	 *            year
	 * @param month
	 *            month
	 * @param day
	 *            day
	 * @param hour
	 *            hour
	 * @param min
	 *            minute
	 */
	public void setValue(int year, int month, int day, int hour, int min) {
		// Each value is stored only when it is in range: year 0-9999, month 1-12, day 1-31, hour
		// 0-23, minute 0-59. An out-of-range value leaves the earlier value, or null, in place.
		// The day is not checked against the month, so 31 is accepted for any month.
		if (year >= 0 && year <= 9999)
			this.year = new Integer(year);
		if (month > 0 && month <= 12)
			this.month = new Integer(month);
		if (day > 0 && day <= 31)
			this.day = new Integer(day);
		if (hour >= 0 && hour <= 23)
			this.hour = new Integer(hour);
		if (min >= 0 && min <= 59)
			this.min = new Integer(min);
	}

	/**
	 * Set value for string setting.
	 *
	 * @param hh
	 *            hh
	 * @param mm
	 *            mm
	 */
	public void setTimeZone(int hh, int mm) {
		// The hour offset accepts -23 to 23 and the minute offset -59 to 59. The signs of hh and
		// mm are checked separately, so mixed signs pass. Out-of-range values are ignored.
		if ((hh >= 0 && hh <= 23) || (hh < 0 && hh >= -23))
			this.hh = new Integer(hh);
		if ((mm >= 0 && mm <= 59) || (mm < 0 && mm >= -59))
			this.mm = new Integer(mm);
	}

	/**
	 * Gets the year of the customization authentication time information.
	 *
	 * @return year(String)
	 */
	private String getYear() {
		// An unset field is set to 0 here, so building the string also fills the field. The other
		// getters below do the same.
		if (null == year) {
			year = new Integer(0);
		}
		int val = (int) year;
		return String.valueOf(val);
	}

	/**
	 * Gets the month of the customization authentication time information.
	 *
	 * @return month(String)
	 */
	private String getMonth() {
		if (null == month) {
			month = new Integer(0);
		}
		int val = (int) month;
		return String.valueOf(val);
	}

	/**
	 * Gets the day of the customization authentication time information.
	 *
	 * @return day(String)
	 */
	private String getDay() {
		if (null == day) {
			day = new Integer(0);
		}
		int val = (int) day;
		return String.valueOf(val);
	}

	/**
	 * Gets the hour of the customization authentication time information.
	 *
	 * @return hour(String)
	 */
	private String getHour() {
		if (null == hour) {
			hour = new Integer(0);
		}
		int val = (int) hour;
		return String.valueOf(val);
	}

	/**
	 * Gets the min of the customization authentication time information.
	 *
	 * @return min(String)
	 */
	private String getMinute() {
		if (null == min) {
			min = new Integer(0);
		}
		int val = (int) min;
		return String.valueOf(val);
	}

	/**
	 * Gets the hh of the customization authentication time information.
	 *
	 * @return hh(String)
	 */
	private String getTimezoneHour() {
		if (null == hh) {
			hh = new Integer(0);
		}
		int val = (int) hh;
		return String.valueOf(val);
	}

	/**
	 * Gets the mm of the customization authentication time information.
	 *
	 * @return mm(String)
	 */
	private String getTimezoneMinute() {
		if (null == mm) {
			mm = new Integer(0);
		}
		int val = (int) mm;
		return String.valueOf(val);
	}

	/**
	 * Set the string information.
	 *
	 * @param sb
	 *            StringBuilder
	 * @param data
	 *            date information(String)
	 */
	private void setString(StringBuilder sb, String data) {
		if (data != null) {
			sb.append(data);
		}
	}

	/**
	 * Convert to the character string.
	 *
	 * @return string date and time(String)
	 */
	@Override
	public String toString() {
		// Gives seven comma-separated numbers with no zero padding: year, month, day, hour,
		// minute, zone hour, zone minute. For example, setValue(1,2,3,4,5) with setTimeZone(-5,0)
		// gives "1,2,3,4,5,-5,0". Unset parts print as 0.
		StringBuilder sb = new StringBuilder();
		setString(sb, getYear());
		sb.append(",");
		setString(sb, getMonth());
		sb.append(",");
		setString(sb, getDay());
		sb.append(",");
		setString(sb, getHour());
		sb.append(",");
		setString(sb, getMinute());
		sb.append(",");
		setString(sb, getTimezoneHour());
		sb.append(",");
		setString(sb, getTimezoneMinute());

		return sb.toString();
	}
}
