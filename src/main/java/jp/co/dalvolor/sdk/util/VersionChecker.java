/*
 * Chooses a version for a named operation from the version list an mfp reports. A static table,
 * filled when the class loads, maps each operation key to the versions this code supports for it.
 * checkVersion runs the match on the caller's thread: it writes the chosen version into a Version
 * the caller passes in and returns EQUALS, HIGHER or LOWER. An overload runs the same match on a
 * new thread and hands the result to notifyCheckVersion. An mfp list holding a major version equal
 * to SMALL_MAJOR_VERSION skips the table. Otherwise an exact match wins, and failing that the two
 * lists' maxima are compared.
 */
package jp.co.dalvolor.sdk.util;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.dalvolor.sdk.common.Version;

/**
 * Implemented by callers of the asynchronous checkVersion overload, and also holds the result
 * codes and the Checker logic both overloads share.
 */
public interface VersionChecker {
    /**
     * Result codes returned by Checker.checkVersion and passed to notifyCheckVersion: EQUALS when
     * a version was found by match, HIGHER or LOWER when pickVersion had to fall back on the
     * maxima of the two lists.
     */
    int LOWER = -1;
    int EQUALS = 0;
    int HIGHER = 1;
    /**
     * Major version number that makes an mfp list take the separate path in getSmallVersion and
     * isSmallMfp, where the operation's supported table is not consulted.
     */
    int SMALL_MAJOR_VERSION = 51;

    /**
     * Called once per asynchronous check, on the Worker thread rather than the thread that called
     * checkVersion, with the result code and a fresh Version holding the chosen major and minor.
     */
    void notifyCheckVersion(int result, Version version);

    /**
     * Holds the operation keys, the table of supported versions per key and the static matching
     * routines; it keeps no per-call state, so each check works only on its arguments and the
     * shared table.
     */
    class Checker {
        public static final String ACCOUNT_LOGIN = "account_login";
        public static final String CUSTOMIZED_LOGIN = "customized_login";
        public static final String GET_AUTH_CAPABILITY = "get_auth_capability";
        public static final String GET_AUTH_CAPABILITY2 = "get_auth_capability2";
        public static final String GET_BOX_CAPABILITY = "get_box_capability";
        public static final String GET_CHALLENGE_VALUE = "get_challenge_value";
        public static final String GET_DEVICE_CAPABILITIES = "get_device_capabilities";
        public static final String GET_DEVICE_CAPABILITIES2 = "get_device_capabilities2";
        public static final String GET_EXTENDED_FORMAT_INFO2 = "get_extended_format_info2";
        public static final String GET_SCAN_DATA = "get_scan_data";
        public static final String INQUIRE_CURRENT_ACCOUNT_FORBIDDEN_FUNC = "inquire_current_account_forbidden_func";
        public static final String INQUIRE_CURRENT_USER_FORBIDDEN_FUNC = "inquire_current_user_forbidden_func";
        public static final String INQUIRE_DEVICE_STATUS = "inquire_device_status";
        public static final String INQUIRE_DEVICE_STATUS2 = "inquire_device_status2";
        public static final String INQUIRE_NEXT_PAGE_DATA_AVAILABLE = "inquire_next_page_data_available";
        public static final String INQUIRE_PAPER_IN_ADF = "inquire_paper_in_adf";
        public static final String INQUIRE_TCP_SOCKET_IF_MAJOR_VERSION = "inquire_tcp_socket_if_major_version";
        public static final String INQUIRE_TCP_SOCKET_IF_MINOR_VERSION = "inquire_tcp_socket_if_minor_version";
        /**
         * No table entry is registered for this key, so passing it to either checkVersion overload
         * fails the containsKey test and throws IllegalArgumentException.
         */
        public static final String KIND_MAX = "kind_max";
        public static final String OAP_CHANGE_JOB_PRIORITY = "oap_change_job_priority";
        public static final String OAP_DELETE_JOB = "oap_delete_job";
        public static final String OAP_GET_ABILITY = "oap_get_ability";
        public static final String OAP_GET_AUTH_CAPABILITY = "oap_get_auth_capability";
        public static final String OAP_GET_DEVICE_INFO = "oap_get_device_info";
        public static final String OAP_GET_DEVICE_INFO_DETAIL = "oap_get_device_info_detail";
        public static final String OAP_GET_DEVICE_PARTS_STATUS = "oap_get_device_parts_status";
        public static final String OAP_GET_JOB_LIST = "oap_get_job_list";
        public static final String OAP_GET_MIDDLE_SERVER_SETTING = "oap_get_middle_server_setting";
        public static final String OAP_LOGIN = "oap_login";
        public static final String OAP_PRINTER_ENCRYPT_SETTING = "oap_printer_encrypt_setting";
        public static final String SCANNER_RESET = "scanner_reset";
        public static final String SET_SCAN = "set_scan";
        public static final String SET_SCAN_PARAMETER2 = "set_scan_parameter2";
        public static final String SET_SCAN_PARAMETER3 = "set_scan_parameter3";
        public static final String SET_SESSION_TIMEOUT = "set_session_timeout";
        public static final String START_PUSH_SCAN = "start_push_scan";
        public static final String USER_LOGIN2 = "user_login2";

        /**
         * Written only by the static block below, which runs once when Checker is loaded, so every
         * lookup by checkVersion or checkVersionExe sees the full table; a kind missing from it is
         * rejected before matching.
         */
        public static HashMap<String, ArrayList<Version>> VERSION_MAP_TABLE = new HashMap<>();

        /**
         * Only its static helper is called; the lists it builds are plain ArrayList instances, not
         * WorkArray instances.
         */
        private static class WorkArray extends ArrayList<Version> {

            /**
             * Copies the varargs into a new list in the order given, so each table entry lists its
             * versions in the order written below; matching does not depend on that order, because
             * every pair is checked.
             */
            public static ArrayList<Version> getVersionList(Version... versions) {
                ArrayList<Version> list = new ArrayList<>();
                for (Version version : versions) {
                    list.add(version);
                }
                return list;
            }
        }

        /**
         * Carries one asynchronous check; its fields are set by the start overload before the
         * thread begins, and run reads them afterwards.
         */
        private static class Worker extends Thread {
            String kind;
            ArrayList<Version> mfpSupported;
            VersionChecker listener;

            /**
             * Fields are assigned before super.start(), and Thread.start makes those writes
             * visible to run on the new thread.
             */
            public void start(String kind, ArrayList<Version> mfp,
                VersionChecker listener) {
                this.kind = kind;
                mfpSupported = mfp;
                this.listener = listener;

                super.start();
            }

            /**
             * Runs checkVersionExe on the Worker thread, so the callback below is also made from
             * that thread.
             */
            public void run() {
                // A new Version for each run, since the asynchronous overload takes no output
                // object from the caller; checkVersionExe overwrites its major and minor.
                Version version = new Version();
                int ret = checkVersionExe(kind, mfpSupported, version);

                // The asynchronous checkVersion rejects a null listener before starting, so on
                // that path the callback is always made.
                if (listener != null) {
                    listener.notifyCheckVersion(ret, version);
                }
            }
        }

        static {
            // Each put maps one operation key to the versions supported for it; a second put with
            // the same key would replace the first list rather than merge with it.
            VERSION_MAP_TABLE.put(SCANNER_RESET, WorkArray
                .getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(SET_SCAN,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(SET_SCAN_PARAMETER2, WorkArray
                .getVersionList(new Version(3, 2), new Version(3, 3), new Version(3, 4),
                    new Version(3, 5), new Version(4, 0), new Version(4, 1), new Version(4, 2),
                    new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(SET_SCAN_PARAMETER3,
                WorkArray.getVersionList(new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(START_PUSH_SCAN,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(GET_SCAN_DATA,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(INQUIRE_NEXT_PAGE_DATA_AVAILABLE, WorkArray
                .getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(USER_LOGIN2, WorkArray
                .getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(ACCOUNT_LOGIN,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(CUSTOMIZED_LOGIN,
                WorkArray.getVersionList(new Version(3, 1), new Version(3, 2), new Version(3, 3),
                    new Version(3, 4), new Version(3, 5), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(GET_CHALLENGE_VALUE,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(GET_AUTH_CAPABILITY,
                WorkArray.getVersionList(new Version(3, 1), new Version(3, 2), new Version(3, 3),
                    new Version(3, 4), new Version(3, 5), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(GET_AUTH_CAPABILITY2,
                WorkArray.getVersionList(new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(GET_BOX_CAPABILITY,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            // The only entry whose list stops at 3.1; for an mfp list holding 3.2 and nothing
            // lower, getLargeVersion finds no pair, so pickVersion decides by the maxima instead.
            VERSION_MAP_TABLE.put(GET_DEVICE_CAPABILITIES,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1)));
            VERSION_MAP_TABLE.put(GET_DEVICE_CAPABILITIES2, WorkArray
                .getVersionList(new Version(3, 2), new Version(3, 3), new Version(3, 4),
                    new Version(3, 5), new Version(4, 0), new Version(4, 1), new Version(4, 2),
                    new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(INQUIRE_TCP_SOCKET_IF_MAJOR_VERSION,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(INQUIRE_TCP_SOCKET_IF_MINOR_VERSION,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(INQUIRE_PAPER_IN_ADF,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(INQUIRE_DEVICE_STATUS,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            // Unlike the other lists, this one starts at 3.6, which no other key in the table
            // lists.
            VERSION_MAP_TABLE.put(INQUIRE_DEVICE_STATUS2, WorkArray
                .getVersionList(new Version(3, 6), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(INQUIRE_CURRENT_USER_FORBIDDEN_FUNC,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(INQUIRE_CURRENT_ACCOUNT_FORBIDDEN_FUNC,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(3, 5), new Version(4, 0),
                    new Version(4, 1), new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(SET_SESSION_TIMEOUT,
                WorkArray.getVersionList(new Version(4, 2), new Version(4, 3), new Version(4, 4)));
            VERSION_MAP_TABLE.put(GET_EXTENDED_FORMAT_INFO2,
                WorkArray.getVersionList(new Version(4, 0), new Version(4, 1), new Version(4, 2),
                    new Version(4, 3), new Version(4, 4)));
            // The keys from here on use a different set of versions, including minors such as 21
            // and 211, and their lists skip 3.5 and run up to 6.0.
            VERSION_MAP_TABLE.put(OAP_CHANGE_JOB_PRIORITY,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 21), new Version(4, 22), new Version(5, 0),
                    new Version(5, 1), new Version(5, 2), new Version(5, 21), new Version(5, 211),
                    new Version(5, 3), new Version(5, 4), new Version(5, 5), new Version(6, 0)));
            VERSION_MAP_TABLE.put(OAP_DELETE_JOB,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 21), new Version(4, 22), new Version(5, 0),
                    new Version(5, 1), new Version(5, 2), new Version(5, 21), new Version(5, 211),
                    new Version(5, 3), new Version(5, 4), new Version(5, 5), new Version(6, 0)));
            VERSION_MAP_TABLE.put(OAP_GET_JOB_LIST,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 21), new Version(4, 22), new Version(5, 0),
                    new Version(5, 1), new Version(5, 2), new Version(5, 21), new Version(5, 211),
                    new Version(5, 3), new Version(5, 4), new Version(5, 5), new Version(6, 0)));
            VERSION_MAP_TABLE.put(OAP_GET_ABILITY,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 21), new Version(4, 22), new Version(5, 0),
                    new Version(5, 1), new Version(5, 2), new Version(5, 21), new Version(5, 211),
                    new Version(5, 3), new Version(5, 4), new Version(5, 5), new Version(6, 0)));
            VERSION_MAP_TABLE.put(OAP_GET_DEVICE_INFO_DETAIL,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 21), new Version(4, 22), new Version(5, 0),
                    new Version(5, 1), new Version(5, 2), new Version(5, 21), new Version(5, 211),
                    new Version(5, 3), new Version(5, 4), new Version(5, 5), new Version(6, 0)));
            VERSION_MAP_TABLE.put(OAP_LOGIN,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 21), new Version(4, 22), new Version(5, 0),
                    new Version(5, 1), new Version(5, 2), new Version(5, 21), new Version(5, 211),
                    new Version(5, 3), new Version(5, 4), new Version(5, 5), new Version(6, 0)));
            VERSION_MAP_TABLE.put(OAP_GET_DEVICE_PARTS_STATUS,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 21), new Version(4, 22), new Version(5, 0),
                    new Version(5, 1), new Version(5, 2), new Version(5, 21), new Version(5, 211),
                    new Version(5, 3), new Version(5, 4), new Version(5, 5), new Version(6, 0)));
            VERSION_MAP_TABLE.put(OAP_GET_DEVICE_INFO,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 21), new Version(4, 22), new Version(5, 0),
                    new Version(5, 1), new Version(5, 2), new Version(5, 21), new Version(5, 211),
                    new Version(5, 3), new Version(5, 4), new Version(5, 5), new Version(6, 0)));
            VERSION_MAP_TABLE.put(OAP_PRINTER_ENCRYPT_SETTING,
                WorkArray.getVersionList(new Version(4, 2), new Version(4, 21), new Version(4, 22),
                    new Version(5, 0), new Version(5, 1), new Version(5, 2), new Version(5, 21),
                    new Version(5, 211), new Version(5, 3), new Version(5, 4), new Version(5, 5),
                    new Version(6, 0)));
            VERSION_MAP_TABLE.put(OAP_GET_MIDDLE_SERVER_SETTING,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 21), new Version(4, 22), new Version(5, 0),
                    new Version(5, 1), new Version(5, 2), new Version(5, 21), new Version(5, 211),
                    new Version(5, 3), new Version(5, 4), new Version(5, 5), new Version(6, 0)));
            VERSION_MAP_TABLE.put(OAP_GET_AUTH_CAPABILITY,
                WorkArray.getVersionList(new Version(3, 0), new Version(3, 1), new Version(3, 2),
                    new Version(3, 3), new Version(3, 4), new Version(4, 0), new Version(4, 1),
                    new Version(4, 2), new Version(4, 21), new Version(4, 22), new Version(5, 0),
                    new Version(5, 1), new Version(5, 2), new Version(5, 21), new Version(5, 211),
                    new Version(5, 3), new Version(5, 4), new Version(5, 5), new Version(6, 0)));
        }

        /**
         * Synchronous check: rejects a null mfp list, a null output Version or a kind not in the
         * table with IllegalArgumentException, then returns the result code and leaves the chosen
         * version in the version argument.
         */
        public static int checkVersion(String kind, ArrayList<Version> mfp, Version version) {
            // A null kind is also rejected here, since the table has no null key and containsKey
            // returns false for it.
            if ((mfp == null) || (version == null) || (!VERSION_MAP_TABLE.containsKey(kind))) {
                throw new IllegalArgumentException();
            }

            return checkVersionExe(kind, mfp, version);
        }

        /**
         * Asynchronous check: validates the same way, except that no output Version is taken, then
         * returns at once; the result arrives later through listener.notifyCheckVersion on a new
         * thread.
         */
        public static void checkVersion(String kind, ArrayList<Version> mfp,
            VersionChecker listener) {
            if ((mfp == null) || (!VERSION_MAP_TABLE.containsKey(kind)) || (listener == null)) {
                throw new IllegalArgumentException();
            }

            // Each call starts its own thread, so several checks can run at once; they share only
            // the read-only use of the static table.
            new Worker().start(kind, mfp, listener);
        }

        /**
         * Common core of both overloads; the kind has already been checked, so the lookup here
         * returns a list.
         */
        private static int checkVersionExe(String kind, ArrayList<Version> mfp, Version version) {
            ArrayList<Version> supported = VERSION_MAP_TABLE.get(kind);

            // A match found by getVersionFromList gives EQUALS with version already set; otherwise
            // pickVersion overwrites the -1/-1 left in version and returns HIGHER or LOWER.
            return getVersionFromList(mfp, supported, version) ? EQUALS : pickVersion(mfp,
                supported, version);
        }

        /**
         * Fallback when no version matched: reports the supported maximum with HIGHER when
         * isEqualOrLarger holds for the mfp maximum, else the mfp maximum with LOWER; either way
         * version ends up holding one of the two maxima.
         */
        private static int pickVersion(ArrayList<Version> mfp, ArrayList<Version> supported,
            Version version) {
            int ret;

            // For an empty mfp list getMaxVersion returns its starting value of -1/-1, and that
            // value takes part in the comparison below.
            Version mfpMaxVersion = getMaxVersion(mfp);
            Version supportedMaxVersion = getMaxVersion(supported);

            // For example, for GET_DEVICE_CAPABILITIES the supported maximum is 3.1; if
            // isEqualOrLarger holds for an mfp maximum of 3.2, version becomes 3.1 and HIGHER is
            // returned.
            if (mfpMaxVersion.isEqualOrLarger(supportedMaxVersion)) {
                version.major = supportedMaxVersion.major;
                version.minor = supportedMaxVersion.minor;
                ret = HIGHER;
            }
            else {
                // Reached when the mfp maximum is not equal or larger, so the mfp's own highest
                // version is reported, with LOWER.
                version.major = mfpMaxVersion.major;
                version.minor = mfpMaxVersion.minor;
                ret = LOWER;
            }
            return ret;
        }

        /**
         * Returns true when a version was found by match, leaving it in version; on false, version
         * is left at -1/-1 for pickVersion to overwrite.
         */
        private static boolean getVersionFromList(ArrayList<Version> mfp,
            ArrayList<Version> supported, Version version) {
            boolean ret;

            // Resets the output first, so a Version reused from an earlier call cannot leak its
            // old numbers into updateVersion's comparisons in getLargeVersion.
            version.major = -1;
            version.minor = -1;

            // The check for a SMALL_MAJOR_VERSION entry takes priority: if the mfp list has one,
            // the supported table for the kind is not used at all.
            if (isSmallMfp(mfp)) {
                ret = getSmallVersion(mfp, version);
            }
            else {
                ret = getLargeVersion(mfp, supported, version);
            }
            return ret;
        }

        /**
         * Copies the first entry whose major equals SMALL_MAJOR_VERSION; for an mfp list of 51.2
         * then 51.5, version becomes 51.2 and the caller gets EQUALS.
         */
        private static boolean getSmallVersion(ArrayList<Version> mfp, Version version) {
            boolean ret = false;
            // Stops at the first hit, so list order decides which entry is reported when there are
            // several.
            for (Version smallVersion : mfp) {
                if (smallVersion.major == SMALL_MAJOR_VERSION) {
                    version.major = smallVersion.major;
                    version.minor = smallVersion.minor;
                    ret = true;
                    break;
                }
            }
            return ret;
        }

        /**
         * Tests every mfp entry against every supported entry, with no early exit, so the result
         * is the match that updateVersion keeps after seeing all of them; duplicate entries in
         * either list change nothing.
         */
        private static boolean getLargeVersion(ArrayList<Version> mfp,
            ArrayList<Version> supported, Version version) {
            boolean ret = false;
            for (Version tmpMfp : mfp) {
                // The loop costs the product of the two list sizes, which stays small here: the
                // longest supported list has nineteen entries.
                for (Version tmpSupported : supported) {
                    if (tmpSupported.isEqualWith(tmpMfp)) {
                        // Takes the numbers from the supported entry; updateVersion replaces the
                        // current value only when compareWith returns LOWER, so a later match does
                        // not overwrite an earlier one otherwise.
                        updateVersion(tmpSupported.major, tmpSupported.minor, version);
                        ret = true;
                    }
                }
            }
            return ret;
        }

        /**
         * Shared rule for keeping one version out of many: the stored major and minor are replaced
         * only when version.compareWith against the new pair returns LOWER.
         */
        private static void updateVersion(int major, int minor, Version version) {
            if (version.compareWith(major, minor) == LOWER) {
                version.major = major;
                version.minor = minor;
            }
        }

        /**
         * Folds the list through updateVersion, starting from -1/-1, so the result is whichever
         * entry that rule keeps last; an empty list returns -1/-1.
         */
        private static Version getMaxVersion(ArrayList<Version> version) {
            // Built as a new object each time, so the Version entries held in the table or the mfp
            // list are never modified.
            Version tmp = new Version(-1, -1);
            for (Version v : version) {
                updateVersion(v.major, v.minor, tmp);
            }
            return tmp;
        }

        /**
         * Public form of the same scan that getSmallVersion does, returning only whether any entry
         * has major SMALL_MAJOR_VERSION; the list must not be null, and an empty list gives false.
         */
        public static boolean isSmallMfp(ArrayList<Version> version) {
            boolean ret = false;
            for (Version versionInfo : version) {
                if (versionInfo.major == SMALL_MAJOR_VERSION) {
                    ret = true;
                    break;
                }
            }
            return ret;
        }
    }
}
