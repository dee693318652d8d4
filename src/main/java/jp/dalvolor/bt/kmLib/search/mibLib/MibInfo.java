/*
 * Mutable holder for one found device; among its strings only langFamily starts non-null.
 */
package jp.dalvolor.bt.kmLib.search.mibLib;

public class MibInfo {
    public String ipAddr;
    public String sysObjectID;
    public String deviceName;
    public String dnsName;
    public String locate;
    public String langFamily = "";
    public boolean color;
    public boolean punch;
    public boolean staple;
    public boolean duplex;
    public String status;
    public int error;
}
