/*
 * Holds one reply's HTTP status code and its body text, which OapHelper.sendOperation appends
 * chunk by chunk.
 */
package jp.co.dalvolor.sdk.util;

	public class OapHttpResponse{
		public static final int HTTP_200_OK = 200;
		/**
		 * Stays 0 when sending fails before a status is read.
		 */
		private int responseCode = 0;
		private String responseBody = "";

		public OapHttpResponse(){

		}
		public int getResponseCode() {
			return responseCode;
		}
		public void setResponseCode(int responseCode) {
			this.responseCode = responseCode;
		}
		public String getResponseBody() {
			return responseBody;
		}
		public void addResponseBody(String responseBody) {
			if(this.responseBody == null){
				this.responseBody = responseBody;
			}else{
				this.responseBody += responseBody;
			}
		}
	}
