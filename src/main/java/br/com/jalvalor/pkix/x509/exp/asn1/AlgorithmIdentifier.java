package br.com.jalvalor.pkix.x509.exp.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.ess.asn1.ExtendedSecurityServicesVisitor;

/**
 * Class that encapsulates the Object AlgorithmIdentifier in a X509 environment.
 */
public class AlgorithmIdentifier extends ASN1Sequence {
    // internal variables to hold component's values
    private ASN1ObjectIdentifier algorithm;
    private ASN1Any parameters;

    /** A prototype object for the associated component <code>parameters</code>. */
    public static final ASN1Any PARAMETERS_PROTO = new ASN1Any();

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // Content size is the algorithm size plus the parameters size when present. For example,
        // an 11-byte identifier plus 2-byte parameters gives 13.
        int contentSize = 0;

        // mandatory component check
        if (this.algorithm == null) {
            // This method cannot declare EncodingException, so a missing algorithm is reported
            // unchecked. encodeContent reports the same condition as EncodingException.
            throw new RuntimeException(StringDecoder.decode(16518));
        }
        // The component's lock is held across the recalculation and the size read. Another thread
        // sharing the same component cannot change its size between the two calls.
        synchronized (this.algorithm) { // thread safety
            this.algorithm._recalculateSize(encoder);
            contentSize += this.algorithm.get_Size();
        }

        // OPTIONAL PARAMETERS
        if (this.parameters != null) {
            synchronized (this.parameters) { // thread safety
                this.parameters._recalculateSize(encoder);
                contentSize += this.parameters.get_Size();
            }
        }

        this.set_ContentSize(contentSize);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        // mandatory component check
        if (this.algorithm == null) {
            throw new EncodingException(StringDecoder.decode(16518));
        }
        // Algorithm is written before parameters. This is the order decodeContent reads them back.
        this.algorithm._encode(encoder);

        // OPTIONAL PARAMETERS
        if (this.parameters != null) {
            this.parameters._encode(encoder);
        }
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        // DEFINITE LENGTH FORM
        int limit = decoder.getPosition() + length;

        // An existing component instance is reused and overwritten on each decode.
        if (this.algorithm == null) {
            this.algorithm = new ASN1ObjectIdentifier();
        }
        this.algorithm._decode(decoder);

        // optional parameters

        // check for end of buffer
        if ((length >= 0) && (decoder.getPosition() >= limit)) {
            // A non-negative length that the algorithm fully consumed means there are no
            // parameters. A negative length skips this test and relies on the end-of-contents
            // check below.
            this.parameters = null;

            return;
        }

        // Every absent-parameters branch assigns null, so a reused instance keeps no parameters
        // from an earlier decode.
        if (decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            this.parameters = null;

            return;
        }

        // optional PARAMETERS
        if (PARAMETERS_PROTO.hasTag(decoder.peekTag())) {
            if (this.parameters == null) {
                this.parameters = new ASN1Any();
            }
            this.parameters._decode(decoder);
        } else {
            this.parameters = null;
        }
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        sb.append(indent + StringDecoder.decode(16452));

        if (this.algorithm != null) {
            sb.append(indent + StringDecoder.decode(16368));
            this.algorithm.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else {
            sb.append(indent + StringDecoder.decode(16382));
        }

        if (this.parameters != null) {
            sb.append(indent + StringDecoder.decode(16481));
            this.parameters.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else {
            sb.append(indent + StringDecoder.decode(16496));
        }
    }


    /**
     * Sets the algorithm value. Stores a new instance built from the identifier of <code>anAlgorithm</code>.
     *
     * @param anAlgorithm
     *            The anAlgorithm to be set
     * @throws IllegalArgumentException
     *             if the anAlgorithm is null
     * @return this AlgorithmIdentifier instance
     * @see #getAlgorithm()
     */
    public AlgorithmIdentifier setAlgorithm(ASN1ObjectIdentifier anAlgorithm) {
        if (anAlgorithm == null) {
            throw new IllegalArgumentException(StringDecoder.decode(16303));
        }
        algorithm = new ASN1ObjectIdentifier(anAlgorithm.getID());
        return this;
    }

    /**@see ASN1ObjectIdentifier#ASN1ObjectIdentifier(int[]) */
    public AlgorithmIdentifier setAlgorithm(int[] anAlgorithm) {
        if (anAlgorithm == null) {
            throw new IllegalArgumentException(StringDecoder.decode(16303));
        }
        algorithm = new ASN1ObjectIdentifier(anAlgorithm);
        return this;
    }
    /**@see ASN1ObjectIdentifier#ASN1ObjectIdentifier(ASN1ObjectIdentifier, int[]) */
    public AlgorithmIdentifier setAlgorithm(ASN1ObjectIdentifier parent, int[] anAlgorithm) {
        if (parent == null || anAlgorithm == null) {
            throw new IllegalArgumentException(StringDecoder.decode(16303));
        }
        algorithm = new ASN1ObjectIdentifier(parent, anAlgorithm);
        return this;
    }



    /**@see ASN1ObjectIdentifier#ASN1ObjectIdentifier(String) */
    public AlgorithmIdentifier setAlgorithm(String anAlgorithm) throws NumberFormatException {
        // The null check runs first, so null gives IllegalArgumentException rather than
        // NumberFormatException from parsing.
        if (anAlgorithm == null) {
            throw new IllegalArgumentException(StringDecoder.decode(16303));
        }
        algorithm = new ASN1ObjectIdentifier(anAlgorithm);
        return this;
    }
    /**@see ASN1ObjectIdentifier#ASN1ObjectIdentifier(ASN1ObjectIdentifier, String) */
    public AlgorithmIdentifier setAlgorithm(ASN1ObjectIdentifier parent, String anAlgorithm)
        throws NumberFormatException {
        if (parent == null || anAlgorithm == null) {
            throw new IllegalArgumentException(StringDecoder.decode(16303));
        }
        algorithm = new ASN1ObjectIdentifier(parent, anAlgorithm);
        return this;
    }

    /**
     * Gets the algorithm value.
     *
     * @return the algorithm value
     * @see #setAlgorithm(ASN1ObjectIdentifier)
     */
    public ASN1ObjectIdentifier getAlgorithm() {
        return algorithm;
    }



    /**
     * Sets the parameters value, storing a copy of <code>aParameters</code>.
     *
     * @param aParameters the parameters value
     * @return this AlgorithmIdentifier instance
     * @see #removeParameters()
     * @see #hasParameters()
     * @see #getParameters()
     */
    public AlgorithmIdentifier setParameters(ASN1Any aParameters) {
        // A new ASN1Any is always stored, so hasParameters() is true afterwards. Use
        // removeParameters to omit the component from the encoding.
        parameters = new ASN1Any(aParameters);
        return this;
    }

    /**@see ASN1Any#ASN1Any(ASN1Object) */
    public AlgorithmIdentifier setParameters(ASN1Object anObject) throws EncodingException {
        // Wrapping the object may throw EncodingException. When it does, the earlier parameters
        // stay in place.
        parameters = new ASN1Any(anObject);
        return this;
    }



    /**
     * Gets the parameters value if exists.
     *
     * @return the parameters value (optional)
     * @see #removeParameters()
     * @see #hasParameters()
     * @see #setParameters(ASN1Any)
     */
    public ASN1Any getParameters() {
        return parameters;
    }

    /**
     * Verify if parameters was set.
     *
     * @return 'true' if has parameters, 'false' otherwise
     * @see #setParameters(ASN1Any)
     * @see #getParameters()
     */
    public boolean hasParameters() {
        return (parameters != null);
    }

    /**
     * Removes parameters.
     *
     * @see #hasParameters()
     * @see #getParameters()
     * @see #setParameters(ASN1Any)
     */
    public AlgorithmIdentifier removeParameters() {
        parameters = null;
        return this;
    }


    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

    /**
     * The second accept overload lets the same class be visited by ExtendedSecurityServicesVisitor
     * as well as PKIX1Explicit88Visitor.
     */
    public void accept(ExtendedSecurityServicesVisitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
