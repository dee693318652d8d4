/*
 * Two string constants and an empty constructor; instances carry no state.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

public class RequestItem {
    public static final String JOB_LIST = "JobList";
    public static final String JOB_HISTORY = "JobHistory";

    public RequestItem() {
    }
}
