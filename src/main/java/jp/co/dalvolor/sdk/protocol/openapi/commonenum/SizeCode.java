/*
 * Holds paper size codes in two matching forms: int constants numbered 0 to 50 with no gaps, and
 * string codes with the same names. SIZE_CODE_TABLE lists the string codes in the same order as
 * the ints, so an int code is the index of its string; for example SIZECODE_A4 is 2 and
 * SIZE_CODE_TABLE[2] is CODE_A4, "A4". INVALID, -1, is the only int with no string and is not a
 * valid table index. The class has only constants and no methods.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/**
 *
 * SizeCode
 *
 */
public class SizeCode {


    /**
     * A3
     */
    public static final int SIZECODE_A3 = 0;

    /**
     * B4
     */
    public static final int SIZECODE_B4 = 1;

    /**
     * A4
     */
    public static final int SIZECODE_A4 = 2;

    /**
     * B5
     */
    public static final int SIZECODE_B5 = 3;

    /**
     * A5
     */
    public static final int SIZECODE_A5 = 4;

    /**
     * B6
     */
    public static final int SIZECODE_B6 = 5;

    /**
     * A6
     */
    public static final int SIZECODE_A6 = 6;

    /**
     * FLS1
     */
    public static final int SIZECODE_FLS1 = 7;

    /**
     * FLS2
     */
    public static final int SIZECODE_FLS2 = 8;

    /**
     * FLS3
     */
    public static final int SIZECODE_FLS3 = 9;

    /**
     * FLS4
     */
    public static final int SIZECODE_FLS4 = 10;

    /**
     * FLS5
     */
    public static final int SIZECODE_FLS5 = 11;

    /**
     * FLS6
     */
    public static final int SIZECODE_FLS6 = 12;

    /**
     * IN 11x17
     */
    public static final int SIZECODE_IN11X17 = 13;

    /**
     * IN8_1/2x14
     */
    public static final int SIZECODE_IN8_1_2X14 = 14;

    /**
     * IN8_1/2x11
     */
    public static final int SIZECODE_IN8_1_2X11 = 15;

    /**
     * IN7_1/4x10_1/2
     */
    public static final int SIZECODE_IN7_1_4X10_1_2 = 16;

    /**
     * IN5_1/2x8_1/2
     */
    public static final int SIZECODE_IN5_1_2X8_1_2 = 17;

    /**
     * JAPANESEPOSTCARD
     */
    public static final int SIZECODE_JAPANESEPOSTCARD = 18;

    /**
     * POSTCARD4x6
     */
    public static final int SIZECODE_POSTCARD4X6 = 19;

    /**
     * A3WIDE
     */
    public static final int SIZECODE_A3WIDE = 20;

    /**
     * A4WIDE
     */
    public static final int SIZECODE_A4WIDE = 21;

    /**
     * A5WIDE
     */
    public static final int SIZECODE_A5WIDE = 22;

    /**
     * B4WIDE
     */
    public static final int SIZECODE_B4WIDE = 23;

    /**
     * B5WIDE
     */
    public static final int SIZECODE_B5WIDE = 24;

    /**
     * IN 11x17WIDE
     */
    public static final int SIZECODE_IN11X17WIDE = 25;

    /**
     * IN8_1/2x11WIDE
     */
    public static final int SIZECODE_IN8_1_2X11WIDE = 26;

    /**
     * IN5_1/2x8_1/2WIDE
     */
    public static final int SIZECODE_IN5_1_2X8_1_2WIDE = 27;

    /**
     * 8K_3
     */
    public static final int SIZECODE_8K_3 = 28;

    /**
     * 16K_3
     */
    public static final int SIZECODE_16K_3 = 29;

    /**
     * IN4x6
     */
    public static final int SIZECODE_IN4X6 = 30;

    /**
     * SRA3
     */
    public static final int SIZECODE_SRA3 = 31;

    /**
     * ENVB5
     */
    public static final int SIZECODE_ENVB5 = 32;

    /**
     * ENVCOM10
     */
    public static final int SIZECODE_ENVCOM10 = 33;

    /**
     * ENVC5
     */
    public static final int SIZECODE_ENVC5 = 34;

    /**
     * ENVDL
     */
    public static final int SIZECODE_ENVDL = 35;

    /**
     * ENVMONARCH
     */
    public static final int SIZECODE_ENVMONARCH = 36;

    /**
     * ENVC4
     */
    public static final int SIZECODE_ENVC4 = 37;

    /**
     * ENVC6
     */
    public static final int SIZECODE_ENVC6 = 38;

    /**
     * ENVN3
     */
    public static final int SIZECODE_ENVN3 = 39;

    /**
     * ENVN4
     */
    public static final int SIZECODE_ENVN4 = 40;

    /**
     * ENVY3
     */
    public static final int SIZECODE_ENVY3 = 41;

    /**
     * ENVY4
     */
    public static final int SIZECODE_ENVY4 = 42;

    /**
     * ENVK1
     */
    public static final int SIZECODE_ENVK1 = 43;

    /**
     * ENVK2
     */
    public static final int SIZECODE_ENVK2 = 44;

    /**
     * ENVK3
     */
    public static final int SIZECODE_ENVK3 = 45;

    /**
     * IN12X18
     */
    public static final int SIZECODE_IN12X18 = 46;

    /**
     * IN12_1/4X18
     */
    public static final int SIZECODE_IN12_1_4X18 = 47;

    /**
     * CUSTOM
     */
    public static final int SIZECODE_CUSTOM = 48;

    /**
     * UNKNOWN
     */
    public static final int SIZECODE_UNKNOWN = 49;

    /**
     * UNIDENTIFIED
     */
    public static final int SIZECODE_UNIDENTIFIED = 50;

    /**
     * Null value
     */
    public static final int INVALID = -1;


    /**
     * String codes follow the same order as the int constants, and SIZE_CODE_TABLE repeats that
     * order. A new size must get the next int and be added at the same position in the table,
     * because inserting one mid-list shifts every later index and breaks the int-to-string match.
     */
    public static final String CODE_A3 = "A3";
    public static final String CODE_B4 = "B4";
    public static final String CODE_A4 = "A4";
    public static final String CODE_B5 = "B5";
    public static final String CODE_A5 = "A5";
    public static final String CODE_B6 = "B6";
    public static final String CODE_A6 = "A6";
    public static final String CODE_FLS1 = "FLS1";
    public static final String CODE_FLS2 = "FLS2";
    public static final String CODE_FLS3 = "FLS3";
    public static final String CODE_FLS4 = "FLS4";
    public static final String CODE_FLS5 = "FLS5";
    public static final String CODE_FLS6 = "FLS6";
    /**
     * The string codes drop the space found in the int constants' comments, so SIZECODE_IN11X17,
     * 13, maps to "IN11X17", with an upper-case X, not to "IN 11x17".
     */
    public static final String CODE_IN11X17 = "IN11X17";
    /**
     * Where the int comment has a fraction, the string uses underscores in place of the slash:
     * SIZECODE_IN8_1_2X14 is 14, and SIZE_CODE_TABLE[14] is "IN8_1_2X14", which matches the
     * constant's name rather than the "IN8_1/2x14" comment.
     */
    public static final String CODE_IN8_1_2X14 = "IN8_1_2X14";
    public static final String CODE_IN8_1_2X11 = "IN8_1_2X11";
    public static final String CODE_IN7_1_4X10_1_2 = "IN7_1_4X10_1_2";
    public static final String CODE_IN5_1_2X8_1_2 = "IN5_1_2X8_1_2";
    public static final String CODE_JAPANESEPOSTCARD = "JAPANESEPOSTCARD";
    public static final String CODE_POSTCARD4X6 = "POSTCARD4X6";
    /**
     * The eight WIDE codes sit at table indexes 20 through 27, from A3WIDE to IN5_1_2X8_1_2WIDE,
     * matching SIZECODE_A3WIDE through SIZECODE_IN5_1_2X8_1_2WIDE.
     */
    public static final String CODE_A3WIDE = "A3WIDE";
    public static final String CODE_A4WIDE = "A4WIDE";
    public static final String CODE_A5WIDE = "A5WIDE";
    public static final String CODE_B4WIDE = "B4WIDE";
    public static final String CODE_B5WIDE = "B5WIDE";
    public static final String CODE_IN11X17WIDE = "IN11X17WIDE";
    public static final String CODE_IN8_1_2X11WIDE = "IN8_1_2X11WIDE";
    public static final String CODE_IN5_1_2X8_1_2WIDE = "IN5_1_2X8_1_2WIDE";
    /**
     * These two strings begin with a digit while their constants keep the CODE_ prefix. They are
     * indexes 28 and 29, so SIZE_CODE_TABLE[SIZECODE_16K_3] is "16K_3".
     */
    public static final String CODE_8K_3 = "8K_3";
    public static final String CODE_16K_3 = "16K_3";
    public static final String CODE_IN4X6 = "IN4X6";
    public static final String CODE_SRA3 = "SRA3";
    /**
     * The fourteen ENV codes run from index 32, ENVB5, to index 45, ENVK3, in the same order as
     * the int constants SIZECODE_ENVB5 through SIZECODE_ENVK3.
     */
    public static final String CODE_ENVB5 = "ENVB5";
    public static final String CODE_ENVCOM10 = "ENVCOM10";
    public static final String CODE_ENVC5 = "ENVC5";
    public static final String CODE_ENVDL = "ENVDL";
    public static final String CODE_ENVMONARCH = "ENVMONARCH";
    public static final String CODE_ENVC4 = "ENVC4";
    public static final String CODE_ENVC6 = "ENVC6";
    public static final String CODE_ENVN3 = "ENVN3";
    public static final String CODE_ENVN4 = "ENVN4";
    public static final String CODE_ENVY3 = "ENVY3";
    public static final String CODE_ENVY4 = "ENVY4";
    public static final String CODE_ENVK1 = "ENVK1";
    public static final String CODE_ENVK2 = "ENVK2";
    public static final String CODE_ENVK3 = "ENVK3";
    public static final String CODE_IN12X18 = "IN12X18";
    public static final String CODE_IN12_1_4X18 = "IN12_1_4X18";
    /**
     * CUSTOM, UNKNOWN and UNIDENTIFIED are indexes 48, 49 and 50, the last three entries, so they
     * are valid table lookups. Only INVALID, -1, lies outside the table, and using it as an index
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static final String CODE_CUSTOM = "CUSTOM";
    public static final String CODE_UNKNOWN = "UNKNOWN";
    /**
     * This is the 51st string, so the table has length 51, one more than SIZECODE_UNIDENTIFIED.
     * The trailing comma in the table's initializer adds no element.
     */
    public static final String CODE_UNIDENTIFIED = "UNIDENTIFIED";

    /**
     * サイズコード一覧
     */
    public static final String[] SIZE_CODE_TABLE = {
            CODE_A3,CODE_B4,CODE_A4,CODE_B5,
            CODE_A5,CODE_B6,CODE_A6,CODE_FLS1,
            CODE_FLS2,CODE_FLS3,CODE_FLS4,CODE_FLS5,
            CODE_FLS6,CODE_IN11X17,CODE_IN8_1_2X14,CODE_IN8_1_2X11,
            CODE_IN7_1_4X10_1_2,CODE_IN5_1_2X8_1_2,CODE_JAPANESEPOSTCARD,CODE_POSTCARD4X6,
            CODE_A3WIDE,CODE_A4WIDE,CODE_A5WIDE,CODE_B4WIDE,
            CODE_B5WIDE,CODE_IN11X17WIDE,CODE_IN8_1_2X11WIDE,CODE_IN5_1_2X8_1_2WIDE,
            CODE_8K_3,CODE_16K_3,CODE_IN4X6,CODE_SRA3,
            CODE_ENVB5,CODE_ENVCOM10,CODE_ENVC5,CODE_ENVDL,
            CODE_ENVMONARCH,CODE_ENVC4,CODE_ENVC6,CODE_ENVN3,
            CODE_ENVN4,CODE_ENVY3,CODE_ENVY4,CODE_ENVK1,
            CODE_ENVK2,CODE_ENVK3,CODE_IN12X18,CODE_IN12_1_4X18,
            CODE_CUSTOM,CODE_UNKNOWN,CODE_UNIDENTIFIED,
    };
}
