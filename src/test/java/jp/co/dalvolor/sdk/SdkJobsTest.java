package jp.co.dalvolor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import jp.co.dalvolor.sdk.common.DeviceResult;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.print.MfpPrint;
import jp.co.dalvolor.sdk.scan.MfpScan;
import jp.co.dalvolor.sdk.scan.MfpScanParam;
import jp.co.dalvolor.sdk.print.MfpPrintParam;
import jp.co.dalvolor.sdk.common.EnterDeviceLockFunc;
import jp.co.dalvolor.sdk.common.ExitDeviceLockFunc;
import jp.co.dalvolor.sdk.common.MfpProfileLoader;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.OapJobListInfo;
import jp.co.dalvolor.sdk.common.OapTcpInfo;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.protocol.openapi.jobinfo.GetJobListInfoFunc;
import jp.co.dalvolor.sdk.protocol.openapi.oapability.GetOapAbilityFunc;
import jp.co.dalvolor.sdk.protocol.slp.getport.GetTcpPortFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.inquirepaperinadf.InquirePaperInAdfFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.login.account.AccountLoginFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.login.user.UserLoginFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.user.UserLogoutFunc;
import jp.co.dalvolor.sdk.menuitem.GetMenuItemFunc;
import jp.co.dalvolor.sdk.util.ErrorCode;
import jp.co.dalvolor.sdk.util.MenuItemReader;
import jp.co.dalvolor.sdk.util.MfpBasicProfile;
import jp.co.dalvolor.sdk.util.RemoteAddress;

import jp.co.dalvolor.sdk.version.getversion.GetVersionFunc;
import jp.co.dalvolor.sdk.version.getversion.GetVersionParam;
import mfpstandin.ScanSide;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's jobs through the SDK's own classes, against the MFP stand-in's scan side on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    static ScanSide mfp;

    @BeforeClass
    public static void startMfp() throws IOException {
        // ports other than the SDK's defaults, so that the profile shows the ones the device reported
        System.setProperty("mfp.raw.port", "9101");
        System.setProperty("mfp.tcp.port", "59160");
        // The tests compare against the ports this instance reports, never against the numbers in
        // the properties.
        mfp = ScanSide.start();
    }

    @AfterClass
    public static void stopMfp() {
        mfp.close();
        // Cleared after close so that later test classes in the same JVM do not inherit these
        // ports.
        System.clearProperty("mfp.raw.port");
        System.clearProperty("mfp.tcp.port");
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a fresh MfpInfo per call from GetVersionFunc, so a test may change its user or
     * password without affecting other tests. A nonzero result fails here, before any test works
     * with a half-filled profile.
     */
    static MfpInfo profile() {
        GetVersionParam p = new GetVersionParam();
        p.ipAddr = "127.0.0.1";
        // The same product id that profileAndMenuItemsComeFromTheAssets expects getDeviceType to
        // map to 2.
        p.productId = "1.3.6.1.4.1.18334.1.2.9999";
        p.userId = "Public";
        MfpInfo info = new MfpInfo();
        assertEquals(0, GetVersionFunc.getVersion(context(), p, info));
        return info;
    }

    @Test
    public void versionProfileComesFromTheDevice() {
        MfpInfo info = profile();
        assertEquals("StandIn-MFP", info.productName);
        assertEquals(mfp.tcp.port(), info.tcp.port.nonSsl);
        assertEquals(mfp.raw.port(), info.rawPortList.get(0).portNo);
    }

    @Test
    public void aProductNameBeyondAsciiIsReadWhole() {
        // The expected value holds the same three non-ASCII characters with the entity decoded to
        // a plain ampersand. The test therefore checks both that multi-byte text is read whole and
        // that entities are decoded.
        String name = "\u8907\u5408\u6a5f A&amp;B";
        mfp.openApi.productName = name;
        try {
            OapAbility ability = new OapAbility();
            assertEquals(0, GetOapAbilityFunc.getOAPAbility("127.0.0.1", ability));
            assertEquals("\u8907\u5408\u6a5f A&B", ability.description.productName);
        } finally {
            // Restores the name that versionProfileComesFromTheDevice expects.
            mfp.openApi.productName = "StandIn-MFP";
        }
    }

    @Test
    public void nothingAnsweringEndsWithTheSdkErrorCode() {
        // 127.0.0.2 is this machine too, but nothing listens there
        assertEquals(-3, GetOapAbilityFunc.getOAPAbility("127.0.0.2", new OapAbility()));
    }

    /**
     * Polls for at most 500 rounds of 10 ms plus looper work, and idles the main looper so
     * callbacks posted there can run. It returns null on timeout, so the caller's .result then
     * throws and fails the test.
     */
    static DeviceResult await(AtomicReference<DeviceResult> r) throws InterruptedException {
        for (int i = 0; i < 500 && r.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return r.get();
    }

    @Test
    public void deviceLockIsTakenOnceAndReleasedByItsKey() throws Exception {
        RemoteAddress mfpAt = new RemoteAddress("127.0.0.1", mfp.openApi.soapPort());
        OperatorInfo op = new OperatorInfo();
        op.mUserType = OperatorInfo.USER_TYPE_PUBLIC;
        AtomicReference<DeviceResult> first = new AtomicReference<>();
        AtomicReference<DeviceResult> second = new AtomicReference<>();
        // A return of 0 only means the request was sent; the lock outcome comes later through the
        // callback.
        assertEquals(0, EnterDeviceLockFunc.EnterDeviceLock(false, mfpAt, op, 0, 0, 0, first::set));
        assertEquals(0, await(first).result);
        assertEquals(0, EnterDeviceLockFunc.EnterDeviceLock(false, mfpAt, op, 0, 0, 0, second::set));
        // While the first lock is held, a second request is refused with -1.
        assertEquals(-1, await(second).result);
        AtomicReference<DeviceResult> exit = new AtomicReference<>();
        // The callback's obj from the first lock is its key. Releasing with it frees the device
        // for later tests.
        assertEquals(0, ExitDeviceLockFunc.ExitDeviceLock(false, mfpAt, op, (String) first.get().obj, exit::set));
        assertEquals(0, await(exit).result);
    }

    @Test
    public void jobListListsThePrintJobsTheDeviceKept() {
        ArrayList<OapJobListInfo> jobs = new ArrayList<>();
        assertEquals(0, GetJobListInfoFunc.getJobListInfo(context(), profile(), 0, 0, jobs));
        // Compared with the current size of the raw side's job list, because the print test may
        // already have added to it.
        assertEquals(mfp.raw.jobs.size(), jobs.size());
    }

    @Test
    public void userLoginChecksThePasswordAgainstTheChallenge() {
        MfpInfo info = profile();
        info.userId = "user1";
        info.pass = "wrong";
        // The wrong password must be refused before the right one is accepted; logging in first
        // with "pass1" would hide a check that lets anything through.
        assertNotEquals(0, UserLoginFunc.loginUser(context(), info));
        info.pass = "pass1";
        assertEquals(0, UserLoginFunc.loginUser(context(), info));
        assertEquals(InquirePaperInAdfFunc.ADF_PAPER_ON, InquirePaperInAdfFunc.getAdfPaperStaus(info));
        // Logout ends the session so it does not carry into other tests.
        assertEquals(0, UserLogoutFunc.logoutUser(info));
    }

    @Test
    public void accountLoginWithoutIdGoesThroughTheNativeLibraryCipher() {
        MfpInfo info = profile();
        info.accountId = "";
        info.accountPass = "wrong";
        assertNotEquals(0, AccountLoginFunc.loginAccount(context(), info));
        info.accountPass = "apass1";
        assertEquals(0, AccountLoginFunc.loginAccount(context(), info));
    }

    @Test
    public void tcpPortComesOverSlp() {
        OapTcpInfo port = new OapTcpInfo();
        assertEquals(0, GetTcpPortFunc.getTcpPort("127.0.0.1", port));
        assertEquals(mfp.tcp.port(), port.portNonSSL);
        // -1 here means the device reported no SSL port.
        assertEquals(-1, port.portSSL);
    }

    @Test
    public void profileAndMenuItemsComeFromTheAssets() {
        // The profiles must be loaded from the assets before getDeviceType can look the product id
        // up.
        new MfpProfileLoader().load(context());
        assertEquals(2, MfpBasicProfile.getDeviceType("1.3.6.1.4.1.18334.1.2.9999"));
        ArrayList<Object> items = new ArrayList<>();
        assertEquals(0, GetMenuItemFunc.getScanMenuItem(context(), GetMenuItemFunc.MENU_ITEM_SCAN, "StandIn-MFP", items));
        assertEquals("Resolution", ((MenuItemReader.MenuItem) items.get(0)).name);
        assertEquals(3, items.size());
    }

    @Test
    public void printSendsTheFileToTheRawPort() throws Exception {
        File doc = File.createTempFile("print", ".txt");
        Files.write(doc.toPath(), "hello printer".getBytes(StandardCharsets.US_ASCII));
        MfpPrintParam param = new MfpPrintParam.Builder().setPrintJobName("example").setPrintFileName(doc.getPath()).create();
        param.mfpInfo = profile();
        MfpJob job = new MfpJob();
        job.setJobParam(param);
        // Taken before the request, so the new job is at index before once it arrives.
        int before = mfp.raw.jobs.size();
        // 99 is only a marker that no result has come yet; this test checks the received bytes
        // rather than the result.
        AtomicInteger result = new AtomicInteger(99);
        MfpPrint.request(context(), job, result::set);
        // Waits until the raw side holds one more job. On timeout, the get below throws and fails
        // the test.
        for (int i = 0; i < 500 && mfp.raw.jobs.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // ISO-8859-1 maps each byte to one char, so binary job headers cannot break the contains
        // check.
        String received = new String(mfp.raw.jobs.get(before), StandardCharsets.ISO_8859_1);
        assertTrue(received, received.contains("hello printer"));
    }

    @Test
    public void scanSavesEveryPageTheDeviceSends() throws Exception {
        File dir = new File(context().getCacheDir(), "sdkscan");
        dir.mkdirs();
        MfpScanParam param = new MfpScanParam.Builder().setSaveFileName(new File(dir, "scan.jpg").getPath())
                .setSettingInputPlace(true, MfpScanParam.INPUT_PLACE_ADF).create();
        assertEquals(0, scan(param));
        // Each page the device sends is saved as its own file.
        assertEquals(mfp.tcp.pages, dir.list().length);
    }

    @Test
    public void aPushScanThatTheDeviceEndsEndsTheJobAtOnce() throws Exception {
        File dir = new File(context().getCacheDir(), "sdkpush");
        dir.mkdirs();
        MfpScanParam param = new MfpScanParam.Builder().setSaveFileName(new File(dir, "scan.jpg").getPath())
                .setSettingPushScan(true, true).create();
        // a push scan starts with an empty ADF, to wait for the user at the panel
        int pages = mfp.tcp.pages;
        // The page count is set to zero so the ADF is empty.
        mfp.tcp.pages = 0;
        try {
            // Reply 2 makes the panel cancel, reply 3 makes it time out, and 1 is restored as the
            // default in finally.
            mfp.tcp.pushScanReply = 2;
            assertEquals("cancelled on the panel", ErrorCode.REQ_CANCEL, scan(param));
            mfp.tcp.pushScanReply = 3;
            assertEquals("timed out on the panel", ErrorCode.REQ_ERROR, scan(param));
        } finally {
            mfp.tcp.pages = pages;
            mfp.tcp.pushScanReply = 1;
        }
        // Neither ended push scan leaves a file behind.
        assertEquals(0, dir.list().length);
    }

    @Test
    public void scanToPdfJoinsThePagesIntoOneFile() throws Exception {
        File dir = new File(context().getCacheDir(), "sdkpdf");
        dir.mkdirs();
        MfpScanParam param = new MfpScanParam.Builder().setSaveFileName(new File(dir, "scan.pdf").getPath())
                .setSettingInputPlace(true, MfpScanParam.INPUT_PLACE_ADF)
                .setSettingFileFormat(true, MfpScanParam.FILE_FORMAT_PDF).create();
        param.setTmpFileFormat(MfpScanParam.FILE_FORMAT_PDF);
        // A device of TCP socket IF 4.0 (no set_scan_parameter3) sends JPEG pages, which the SDK joins.
        param.mfpInfo = profile();
        // Overrides the reported versions with 4.0 alone, which sends the SDK down the
        // JPEG-and-join path.
        param.mfpInfo.tcp.version = new ArrayList<>(Collections.singletonList(new Version(4, 0)));
        int pages = mfp.tcp.pages;
        // Eleven pages, so that the page numbers reach two digits.
        mfp.tcp.pages = 11;
        try {
            assertEquals(0, scan(param));
        } finally {
            mfp.tcp.pages = pages;
        }
        // Only the PDF remains, so the SDK removed the per-page JPEGs after joining them.
        assertEquals("the page JPEGs are gone", "[scan.pdf]", Arrays.toString(dir.list()));
        byte[] pdf = Files.readAllBytes(new File(dir, "scan.pdf").toPath());
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        // The [^s] skips the /Pages tree node. Splitting with -1 keeps a trailing empty part, so
        // 11 page objects give 12 parts.
        assertEquals(11, text.split("/Type\\s*/Page[^s]", -1).length - 1);
        // "Page 10" and "Page 11" are the widest lines, and they end the file
        List<Integer> lineEnds = new ArrayList<>();
        // Each JPEG stream starts right after its header, at image.end(), and runs for the
        // captured Length bytes.
        Matcher image = Pattern.compile("/DCTDecode /Length (\\d+) >>\nstream\n").matcher(text);
        while (image.find()) {
            lineEnds.add(pageLineEnd(ImageIO.read(
                    new ByteArrayInputStream(pdf, image.end(), Integer.parseInt(image.group(1))))));
        }
        assertEquals(11, lineEnds.size());
        // The widest line among pages 1 to 9 must still end left of the narrowest among pages 10
        // and 11.
        assertTrue(lineEnds.toString(), Collections.max(lineEnds.subList(0, 9)) < Collections.min(lineEnds.subList(9, 11)));
    }

    /** The rightmost dark column of the "Page N" line that the stand-in draws on a page. */
    private static int pageLineEnd(BufferedImage page) {
        int w = page.getWidth();
        int h = page.getHeight();
        int end = 0;
        // Scans a band of rows w/6 high that ends at a third of the height. For example, with
        // w=600 and h=900 it scans rows 200 through 299.
        for (int y = h / 3 - w / 6; y < h / 3; y++) {
            for (int x = 0; x < w; x++) {
                // A pixel counts as dark when its red channel is below 128.
                if ((page.getRGB(x, y) >> 16 & 0xff) < 128) {
                    end = Math.max(end, x);
                }
            }
        }
        // Stays 0 when the band has no dark pixel.
        return end;
    }

    /**
     * Runs one scan job and waits for its callback for at most 1000 rounds of 10 ms. On timeout it
     * returns the marker 99.
     */
    private static int scan(MfpScanParam param) throws InterruptedException {
        // A profile the caller has already set is kept, as the PDF test needs its 4.0 version
        // list.
        if (param.mfpInfo == null) {
            param.mfpInfo = profile();
        }
        // The user is always overwritten with Public, even in a caller's profile.
        param.mfpInfo.userId = "Public";
        AtomicInteger result = new AtomicInteger(99);
        MfpScan.execScan(context(), param, result::set);
        for (int i = 0; i < 1000 && result.get() == 99; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }
}
