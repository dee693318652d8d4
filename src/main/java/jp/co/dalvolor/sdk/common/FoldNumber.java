package jp.co.dalvolor.sdk.common;

/**
 * <P>
 * This class is used to store the number of Center Fold and Letter Fold. </P>
 * * 
 */
public class FoldNumber {
    /**
     * Number of center fold
     */
    public int centerFold = 0;

    /**
     * Number of letter fold
     */
    public int letterFold = 0;

}
