/*
 * Holds a request's outcome. Each setter also sets the status, so the last one called decides
 * getStatus. Unlike CertRequestInfo, setCancel leaves an earlier response in place. The status
 * starts at 0, which equals STATUS_OK.
 */
package br.com.jalvalor.sdk.app.util.tokenManager;

public class ResponseInfo {
	/** Status code - OK */
	public static int STATUS_OK = 0;

	/** Status code - ERROR */
	public static int STATUS_ERROR = 1;
	
	/** Status code - CANCEL */
	public static int STATUS_CANCEL = 2;

	private String response;
	private Exception exception;
	private int status;

	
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
		this.status = STATUS_CANCEL;
	}

	public String getResponse() {
		return response;
	}

	public Exception getException() {
		return exception;
	}
	
}
