/*
 * Drives the SDK from start to end against a ScanSide device. It reads version and profile, prints
 * a file over the raw port, runs OpenAPI queries and a device lock, and sends TCP socket interface
 * commands and logins. It then resets the scanner, scans, and reads the TCP port over SLP,
 * printing each result. One MfpInfo, filled by getVersion, goes to most later calls and is changed
 * in place between steps (user, password, account), so the order of the steps matters. Calls that
 * answer through a callback are awaited with waitFor, which runs the main looper.
 */
package jp.co.dalvolor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.common.DeviceResult;
import jp.co.dalvolor.sdk.common.EnterDeviceLockFunc;
import jp.co.dalvolor.sdk.common.ExitDeviceLockFunc;
import jp.co.dalvolor.sdk.common.MfpProfileLoader;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.OapJobListInfo;
import jp.co.dalvolor.sdk.common.OapTcpInfo;
import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;
import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.common.ScreenInfo;
import jp.co.dalvolor.sdk.protocol.openapi.auth.GetAuthKeyFunc;
import jp.co.dalvolor.sdk.protocol.openapi.capability.OapAuthCapability;
import jp.co.dalvolor.sdk.protocol.openapi.customauth.GetCustomAuthKeyFunc;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.GetCustomizedSettingFunc;
import jp.co.dalvolor.sdk.protocol.openapi.rawport.GetRawPortInfoFunc;
import jp.co.dalvolor.sdk.protocol.openapi.tcpinfo.GetTcpInfoFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.challengevalue.GetChallengeValueFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.account.GetAccountForbiddenFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.keepconnection.KeepConnectionFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.login.customized.CustomizedLoginFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.customized.CustomizedLogoutFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.readerror.ReadErrorFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.scanreset.ScannerResetFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.timeout.SetSessionTimeoutFunc;
import jp.co.dalvolor.sdk.menuitem.GetMenuItemFunc;
import jp.co.dalvolor.sdk.print.MfpPrint;
import jp.co.dalvolor.sdk.print.MfpPrintParam;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.protocol.openapi.jobinfo.GetJobListInfoFunc;
import jp.co.dalvolor.sdk.protocol.openapi.oapability.GetOapAbilityFunc;
import jp.co.dalvolor.sdk.protocol.slp.getport.GetTcpPortFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.GetAuthCapabilityFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.GetAuthCapabilityParam;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.scan.ScanCapabilityFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.user.GetUserForbiddenFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.get.extformatinfo.GetExtendedFormatInfoFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.inquiredevicestatus.DeviceStatus;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.inquiredevicestatus.InquireDeviceStatusFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.inquirepaperinadf.InquirePaperInAdfFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.login.account.AccountLoginFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.login.user.UserLoginFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.account.AccountLogoutFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.user.UserLogoutFunc;
import jp.co.dalvolor.sdk.scan.MfpScan;
import jp.co.dalvolor.sdk.scan.MfpScanParam;
import jp.co.dalvolor.sdk.scan.reset.ResetScanFunc;
import jp.co.dalvolor.sdk.util.MenuItemReader;
import jp.co.dalvolor.sdk.util.RemoteAddress;
import jp.co.dalvolor.sdk.version.getversion.GetVersionFunc;
import jp.co.dalvolor.sdk.version.getversion.GetVersionParam;
import mfpstandin.ScanSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's example: calls each SDK job once against the MFP stand-in's scan side, which it starts on
 * 127.0.0.1, and prints what came back. Robolectric gives the SDK its Android context.
 * Run: {@code mvn -q test -Dtest=SdkExample} (not part of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /**
     * Used both as the address in the parameters and as the key for ConnectionManager.getTcpSocket
     * and closeTcpSocket, so these must all be the same string.
     */
    static final String MFP = "127.0.0.1";

    @Test
    public void run() throws Exception {
        // Started before the try so the finally can close it even when a step throws.
        ScanSide mfp = ScanSide.start();
        // Robolectric's application context; getCacheDir near the end resolves inside it.
        Context context = RuntimeEnvironment.getApplication();
        try {
            // device version and profile
            GetVersionParam p = new GetVersionParam();
            p.ipAddr = MFP;
            // GetVersionParam carries the address, a product id and a user id; getVersion writes
            // its answer into info, not into p.
            p.productId = "1.3.6.1.4.1.18334.1.2.9999";
            p.userId = "Public";
            MfpInfo info = new MfpInfo();
            // The print line reads the oap, tcp and rawPortList fields that getVersion filled;
            // rawPortList.get(0) takes the first raw port reported.
            int ret = GetVersionFunc.getVersion(context, p, info);
            System.out.println("getVersion " + ret + ": " + info.productName + " (" + info.productId + "), OpenAPI port "
                    + info.oap.port.nonSsl + ", TCP socket IF port " + info.tcp.port.nonSsl + ", raw port "
                    + info.rawPortList.get(0).portNo);

            // profiles from deviceMap.plist, scan menu items from the assets
            new MfpProfileLoader().load(context);
            // Both profile lookups take the productId that getVersion wrote into info, after the
            // loader has run.
            System.out.println("profile: device type " + jp.co.dalvolor.sdk.util.MfpBasicProfile.getDeviceType(info.productId)
                    + ", supported " + jp.co.dalvolor.sdk.util.MfpBasicProfile.isSupportMfp(info.productId));
            ArrayList<Object> items = new ArrayList<>();
            // Menu items are picked by the productName from getVersion; the list is typed Object,
            // so each entry is cast to MenuItemReader.MenuItem.
            ret = GetMenuItemFunc.getScanMenuItem(context, GetMenuItemFunc.MENU_ITEM_SCAN, info.productName, items);
            for (Object o : items) {
                MenuItemReader.MenuItem m = (MenuItemReader.MenuItem) o;
                System.out.println("menu item " + ret + ": " + m.name + " " + m.valueList + " initial " + m.initialValue);
            }

            // print a file over the raw port
            File doc = File.createTempFile("example", ".txt");
            // Written as US-ASCII and echoed below as ISO-8859-1; both map these characters one to
            // one, so the echo matches the file.
            Files.write(doc.toPath(), "Hello from the SDK example\n".getBytes(StandardCharsets.US_ASCII));
            MfpPrintParam printParam = new MfpPrintParam.Builder().setPrintJobName("example").setPrintFileName(doc.getPath()).create();
            // The print job takes its device from info, which getVersion filled.
            printParam.mfpInfo = info;
            MfpJob job = new MfpJob();
            job.setJobParam(printParam);
            // Integer.MIN_VALUE marks that the callback has not run yet; waitFor looks for any
            // other value.
            AtomicInteger printed = new AtomicInteger(Integer.MIN_VALUE);
            ret = MfpPrint.request(context, job, printed::set);
            // Waits until the callback has run and the device has stored at least one raw job,
            // then prints the newest job's bytes.
            waitFor(() -> printed.get() != Integer.MIN_VALUE && !mfp.raw.jobs.isEmpty());
            System.out.println("print " + ret + "/" + printed.get() + ", the device received:\n"
                    + new String(mfp.raw.jobs.get(mfp.raw.jobs.size() - 1), StandardCharsets.ISO_8859_1));

            // OpenAPI queries
            ArrayList<OapJobListInfo> jobs = new ArrayList<>();
            // Results go into jobs; ret is printed with each entry, so nothing prints when the
            // list is empty.
            ret = GetJobListInfoFunc.getJobListInfo(context, info, 0, 0, jobs);
            for (OapJobListInfo j : jobs) {
                System.out.println("job list " + ret + ": job " + j.mJobID + " " + j.mStatus);
            }
            // The lock calls are addressed by host and by the non-SSL OpenAPI port that getVersion
            // reported.
            RemoteAddress soap = new RemoteAddress(MFP, info.oap.port.nonSsl);
            OperatorInfo op = new OperatorInfo();
            // A public-user operator, used for the lock, its release and the auth key below.
            op.mUserType = OperatorInfo.USER_TYPE_PUBLIC;
            AtomicReference<DeviceResult> lock = new AtomicReference<>();
            // The lock answers through a callback, and its result object is the lock key that
            // ExitDeviceLock takes back, so the release can only start after this wait.
            EnterDeviceLockFunc.EnterDeviceLock(false, soap, op, 0, 0, 0, lock::set);
            waitFor(() -> lock.get() != null);
            System.out.println("device lock " + lock.get().result + ": key " + lock.get().obj);
            AtomicReference<DeviceResult> release = new AtomicReference<>();
            // Released by the same operator with the key the lock returned.
            ExitDeviceLockFunc.ExitDeviceLock(false, soap, op, (String) lock.get().obj, release::set);
            waitFor(() -> release.get() != null);
            System.out.println("device lock release " + release.get().result);
            OapAbility ability = new OapAbility();
            // Ability is read by address alone. The filled ability object is then passed to the
            // auth key, raw port, TCP info and custom auth key calls.
            ret = GetOapAbilityFunc.getOAPAbility(MFP, ability);
            System.out.println("ability " + ret + ": " + ability.description.productName + ", OpenAPI port "
                    + ability.setting.port.nonSsl);
            // A second loopback address with nothing listening shows what a failed query returns.
            System.out.println("ability (no device at 127.0.0.2): " + GetOapAbilityFunc.getOAPAbility("127.0.0.2", new OapAbility()));
            OperatorInfo keyed = new OperatorInfo();
            // The auth key from the public operator goes into a fresh OperatorInfo, which carries
            // it into the raw port and TCP info calls.
            keyed.mAuthKey = GetAuthKeyFunc.getAuthKey(MFP, ability, op, 0, 0);
            System.out.println("login (auth key): " + keyed.mAuthKey);
            ArrayList<OapRawPortInfo> rawPorts = new ArrayList<>();
            ret = GetRawPortInfoFunc.getRawPortInfo(MFP, ability, keyed, 0, 0, rawPorts);
            System.out.println("raw port " + ret + ": " + rawPorts.get(0).portNo + " enabled " + rawPorts.get(0).isEnabled);
            OapTcpInfo tcpInfo = new OapTcpInfo();
            ret = GetTcpInfoFunc.getTcpInfo(MFP, ability, keyed, 0, 0, tcpInfo);
            System.out.println("TCP info " + ret + ": plain " + tcpInfo.portNonSSL + ", TLS " + tcpInfo.portSSL);
            OapAuthCapability oapCap = new OapAuthCapability();
            // Fully qualified because the TCP socket interface class of the same name is imported;
            // this one takes info rather than an address.
            ret = jp.co.dalvolor.sdk.protocol.openapi.capability.GetAuthCapabilityFunc.getAuthCapability(info, 0, 0, oapCap);
            System.out.println("auth capability " + ret + ": user auth " + oapCap.userAuthMode + ", account auth "
                    + oapCap.accountAuthMode + ", public user " + oapCap.publicUser);
            GetCustomizedSettingFunc.CustomizedSettingInfo screen = new GetCustomizedSettingFunc.CustomizedSettingInfo();
            // Gives the customized login screen's id and controls; these build the
            // CustomizedLoginInfo used for the custom auth key and later for the customized login.
            ret = GetCustomizedSettingFunc.getCustomizedSetting(context, info, 0, 0, screen);
            System.out.print("customized setting " + ret + ": screen " + screen.mScreenId + ", controls");
            CustomizedLoginInfo login = new CustomizedLoginInfo();
            login.screenId = screen.mScreenId;
            login.screenInfo = new ArrayList<>();
            for (GetCustomizedSettingFunc.ControlInfo c : screen.mControlInfo) {
                System.out.print(" " + c.controlId + " (" + c.title + ")");
                ScreenInfo value = new ScreenInfo();
                value.id = c.controlId;
                value.controlType = ScreenInfo.CONTROL_TYPE_STRING;
                // Each control is filled as a string: the control with id "user" gets the user
                // name, and every other control gets the password.
                value.setValue(c.controlId.equals("user") ? "user1" : "pass1");
                login.screenInfo.add(value);
            }
            System.out.println();
            System.out.println("custom auth key: " + GetCustomAuthKeyFunc.getCustomAuthKey(MFP, ability, login, 0, 0));

            // TCP socket interface commands
            GetAuthCapabilityParam capParam = new GetAuthCapabilityParam();
            capParam.mfpInfo = info;
            GetAuthCapabilityFunc.AuthCapability cap = new GetAuthCapabilityFunc.AuthCapability();
            // Takes the device from capParam.mfpInfo rather than from a separate address.
            ret = GetAuthCapabilityFunc.getAuthCapability(capParam, cap);
            System.out.println("auth capability " + ret + ": user auth " + cap.userAuthMode + ", servers "
                    + cap.numberOfServer + ", public user " + cap.publicUser);
            ScanCapabilityFunc.ScanCapability scanCap = new ScanCapabilityFunc.ScanCapability();
            ret = ScanCapabilityFunc.getScanCapability(info, scanCap);
            System.out.println("scan capability " + ret + ": " + scanCap.minResolutionX + "-" + scanCap.maxResolutionX + " dpi");
            GetExtendedFormatInfoFunc.ExtendedFormatInfo ext = new GetExtendedFormatInfoFunc.ExtendedFormatInfo();
            ret = GetExtendedFormatInfoFunc.getExtendedFormatInfo(info, ext);
            System.out.println("extended format " + ret + ": searchable PDF " + ext.sPdfSupport + ", PDF/A " + ext.pdfASupport);
            // The credentials are written into info itself. The login, forbidden function, status,
            // ADF, challenge value and logout calls below all take this object, so they run with
            // user1 set.
            info.userId = "user1";
            info.pass = "pass1";
            System.out.println("user login (challenge value, MD5) " + UserLoginFunc.loginUser(context, info));
            GetUserForbiddenFunc.UserForbiddenFunction forbidden = new GetUserForbiddenFunc.UserForbiddenFunction();
            ret = GetUserForbiddenFunc.getUserForbiddenFunction(info, forbidden);
            System.out.println("forbidden functions " + ret + ": scanner sending forbidden " + forbidden.scannerSending);
            DeviceStatus status = new DeviceStatus();
            ret = InquireDeviceStatusFunc.getDeviceStatus(info, status);
            System.out.println("device status " + ret + ": print " + status.print + ", scan " + status.scan);
            System.out.println("paper in ADF " + InquirePaperInAdfFunc.getAdfPaperStaus(info));
            GetAccountForbiddenFunc.AccountForbiddenFunction accountForbidden = new GetAccountForbiddenFunc.AccountForbiddenFunction();
            System.out.println("account forbidden functions " + GetAccountForbiddenFunc.getAccountForbiddenFunction(info, accountForbidden)
                    + ": scanner sending forbidden " + accountForbidden.scannerSending);
            AtomicReference<byte[]> challenge = new AtomicReference<>();
            // The challenge value comes back through a callback as bytes, printed as US-ASCII.
            GetChallengeValueFunc.getChallengeValue(info, challenge::set);
            waitFor(() -> challenge.get() != null);
            System.out.println("challenge value: " + new String(challenge.get(), StandardCharsets.US_ASCII));
            System.out.println("user logout " + UserLogoutFunc.logoutUser(info));
            info.userId = "user1";
            // The same user with a wrong password makes this the failing login.
            info.pass = "not the password";
            System.out.println("user login, wrong password " + UserLoginFunc.loginUser(context, info));
            CustomizedLoginFunc.Result customized = new CustomizedLoginFunc.Result();
            // The customized login reuses the screen values built from GetCustomizedSetting, with
            // info naming the device.
            ret = CustomizedLoginFunc.loginCustomize(info, login, customized);
            System.out.println("customized login " + ret + ": " + customized.result + " '" + customized.message + "'");
            CustomizedLogoutFunc.Result loggedOut = new CustomizedLogoutFunc.Result();
            ret = CustomizedLogoutFunc.logoutCustomize(info, loggedOut);
            System.out.println("customized logout (its return value is always -6; the result tells) " + ret + ": "
                    + loggedOut.result + " '" + loggedOut.message + "'");
            // Account credentials are set only for the account login and logout, then set back to
            // null so the scan steps run without them.
            info.accountId = "";
            info.accountPass = "apass1";
            System.out.println("account login (challenge value, NativeLibrary cipher) " + AccountLoginFunc.loginAccount(context, info));
            System.out.println("account logout " + AccountLogoutFunc.logoutAccount(info));
            info.accountId = null;
            info.accountPass = null;

            // scanner reset, then a scan with its parameters; the pages are saved as received
            info.userId = "Public";
            // Back to the public user with no password for the scanner reset and the scan.
            info.pass = null;
            ConnectionManager connections = ConnectionManager.getInstance();
            // The non-SSL TCP connection is opened through the singleton first. getTcpSocket(MFP)
            // then gives the session that the timeout, reset and keep connection commands use.
            connections.connectTcp(info, ConnectionManager.NON_SSL);
            System.out.println("reset scanner " + ResetScanFunc.resetScanner(context, info));
            ConnectionManager.TcpSocket session = connections.getTcpSocket(MFP);
            // The three results go on one line; the first two use the session, and the read error
            // call takes info.
            System.out.println("session timeout " + SetSessionTimeoutFunc.setSessionTimeout(context, session, 60)
                    + ", scanner reset " + ScannerResetFunc.resetScanner(context, session)
                    + ", read error " + ReadErrorFunc.readCurrentError(info) + " (500: none)");
            // Sent on the same session's socket before that session is closed.
            KeepConnectionFunc.keepConnection(session.socket);
            System.out.println("keep connection sent");
            // Closes the session that getTcpSocket gives for MFP, so no TCP session from these
            // steps stays open when the scan starts.
            connections.closeTcpSocket(MFP, connections.getTcpSocket(MFP));
            File dir = new File(context.getCacheDir(), "example-scan");
            // The save path below lies in this directory; an existing directory is fine, and the
            // result is ignored.
            dir.mkdirs();
            MfpScanParam scanParam = new MfpScanParam.Builder().setSaveFileName(new File(dir, "scan.jpg").getPath())
                    .setSettingInputPlace(true, MfpScanParam.INPUT_PLACE_ADF).create();
            scanParam.mfpInfo = info;
            AtomicInteger scanned = new AtomicInteger(Integer.MIN_VALUE);
            ret = MfpScan.execScan(context, scanParam, scanned::set);
            // The same sentinel wait as for printing.
            waitFor(() -> scanned.get() != Integer.MIN_VALUE);
            System.out.println("scan " + ret + "/" + scanned.get() + ":");
            // Each file found in dir is printed with its size.
            for (File f : dir.listFiles()) {
                System.out.println("  " + f.getName() + " " + f.length() + " bytes");
            }

            // the TCP socket interface port over SLP
            OapTcpInfo port = new OapTcpInfo();
            // Reads the port through the SLP package, separately from the OpenAPI TCP info read
            // earlier.
            ret = GetTcpPortFunc.getTcpPort(MFP, port);
            System.out.println("TCP port over SLP " + ret + ": plain " + port.portNonSSL + ", TLS " + port.portSSL);
        } finally {
            // Closes the device whether or not a step threw.
            mfp.close();
        }
    }

    /** Lets the main looper deliver the SDK's callbacks until the condition holds (30 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 3000 rounds of 10 ms give the 30 s cap. The condition is checked before each round, so
        // one that is already true returns at once; on timeout the method just returns and the
        // caller goes on.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            // idle() runs what is queued on the main looper now; the sleep gives other threads
            // time to queue more before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
