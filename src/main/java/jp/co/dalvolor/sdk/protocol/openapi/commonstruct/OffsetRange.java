/*
 * Pairs a start position and a length as public mutable fields. The no-argument constructor yields
 * start 0 and length 0.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import jp.co.dalvolor.sdk.util.AppLog;

public class OffsetRange{

    private static final String CLASS_NAME = OffsetRange.class.getSimpleName();

    public int mStart;
    public int mLength;

    public OffsetRange(int start, int length) {
        super();
        AppLog.start(CLASS_NAME);
        mStart = start;
        mLength = length;
        AppLog.end(CLASS_NAME);
    }

    public OffsetRange() {
        // Logging happens twice, once inside the delegated constructor and again below.
        this(0,0);
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

}
