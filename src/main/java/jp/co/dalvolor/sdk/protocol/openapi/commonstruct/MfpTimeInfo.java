/*
 * Holds a date and time as six int fields, year through second, each 0 until a setter gives it a
 * value; it is Serializable so it can travel as one value. Instances come from the nested Builder,
 * which chains its setters and checks nothing, so any int, including 0 or a number outside the
 * calendar, is kept as given.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * OpenAPI 日時情報構造体 (年月日時分秒)
 */
public class MfpTimeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;
    private int mHour = 0;
    private int mMinute = 0;
    private int mSecond = 0;

    /**
     * One Builder wraps one MfpTimeInfo. Every setter writes straight into it.
     */
    public static class Builder {
        /**
         * create hands out this same object. A setter called after create changes the instance
         * already returned, and a second create returns that instance again.
         */
        MfpTimeInfo mParam;

        /**
         * Builderのインスタンスを生成します。
         */
        public Builder() {
            mParam = new MfpTimeInfo();
        }

        public Builder setYear(int year) {
            mParam.mYear = year;
            return this;
        }

        public Builder setMonth(int month) {
            mParam.mMonth = month;
            return this;
        }

        public Builder setDay(int day) {
            mParam.mDay = day;
            return this;
        }

        public Builder setHour(int hour) {
            mParam.mHour = hour;
            return this;
        }

        public Builder setMinute(int minute) {
            mParam.mMinute = minute;
            return this;
        }

        public Builder setSecond(int second) {
            mParam.mSecond = second;
            return this;
        }

        /**
         * 設定した値で {@link MfpTimeInfo} を返します。
         *
         * @return {@link MfpTimeInfo}
         */
        public MfpTimeInfo create() {
            return mParam;
        }
    }
}
