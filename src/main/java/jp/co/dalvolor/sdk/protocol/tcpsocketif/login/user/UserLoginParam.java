/*
 * Plain holder for a login's external-server flag (0 unused, 1 used) and the server name.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.user;

public class UserLoginParam
{
	/**
	 * ExtServer
	 * 0:UnUse 1:Use
	 */
    public int extServer;
    
    /**
     * ExtServerName
     */ 
    public String extServerName;
    
}
