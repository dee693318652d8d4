package jp.co.dalvolor.sdk.common;

import java.io.Serializable;

/**
 * <P>
 * This class handles the external function version. <BR>
 * If there is no external function, the version name of the external function is set to null and acquisition function of version information 
 * is as same as Version.</P>
 *
 * 
 */
public class ExternalVersion extends Version implements Serializable{

    /**
     * Null when there is no external function; version getters then behave as in Version.
     */
    public String funcName = null;
    
    

}
