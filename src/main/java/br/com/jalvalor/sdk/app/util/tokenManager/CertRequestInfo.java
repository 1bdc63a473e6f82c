/*
 * Holds a certificate request's result. Each of setException, setResponse and setCancel also sets
 * the status, so the last one called decides getStatus. setCancel clears the response, while
 * setException keeps an earlier one. The pkcs8 string never changes the status.
 */
package br.com.jalvalor.sdk.app.util.tokenManager;

public class CertRequestInfo {
	/** Status code - OK */
	public static int STATUS_OK = 0;

	/** Status code - ERROR */
	public static int STATUS_ERROR = 1;
	
	/** Status code - CANCEL */
	public static int STATUS_CANCEL = 2;

	private String response;
	private Exception exception;
	/**
	 * Starts at 0, which equals STATUS_OK, before any setter runs.
	 */
	private int status;
	private String pkcs8;

	
	public int getStatus(){
		return status;
	}

	public void setException(Exception exception) {
		this.exception = exception;
		this.status = STATUS_ERROR;
	}

	public void setResponse(String response) {
		this.response = response;
		this.status = STATUS_OK;
	}
	
	public void setCancel() {
		this.response = null;
		this.status = STATUS_CANCEL;
	}

	public String getResponse() {
		return response;
	}

	public Exception getException() {
		return exception;
	}
	
	public void setPkcs8(String p) {
		this.pkcs8 = p;
	}
	
	public String getPkcs8(){
		return this.pkcs8;
	}
	
}
