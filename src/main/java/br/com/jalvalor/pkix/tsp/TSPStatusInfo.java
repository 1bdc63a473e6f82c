package br.com.jalvalor.pkix.tsp;

import br.com.jalvalor.pkix.tsp.asn1.PKIStatusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The status of a time-stamp response (PKIStatusInfo, RFC 3161 2.4.2): a status, texts for a
 * human reader and, for a rejection, the failure reasons.
 */
public class TSPStatusInfo
{
	private TSPStatus status;
	private TSPFailureInfo failureInfo;
	private List statusStrings = new ArrayList();

	public TSPStatusInfo(TSPStatus status)
	{
		this.status = status;
	}

	public TSPStatus getStatus()
	{
		return status;
	}

	public void setFailureInfo(TSPFailureInfo failureInfo)
	{
		this.failureInfo = failureInfo;
	}

	/**
	 * Adds a text to the status; a null text is left out.
	 */
	public void addStatusString(String statusString)
	{
		if (statusString != null)
		{
			statusStrings.add(statusString);
		}
	}

	PKIStatusInfo getASN1StatusInfo()
	{
		PKIStatusInfo info = new PKIStatusInfo();
		info.setStatus(status.getValue());
		for (int i = 0; i < statusStrings.size(); i++)
		{
			info.addStatusString((String) statusStrings.get(i));
		}
		if (failureInfo != null && failureInfo.hasFailure())
		{
			info.setFailInfo(failureInfo.getASN1FailureInfo());
		}
		return info;
	}
}
