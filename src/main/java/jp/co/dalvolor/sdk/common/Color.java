package jp.co.dalvolor.sdk.common;

import java.io.Serializable;

/**
 * Scanner/printer color supported/not supported
 */
public class Color implements Serializable {

    /** Color supported information. */
    public static final boolean SUPPORTED = true;

    /** Color unsupported information. */
    public static final boolean UNSUPPORTED = false;

    /**
     * printer color support/not support
     */
    public boolean print = UNSUPPORTED;

    /**
     * sacnnar color support/not support
     */
    public boolean scan = UNSUPPORTED;

}
