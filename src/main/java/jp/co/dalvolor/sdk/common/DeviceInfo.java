package jp.co.dalvolor.sdk.common;

import java.util.ArrayList;

/**
 * The class of managing device information. <br>
 */
public class DeviceInfo {

    /** consumableList */
    public ArrayList<Consumable> consumableList = new ArrayList<Consumable>();

    /** device input information */
    public ArrayList<DeviceInput> deviceInputList = new ArrayList<DeviceInput>();

    /** device output information */
    public DeviceOutput deviceOutput  = new DeviceOutput();

    /** authentication device information */
    public AuthenticationDevice authDevice = new AuthenticationDevice();

    /** hhd information */
    public DevicePartsHdd hdd = new DevicePartsHdd();

    /** adf information */
    public DevicePartsAdf adf = new DevicePartsAdf();

    /** platen information */
    public DevicePartsPlaten platen = new DevicePartsPlaten();

    /** option information */
    public DeviceStatusOption option = new DeviceStatusOption();

    /** market information */
    public MarketAreaInfo market = new  MarketAreaInfo();

    /** systemInfo information */
    public DeviceSystemInfo systemInfo = new DeviceSystemInfo();
}
