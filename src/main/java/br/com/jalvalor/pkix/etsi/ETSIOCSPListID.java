/*
 * Keeps an ordered list of ETSIOCSPResponseID entries and converts it to and from the ASN.1
 * OcspListID structure. The decoding constructor wraps each OcspResponses element in turn.
 * getOcspListID rebuilds an OcspResponses sequence from each entry's getOcspResponsesID in
 * insertion order, so decoding and then encoding keeps the order.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.pkix.etsi.asn1.OcspListID;
import br.com.jalvalor.pkix.etsi.asn1.OcspResponses;

import java.util.ArrayList;

public class ETSIOCSPListID {
	/**
	 * Raw list that must hold only ETSIOCSPResponseID instances, because getOcspListID and
	 * getOCSPResponseIDList cast every element to that type.
	 */
	private ArrayList responseIDs = new ArrayList();
	
	public ETSIOCSPListID() {
	}
	
	/**
	 * An ETSIDecodingException from any element leaves the constructor, so no partly filled list
	 * is returned.
	 */
	public ETSIOCSPListID(OcspListID value) throws ETSIDecodingException {
		OcspResponses param = value.getOcspResponses();
		for (int i = 0; i < param.size(); i++)
			responseIDs.add(new ETSIOCSPResponseID(param.get(i)));
	}
	
	public void addOCSPResponseID(ETSIOCSPResponseID id) {
		responseIDs.add(id);
	}
	
	public ETSIOCSPResponseID[] getOCSPResponseIDList() {
		return (ETSIOCSPResponseID[])responseIDs.toArray(new ETSIOCSPResponseID[responseIDs.size()]);
	}
	
	public OcspListID getOcspListID() {
		OcspResponses responses = new OcspResponses();
		for (int i = 0; i < responseIDs.size(); i++)
			responses.add(((ETSIOCSPResponseID)responseIDs.get(i)).getOcspResponsesID());
		
		OcspListID id = new OcspListID();
		id.setOcspResponses(responses);
		return id;
	}
	
	public int size() {
		return responseIDs.size();
	}
}
