/*
 * Models an error reply: a required status info, then an optional integer code and optional
 * free-text details. Size and encoding go through the fields in declaration order and skip absent
 * optional ones. Decoding reads the status info, then decides on each optional field by checking
 * for the end of the content and by matching the next tag against the static prototypes. The
 * required field rejects null in its setter, while the optional ones can be cleared with remove
 * methods.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * ASN.1 type for ERROR. <br/>
 * <pre>
 * ErrorMsgContent ::= SEQUENCE                    -- in response to any req.
 * {
 *   pKIStatusInfo		PKIStatusInfo,
 *   errorCode			INTEGER             OPTIONAL,
 *      -- implementation-specific error codes
 *   errorDetails		PKIFreeText         OPTIONAL
 *      -- implementation-specific error details
 * }
 * </pre>
 * <p>
 */
public class ErrorMsgContent extends ASN1Sequence
{
	/**
	 * Constant with the implementation of the prototype used for the errorCode fields of this type.
	 */
	public static final ASN1Integer ERROR_CODE_PROTO 			= new ASN1Integer();

	/**
	 * Constant with the implementation of the prototype used for the errorDetails fields of this type.
	 */
	public static final PKIFreeText ERROR_DETAILS_PROTO 			= new PKIFreeText();

	/**
	 * Required; a null value makes both size calculation and encoding throw.
	 */
	private PKIStatusInfo pkiStatusInfo;
	private ASN1Integer errorCode;
	private PKIFreeText errorDetails;

	/**
	 * Only pkiStatusInfo is required, so null optional fields add nothing. For example, a status
	 * of 5 bytes, a code of 3 bytes and no details give a content size of 8.
	 */
	protected void recalculateContentSize(Encoder enc)
	{
		int newContentSize = 0;

			if(pkiStatusInfo == null)
			{
				throw new RuntimeException(StringDecoder.decode(170053));
			}
		
				// Each child is locked while its size is refreshed and read, so the value added
				// matches that computation.
				synchronized(pkiStatusInfo)
				{
					pkiStatusInfo._recalculateSize(enc);
					newContentSize += pkiStatusInfo.get_Size();
				}


			if (errorCode != null)
			{
				synchronized(errorCode)
				{
					errorCode._recalculateSize(enc);
					newContentSize += errorCode.get_Size();
				}
			}

			if (errorDetails != null)
			{
				synchronized(errorDetails)
				{
					errorDetails._recalculateSize(enc);
					newContentSize += errorDetails.get_Size();
				}
			}

		set_ContentSize(newContentSize);
	}

	protected void encodeContent(Encoder enc) throws br.com.jalvalor.asn1.EncodingException
	{

			if(this.pkiStatusInfo != null)
			{
				pkiStatusInfo._encode(enc);
			}
			else
			{
				throw new EncodingException(StringDecoder.decode(170053));
			}

			if (this.errorCode != null)
			{
				errorCode._encode(enc);
			}

			if (this.errorDetails != null)
			{
				errorDetails._encode(enc);
			}

	}

	protected void decodeContent(Decoder dec, int fixedEnd) throws br.com.jalvalor.asn1.DecodingException
	{
		// endPos is set only when fixedEnd >= 0. Otherwise it stays 0, and only the end-of-content
		// tag can end the optional part. For example, position 10 and fixedEnd 20 give endPos 30.
		int endPos = 0;
		if (fixedEnd >= 0)
			endPos = dec.getPosition() + fixedEnd;

		if(pkiStatusInfo == null)
		{
			pkiStatusInfo = new PKIStatusInfo();
		}

		pkiStatusInfo._decode(dec);

		// If the content ends after the status info, both optional fields are cleared. The object
		// may be reused, so values left from an earlier decode would otherwise stay.
		if ((fixedEnd >= 0 && dec.getPosition() >= endPos) || dec.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
		{
			errorCode = null;
			errorDetails =  null;
			return;
		}

		// Presence is decided by tag alone: a tag that is not an integer leaves errorCode null and
		// lets the same element be tried as errorDetails.
		if (this.ERROR_CODE_PROTO.hasTag(dec.peekTag()))
		{
			if (errorCode == null)
			{
				errorCode = new ASN1Integer();
			}

			this.errorCode._decode(dec);
		}
		else
		{
			errorCode =  null;
		}

		// A second end check is needed because errorCode may have used up the rest of the content.
		if ((fixedEnd >= 0 && dec.getPosition() >= endPos) || dec.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
		{
			errorDetails =  null;
			return;
		}

		// If the tag does not match PKIFreeText, errorDetails is cleared and the element is not
		// read by this method.
		if (this.ERROR_DETAILS_PROTO.hasTag(dec.peekTag()))
		{
			if (errorDetails == null)
			{
				errorDetails = new PKIFreeText();
			}

			this.errorDetails._decode(dec);
		}
		else
		{
			errorDetails =  null;
		}

	}

	/**
	 * Every field gets a line, either its nested text one indent deeper or a separate line when it
	 * is null.
	 */
	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent+StringDecoder.decode(169909));

		if (pkiStatusInfo != null)
		{
			buf.append(indent+StringDecoder.decode(169934));
				pkiStatusInfo.toString(indent+StringDecoder.decode(5109), buf);
			buf.append('\n');
		}
		else
		{
			buf.append(indent+StringDecoder.decode(169952));
		}

		if (errorCode != null)
		{
			buf.append(indent+StringDecoder.decode(169977));
				errorCode.toString(indent+StringDecoder.decode(5109), buf);
			buf.append('\n');
		}
		else
		{
			buf.append(indent+StringDecoder.decode(169991));
		}

		if (errorDetails != null)
		{
			buf.append(indent+StringDecoder.decode(170012));
				errorDetails.toString(indent+StringDecoder.decode(5109), buf);
			buf.append('\n');
		}
		else
		{
			buf.append(indent+StringDecoder.decode(170029));
		}

	}

	/**
	 * <pre>pKIStatusInfo		PKIStatusInfo ::= </pre>
	 * <p>
	 */
	public ErrorMsgContent setPKIStatusInfo(PKIStatusInfo v)
	{
		// Rejecting null keeps the required field from being cleared through the setter.
		if (v == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(169870));
		}

		pkiStatusInfo = v;
		return this;
	}

	/**
	 * <pre>pKIStatusInfo		PKIStatusInfo ::= </pre>
	 * <p>
	 */
	public PKIStatusInfo getPKIStatusInfo()
	{
		return  pkiStatusInfo;
	}

	/**
	 * <pre>errorCode			INTEGER OPTIONAL ::= </pre>
	 * <p>
	 */
	public ErrorMsgContent setErrorCode(ASN1Integer v)
	{
		// Stores a new ASN1Integer built from v's value rather than v itself; the other two
		// overloads also build a new one from their argument.
		this.errorCode = new ASN1Integer(v.getValue());
		return this;
	}

	public ErrorMsgContent setErrorCode(BigInteger v)
	{
		this.errorCode = new ASN1Integer(v);
		return this;
	}

	public ErrorMsgContent setErrorCode(long v)
	{
		this.errorCode = new ASN1Integer(v);
		return this;
	}

	public ASN1Integer getErrorCode()
	{
		return  errorCode;
	}

	/**
	 * <pre>errorCode			INTEGER OPTIONAL ::= </pre>
	 * <p>
	 */
	public boolean hasErrorCode()
	{
		return errorCode != null;
	}

	/**
	 * <pre>errorCode			INTEGER OPTIONAL ::= </pre>
	 * <p>
	 */
	public ErrorMsgContent removeErrorCode()
	{
		errorCode = null;
		return this;
	}

	/**
	 * <pre>errorDetails		PKIFreeText OPTIONAL ::= </pre>
	 * <p>
	 */
	public ErrorMsgContent setErrorDetails(PKIFreeText v)
	{
		// Unlike setErrorCode, this stores the given object itself and accepts null, which has the
		// same effect as removeErrorDetails.
		this.errorDetails = v;
		return this;
	}

	/**
	 * <pre>errorDetails		PKIFreeText OPTIONAL ::= </pre>
	 * <p>
	 */
	public PKIFreeText getErrorDetails()
	{
		return  errorDetails;
	}

	/**
	 * <pre>errorDetails		PKIFreeText OPTIONAL ::= </pre>
	 * <p>
	 */
	public boolean hasErrorDetails()
	{
		return errorDetails != null;
	}

	/**
	 * <pre>errorDetails		PKIFreeText OPTIONAL ::= </pre>
	 * <p>
	 */
	public ErrorMsgContent removeErrorDetails()
	{
		errorDetails = null;
		return this;
	}

	/**
	 * Calls the visitor's overload for this type.
	 */
	public void accept(PKIXCMPVisitor v) throws VisitorException
	{
		v.visit(this);
	}
}
