/*
 * Gives each media type both a string value and an int index into MEDIA_TYPE_TABLE. Every
 * MEDIATYPE_ constant equals the position of its matching TYPE_ string in the table, 65 entries
 * from "Auto" at 0 to "Unidentified" at 64, so MEDIA_TYPE_TABLE[MEDIATYPE_OHP] is "Ohp". The
 * plain, user-defined, thin, thick and custom families are interleaved with their
 * Feed2ndSidedPaper variants. No one rule gives an index from a name across the whole class. The
 * table and the int list must therefore be edited together, at the same position.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/* 
 * JSON、HTTP仕様書
 * ジョブ共通仕様
 * 設定値記述
 * メディアタイプの仕様
 */

public class MediaType {
	/**
	 * Declaration order here sets no index; only the place of each string in MEDIA_TYPE_TABLE
	 * does.
	 */
	final public static String TYPE_AUTO = "Auto";
	final public static String TYPE_PLAINPAPER = "PlainPaper";
	/**
	 * RecycledPaper1, RecycledPaper2, FinePaper1 and FinePaper2 take table slots 2 to 5.
	 */
	final public static String TYPE_RECYCLEDPAPER1 = "RecycledPaper1";
	final public static String TYPE_RECYCLEDPAPER2 = "RecycledPaper2";
	final public static String TYPE_FINEPAPER1 = "FinePaper1";
	final public static String TYPE_FINEPAPER2 = "FinePaper2";
	final public static String TYPE_POSTCARD = "PostCard";
	final public static String TYPE_ENVELOPE = "Envelope";
	final public static String TYPE_OHP = "Ohp";
	final public static String TYPE_LABELPAPER = "LabelPaper";
	/**
	 * The only value that starts with a digit; it sits at index 10, just before the user-defined
	 * run.
	 */
	final public static String TYPE_2NDORIGINAL = "2ndOriginal";
	/**
	 * UserDefinedN sits at index 10 + N for N from 1 to 7, so "UserDefined7" is at 17.
	 */
	final public static String TYPE_USERDEFINED1 = "UserDefined1";
	final public static String TYPE_USERDEFINED2 = "UserDefined2";
	final public static String TYPE_USERDEFINED3 = "UserDefined3";
	final public static String TYPE_USERDEFINED4 = "UserDefined4";
	final public static String TYPE_USERDEFINED5 = "UserDefined5";
	final public static String TYPE_USERDEFINED6 = "UserDefined6";
	final public static String TYPE_USERDEFINED7 = "UserDefined7";
	/**
	 * Feed2ndSidedPaper variants are given here only for UserDefined1 to 6, at index 17 + N, so
	 * "UserDefined6Feed2ndSidedPaper" is at 23; UserDefined7 has none.
	 */
	final public static String TYPE_USERDEFINED1FEED2NDSIDEDPAPER = "UserDefined1Feed2ndSidedPaper";
	final public static String TYPE_USERDEFINED2FEED2NDSIDEDPAPER = "UserDefined2Feed2ndSidedPaper";
	final public static String TYPE_USERDEFINED3FEED2NDSIDEDPAPER = "UserDefined3Feed2ndSidedPaper";
	final public static String TYPE_USERDEFINED4FEED2NDSIDEDPAPER = "UserDefined4Feed2ndSidedPaper";
	final public static String TYPE_USERDEFINED5FEED2NDSIDEDPAPER = "UserDefined5Feed2ndSidedPaper";
	final public static String TYPE_USERDEFINED6FEED2NDSIDEDPAPER = "UserDefined6Feed2ndSidedPaper";
	/**
	 * Index, LetterHead, Special1 and NotDuplex1 are single entries at slots 24 to 27.
	 */
	final public static String TYPE_INDEX = "Index";
	final public static String TYPE_LETTERHEAD = "LetterHead";
	final public static String TYPE_SPECIAL1 = "Special1";
	final public static String TYPE_NOTDUPLEX1 = "NotDuplex1";
	/**
	 * ThinPaper1 is at 28 and its Feed2ndSidedPaper variant follows directly at 29.
	 */
	final public static String TYPE_THINPAPER1 = "ThinPaper1";
	final public static String TYPE_THINPAPER1FEED2NDSIDEDPAPER = "ThinPaper1Feed2ndSidedPaper";
	/**
	 * ThickPaper1 to 4 are at 30 to 33, and ThickPaper1Plus comes after ThickPaper4 at 34, so the
	 * numeral in a thick paper name does not give its index.
	 */
	final public static String TYPE_THICKPAPER1 = "ThickPaper1";
	final public static String TYPE_THICKPAPER2 = "ThickPaper2";
	final public static String TYPE_THICKPAPER3 = "ThickPaper3";
	final public static String TYPE_THICKPAPER4 = "ThickPaper4";
	final public static String TYPE_THICKPAPER1PLUS = "ThickPaper1Plus";
	/**
	 * The thick paper Feed2ndSidedPaper variants run 35 to 39 in the order 1, 1Plus, 2, 3, 4,
	 * which differs from the order of the plain thick entries above.
	 */
	final public static String TYPE_THICKPAPER1FEED2NDSIDEDPAPER = "ThickPaper1Feed2ndSidedPaper";
	final public static String TYPE_THICKPAPER1PLUSFEED2NDSIDEDPAPER = "ThickPaper1PlusFeed2ndSidedPaper";
	final public static String TYPE_THICKPAPER2FEED2NDSIDEDPAPER = "ThickPaper2Feed2ndSidedPaper";
	final public static String TYPE_THICKPAPER3FEED2NDSIDEDPAPER = "ThickPaper3Feed2ndSidedPaper";
	final public static String TYPE_THICKPAPER4FEED2NDSIDEDPAPER = "ThickPaper4Feed2ndSidedPaper";
	/**
	 * "PlainPaperFeed2ndSidedPaper" is at 40, far from "PlainPaper" at 1.
	 */
	final public static String TYPE_PLAINPAPERFEED2NDSIDEDPAPER = "PlainPaperFeed2ndSidedPaper";
	/**
	 * Color, General and DoNotCare take slots 41 to 43.
	 */
	final public static String TYPE_COLOR = "Color";
	final public static String TYPE_GENERAL = "General";
	final public static String TYPE_DONOTCARE = "DoNotCare";
	/**
	 * CustomPaperN sits at index 43 + N, so "CustomPaper1" is at 44 and "CustomPaper20" at 63.
	 */
	final public static String TYPE_CUSTOMPAPER1 = "CustomPaper1";
	final public static String TYPE_CUSTOMPAPER2 = "CustomPaper2";
	final public static String TYPE_CUSTOMPAPER3 = "CustomPaper3";
	final public static String TYPE_CUSTOMPAPER4 = "CustomPaper4";
	final public static String TYPE_CUSTOMPAPER5 = "CustomPaper5";
	final public static String TYPE_CUSTOMPAPER6 = "CustomPaper6";
	final public static String TYPE_CUSTOMPAPER7 = "CustomPaper7";
	final public static String TYPE_CUSTOMPAPER8 = "CustomPaper8";
	final public static String TYPE_CUSTOMPAPER9 = "CustomPaper9";
	final public static String TYPE_CUSTOMPAPER10 = "CustomPaper10";
	final public static String TYPE_CUSTOMPAPER11 = "CustomPaper11";
	final public static String TYPE_CUSTOMPAPER12 = "CustomPaper12";
	final public static String TYPE_CUSTOMPAPER13 = "CustomPaper13";
	final public static String TYPE_CUSTOMPAPER14 = "CustomPaper14";
	final public static String TYPE_CUSTOMPAPER15 = "CustomPaper15";
	final public static String TYPE_CUSTOMPAPER16 = "CustomPaper16";
	final public static String TYPE_CUSTOMPAPER17 = "CustomPaper17";
	final public static String TYPE_CUSTOMPAPER18 = "CustomPaper18";
	final public static String TYPE_CUSTOMPAPER19 = "CustomPaper19";
	final public static String TYPE_CUSTOMPAPER20 = "CustomPaper20";
	/**
	 * Unidentified takes the final slot, 64; any value inserted before it moves it up, and
	 * MEDIATYPE_UNIDENTIFIED has to move with it.
	 */
	final public static String TYPE_UNIDENTIFIED = "Unidentified";

	/**
	 * Position i holds the string for MEDIATYPE_ constant i; with 65 entries the valid indices are
	 * 0 to 64, and MEDIA_TYPE_TABLE.length - 1 equals MEDIATYPE_UNIDENTIFIED.
	 */
	final public static String[] MEDIA_TYPE_TABLE = { TYPE_AUTO, TYPE_PLAINPAPER, TYPE_RECYCLEDPAPER1,
			TYPE_RECYCLEDPAPER2, TYPE_FINEPAPER1, TYPE_FINEPAPER2, TYPE_POSTCARD, TYPE_ENVELOPE,
			TYPE_OHP, TYPE_LABELPAPER, TYPE_2NDORIGINAL, TYPE_USERDEFINED1, TYPE_USERDEFINED2, TYPE_USERDEFINED3,
			TYPE_USERDEFINED4, TYPE_USERDEFINED5, TYPE_USERDEFINED6, TYPE_USERDEFINED7,
			TYPE_USERDEFINED1FEED2NDSIDEDPAPER, TYPE_USERDEFINED2FEED2NDSIDEDPAPER, TYPE_USERDEFINED3FEED2NDSIDEDPAPER,
			TYPE_USERDEFINED4FEED2NDSIDEDPAPER, TYPE_USERDEFINED5FEED2NDSIDEDPAPER, TYPE_USERDEFINED6FEED2NDSIDEDPAPER,
			TYPE_INDEX, TYPE_LETTERHEAD, TYPE_SPECIAL1, TYPE_NOTDUPLEX1, TYPE_THINPAPER1,
			TYPE_THINPAPER1FEED2NDSIDEDPAPER, TYPE_THICKPAPER1, TYPE_THICKPAPER2, TYPE_THICKPAPER3,
			TYPE_THICKPAPER4, TYPE_THICKPAPER1PLUS, TYPE_THICKPAPER1FEED2NDSIDEDPAPER,
			TYPE_THICKPAPER1PLUSFEED2NDSIDEDPAPER, TYPE_THICKPAPER2FEED2NDSIDEDPAPER,
			TYPE_THICKPAPER3FEED2NDSIDEDPAPER, TYPE_THICKPAPER4FEED2NDSIDEDPAPER, TYPE_PLAINPAPERFEED2NDSIDEDPAPER,
			TYPE_COLOR, TYPE_GENERAL, TYPE_DONOTCARE, TYPE_CUSTOMPAPER1, TYPE_CUSTOMPAPER2, TYPE_CUSTOMPAPER3,
			TYPE_CUSTOMPAPER4, TYPE_CUSTOMPAPER5, TYPE_CUSTOMPAPER6, TYPE_CUSTOMPAPER7, TYPE_CUSTOMPAPER8,
			TYPE_CUSTOMPAPER9, TYPE_CUSTOMPAPER10, TYPE_CUSTOMPAPER11, TYPE_CUSTOMPAPER12, TYPE_CUSTOMPAPER13,
			TYPE_CUSTOMPAPER14, TYPE_CUSTOMPAPER15, TYPE_CUSTOMPAPER16, TYPE_CUSTOMPAPER17, TYPE_CUSTOMPAPER18,
			TYPE_CUSTOMPAPER19, TYPE_CUSTOMPAPER20, TYPE_UNIDENTIFIED };
	
	/**
	 * INVALID is -1, outside 0 to 64, so it names no media type; using it to index
	 * MEDIA_TYPE_TABLE throws ArrayIndexOutOfBoundsException.
	 */
	final public static int INVALID = -1;
	/**
	 * From here each constant is exactly one more than the one before, with no gaps, in the same
	 * order as MEDIA_TYPE_TABLE.
	 */
	final public static int MEDIATYPE_AUTO = 0;
	final public static int MEDIATYPE_PLAINPAPER = 1;
	final public static int MEDIATYPE_RECYCLEDPAPER1 = 2;
	final public static int MEDIATYPE_RECYCLEDPAPER2 = 3;
	final public static int MEDIATYPE_FINEPAPER1 = 4;
	final public static int MEDIATYPE_FINEPAPER2 = 5;
	final public static int MEDIATYPE_POSTCARD = 6;
	final public static int MEDIATYPE_ENVELOPE = 7;
	final public static int MEDIATYPE_OHP = 8;
	final public static int MEDIATYPE_LABELPAPER = 9;
	final public static int MEDIATYPE_2NDORIGINAL = 10;
	/**
	 * Example: MEDIATYPE_USERDEFINED3 is 13, that is 10 + 3, and MEDIA_TYPE_TABLE[13] is
	 * "UserDefined3".
	 */
	final public static int MEDIATYPE_USERDEFINED1 = 11;
	final public static int MEDIATYPE_USERDEFINED2 = 12;
	final public static int MEDIATYPE_USERDEFINED3 = 13;
	final public static int MEDIATYPE_USERDEFINED4 = 14;
	final public static int MEDIATYPE_USERDEFINED5 = 15;
	final public static int MEDIATYPE_USERDEFINED6 = 16;
	final public static int MEDIATYPE_USERDEFINED7 = 17;
	/**
	 * Example: MEDIATYPE_USERDEFINED2FEED2NDSIDEDPAPER is 19, that is 17 + 2, and selects
	 * "UserDefined2Feed2ndSidedPaper".
	 */
	final public static int MEDIATYPE_USERDEFINED1FEED2NDSIDEDPAPER = 18;
	final public static int MEDIATYPE_USERDEFINED2FEED2NDSIDEDPAPER = 19;
	final public static int MEDIATYPE_USERDEFINED3FEED2NDSIDEDPAPER = 20;
	final public static int MEDIATYPE_USERDEFINED4FEED2NDSIDEDPAPER = 21;
	final public static int MEDIATYPE_USERDEFINED5FEED2NDSIDEDPAPER = 22;
	final public static int MEDIATYPE_USERDEFINED6FEED2NDSIDEDPAPER = 23;
	final public static int MEDIATYPE_INDEX = 24;
	final public static int MEDIATYPE_LETTERHEAD = 25;
	final public static int MEDIATYPE_SPECIAL1 = 26;
	final public static int MEDIATYPE_NOTDUPLEX1 = 27;
	/**
	 * The two thin paper entries are 28 and 29; thick paper begins at 30.
	 */
	final public static int MEDIATYPE_THINPAPER1 = 28;
	final public static int MEDIATYPE_THINPAPER1FEED2NDSIDEDPAPER = 29;
	final public static int MEDIATYPE_THICKPAPER1 = 30;
	final public static int MEDIATYPE_THICKPAPER2 = 31;
	final public static int MEDIATYPE_THICKPAPER3 = 32;
	final public static int MEDIATYPE_THICKPAPER4 = 33;
	/**
	 * ThickPaper1Plus is 34, after ThickPaper4 at 33, not next to ThickPaper1 at 30.
	 */
	final public static int MEDIATYPE_THICKPAPER1PLUS = 34;
	final public static int MEDIATYPE_THICKPAPER1FEED2NDSIDEDPAPER = 35;
	final public static int MEDIATYPE_THICKPAPER1PLUSFEED2NDSIDEDPAPER = 36;
	final public static int MEDIATYPE_THICKPAPER2FEED2NDSIDEDPAPER = 37;
	final public static int MEDIATYPE_THICKPAPER3FEED2NDSIDEDPAPER = 38;
	final public static int MEDIATYPE_THICKPAPER4FEED2NDSIDEDPAPER = 39;
	/**
	 * 40 is the plain paper variant, separated from MEDIATYPE_PLAINPAPER at 1 by the whole run of
	 * special and thick types.
	 */
	final public static int MEDIATYPE_PLAINPAPERFEED2NDSIDEDPAPER = 40;
	final public static int MEDIATYPE_COLOR = 41;
	final public static int MEDIATYPE_GENERAL = 42;
	final public static int MEDIATYPE_DONOTCARE = 43;
	/**
	 * MEDIATYPE_CUSTOMPAPERn is 43 + n; for example CUSTOMPAPER10 is 53 and selects
	 * "CustomPaper10".
	 */
	final public static int MEDIATYPE_CUSTOMPAPER1 = 44;
	final public static int MEDIATYPE_CUSTOMPAPER2 = 45;
	final public static int MEDIATYPE_CUSTOMPAPER3 = 46;
	final public static int MEDIATYPE_CUSTOMPAPER4 = 47;
	final public static int MEDIATYPE_CUSTOMPAPER5 = 48;
	final public static int MEDIATYPE_CUSTOMPAPER6 = 49;
	final public static int MEDIATYPE_CUSTOMPAPER7 = 50;
	final public static int MEDIATYPE_CUSTOMPAPER8 = 51;
	final public static int MEDIATYPE_CUSTOMPAPER9 = 52;
	final public static int MEDIATYPE_CUSTOMPAPER10 = 53;
	final public static int MEDIATYPE_CUSTOMPAPER11 = 54;
	final public static int MEDIATYPE_CUSTOMPAPER12 = 55;
	final public static int MEDIATYPE_CUSTOMPAPER13 = 56;
	final public static int MEDIATYPE_CUSTOMPAPER14 = 57;
	final public static int MEDIATYPE_CUSTOMPAPER15 = 58;
	final public static int MEDIATYPE_CUSTOMPAPER16 = 59;
	final public static int MEDIATYPE_CUSTOMPAPER17 = 60;
	final public static int MEDIATYPE_CUSTOMPAPER18 = 61;
	final public static int MEDIATYPE_CUSTOMPAPER19 = 62;
	final public static int MEDIATYPE_CUSTOMPAPER20 = 63;
	/**
	 * The highest index, 64, which matches MEDIA_TYPE_TABLE.length - 1 only while the table and
	 * this list grow together.
	 */
	final public static int MEDIATYPE_UNIDENTIFIED = 64;

}
