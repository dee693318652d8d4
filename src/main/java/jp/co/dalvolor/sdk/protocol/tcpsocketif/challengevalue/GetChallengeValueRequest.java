package jp.co.dalvolor.sdk.protocol.tcpsocketif.challengevalue;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

/**
 * This class is request class for the get Challenge value obtaining function.<br>
 *
 */
public class GetChallengeValueRequest extends LibTcpRequestBase {

    //Get Challenge message use to send to MFP
    private final static String GET_CHALLENGE_VALUE_COMMAND = "*s261U";

    /**
     * constructor
     */
    public GetChallengeValueRequest() {
    }

    /**
     * The fixed command string goes through buildCommand. A null return makes the executor close
     * the socket and give up.
     */
    @Override
    public byte[] createCommand() {
        return buildCommand(GET_CHALLENGE_VALUE_COMMAND);
    }
}
