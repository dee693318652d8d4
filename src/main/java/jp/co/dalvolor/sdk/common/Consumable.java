/*
 * Plain data record for one consumable: its type, name, color, level readings, and start and
 * forecast-end dates.
 */
package jp.co.dalvolor.sdk.common;

public class Consumable {

    public int type;

    public String name;

    public int color;

    public int leverlState;

    public int levelPer;

    public static class DateInfo {
        public int year;

        public int month;

        public int day;
    }

    public DateInfo start;

    public DateInfo endForecast;

}
