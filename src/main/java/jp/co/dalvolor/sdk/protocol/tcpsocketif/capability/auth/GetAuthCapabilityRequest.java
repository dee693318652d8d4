/*
 * Builds the command bytes for the capability query. Normal mode always sends the base command.
 * Extended mode sends the extended command only when the device's TCP version passes the
 * get_auth_capability2 check, and the base one otherwise. Before that check it may fill productId
 * and the TCP version list of the shared MfpInfo in place, using the openapi ability and version
 * queries.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.oapability.GetOapAbilityFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.version.GetTcpVersionFunc;
import jp.co.dalvolor.sdk.util.VersionChecker;

public class GetAuthCapabilityRequest extends LibTcpRequestBase {

	private static final String GET_AUTH_CAPABILITY_COMMAND = "*s270U";
	private static final String GET_AUTH_CAPABILITY_EXTENDED_COMMAND = "*s280U";
	private final boolean mMode;

	GetAuthCapabilityRequest(boolean extendedMode) {
		mMode = extendedMode;
	}

	void setMfpInfo(MfpInfo mfpInfo) {
		super.setRequestInfo(mfpInfo);
	}

	@Override
	public byte[] createCommand() {
		String command;
		if (mMode) {
			command = getExtendedCommand();
		} else {
			command = GET_AUTH_CAPABILITY_COMMAND;
		}
		return super.buildCommand(command);
	}

	private String getExtendedCommand() {
		MfpInfo info = mMfpInfo;
		createMfpInfoIfNeeded(info);
		// With no productId or an empty version list, no command text is chosen and null goes to
		// buildCommand. When productId was already set, createMfpInfoIfNeeded queries nothing, so
		// an empty version list ends up here.
		if (info.productId == null || info.tcp.version.size() == 0) {
			return null;
		}
		String ret = GET_AUTH_CAPABILITY_COMMAND;
		Version version = new Version();
		// A result of 0 means the version supports the extended query; any other value keeps the
		// base command.
		int ability = VersionChecker.Checker.checkVersion("get_auth_capability2", mMfpInfo.tcp.version, version);
		if (ability == 0)
			ret = GET_AUTH_CAPABILITY_EXTENDED_COMMAND;

		return ret;
	}

	private void createMfpInfoIfNeeded(MfpInfo info) {
		OapAbility oapAbility = null;
		if (info.productId == null) {
			oapAbility = getOapAbility(info.ipAddr);
			if (oapAbility != null)
				info.productId = oapAbility.description.productId;
		}
		// The TCP version is fetched only after a successful ability query, and that query runs
		// only when productId was missing.
		if (oapAbility != null)
			getTcpVersion(oapAbility, info);
	}

	private OapAbility getOapAbility(String addr) {
		OapAbility ability = new OapAbility();
		int ret = GetOapAbilityFunc.getOAPAbility(addr, ability);
		if (ret != 0) {
			return null;
		}
		return ability;
	}

	private void getTcpVersion(OapAbility oapAbility, MfpInfo info) {
		if (info.tcp.version == null) {
			info.tcp.version = new ArrayList<Version>();
		}
		// A failed version query adds a null entry, so the list is no longer empty and the query
		// is not repeated on later calls.
		if (info.tcp.version.size() == 0) {
			Version versionInfo = new Version();
			int ret = GetTcpVersionFunc.getTcpVersion(info, versionInfo);
			if (ret != 0)
				versionInfo = null;
			info.tcp.version.add(versionInfo);
		}
	}
}
