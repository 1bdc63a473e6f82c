/*
 * Groups what a token operation needs: the token's manufacturer id, model and serial number, the
 * terminal name, two passwords and a CertRequestInfo. The constructor sets every value once, and
 * after that they are only read. The CertRequestInfo is kept as the same object, so results
 * written through its setters are seen by every holder.
 */
package br.com.jalvalor.sdk.app.util.tokenManager;

public class TokenRequestInfo {

	private String tokenManufacterID;
	private String tokenModel;
	private String tokenSerialNumber; 
	private String terminalName;

	private CertRequestInfo tokenRequest;
	private String tokenPassword;
	private String tokenSOPassword;

	/**
	 * Most parameters are Strings, so a swapped argument still compiles. terminalName comes last,
	 * after the request and both passwords.
	 */
	public TokenRequestInfo(String tokenManufacterID, String tokenModel, String tokenSerialNumber, CertRequestInfo tokenRequest, String tokenPassword, String tokenSOPassword, String terminalName){
		this.tokenManufacterID = tokenManufacterID;
		this.tokenModel = tokenModel;
		this.tokenRequest = tokenRequest;
		this.tokenSerialNumber = tokenSerialNumber;
		this.tokenPassword = tokenPassword;
		this.tokenSOPassword = tokenSOPassword;
		this. terminalName = terminalName;
	}

	public String getTokenManufacterID() {
		return tokenManufacterID;
	}
	
	public String getTokenModel() {
		return tokenModel;
	}
	
	public String getTokenSerialNumber() {
		return tokenSerialNumber;
	}
	
	public CertRequestInfo getTokenRequest() {
		return tokenRequest;
	}
	
	public String getTokenPassword() {
		return tokenPassword;
	}
	
	public String getTokenSOPassword() {
		return tokenSOPassword;
	}
	
	public String getTerminalName() {
		return terminalName;
	}


}
