/*
 * Common base for executors that talk to a device over the OpenAPI protocol, holding a helper
 * object and a socket that both start out null.
 */
package jp.co.dalvolor.sdk.protocol.openapi;

import java.net.Socket;

import jp.co.dalvolor.sdk.MfpExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.OapHelper;

public abstract class OpenApiExecuteBase extends MfpExecuteBase {
    private static final String CLASS_NAME = OpenApiExecuteBase.class.getSimpleName();

    /**
     * Default ports: 50003 when SSL is used and 50001 without it.
     */
    protected static final int SSL_DEFAULT_PORT = 50003;
    protected static final int NO_SSL_DEFAULT_PORT = 50001;

    protected OapHelper mOapHelper;

    protected Socket mSocket;

    public OpenApiExecuteBase() {
        super();
        AppLog.start(CLASS_NAME);

        // Both stay null until a subclass assigns them.
        mOapHelper = null;
        mSocket = null;
        AppLog.end(CLASS_NAME);
    }

}
