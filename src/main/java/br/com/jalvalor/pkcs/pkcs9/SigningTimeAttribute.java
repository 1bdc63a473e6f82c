/*
 * Holds a signing time and maps it to and from the attribute's ASN.1 value. Registration ties the
 * PKCS_9_AT_SIGNINGTIME identifier to this class. decodeValues reads the first value as UTCTime,
 * or else as GeneralizedTime, and checks it against fixed date bounds. getAttributeValues picks
 * the encoding from the year in UTC. The static block registers the class when it loads, and the
 * flag makes repeated register calls return early.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.I_2;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1UTCTime;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class is an attribute that contains the time when its object
 * was signed.
 */
public class SigningTimeAttribute extends X509Attribute {

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_SIGNINGTIME.toString();

    private Date signingTime;

    static {
        register();
    }

    /**
     * This field has no initializer. Static initializers run in textual order, so an explicit "=
     * false" here would run after the static block above and clear the flag it had just set, which
     * would let the next register call register again.
     */
    private volatile static boolean registered;

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_SIGNINGTIME,
                SigningTimeAttribute.class);
    }

    public SigningTimeAttribute() {
    }

    public SigningTimeAttribute(Date aSigningTime) {
        signingTime = aSigningTime;
    }

    public Date getSigningTime() {
        return signingTime;
    }

    @Override
    public void decodeValues(Values aValues) throws DecodingException {
        // The format and the four bounds are rebuilt on each call. utc_start to utc_end bound
        // UTCTime values, and gt_start to gt_end bound GeneralizedTime values.
        SimpleDateFormat df = new SimpleDateFormat(
                I_2.I(125));
        Date utc_start = null, utc_end = null, gt_start = null, gt_end = null;
        try {
            utc_start = df
                    .parse(I_2.I(258812));
            utc_end = df
                    .parse(I_2.I(258823));
            gt_start = df
                    .parse(I_2.I(258834));
            gt_end = df
                    .parse(I_2.I(258845));
        } catch (ParseException e)
        {
        }
        // Try UTCTime first, fall back to GeneralizedTime; the range checks are skipped when the debug variable is set
        ASN1UTCTime utcTime = new ASN1UTCTime();
        // The range-check throw sits inside this try. An out-of-range UTCTime is therefore caught
        // below and the same value is retried as GeneralizedTime rather than rejected outright.
        try {
            aValues.get(0).copyContent(utcTime);
            Date date = utcTime.getTime();
            if ((date.before(utc_start) || date.after(utc_end))
                    && System.getenv(I_2.I(-6437)) == null)
                throw new DecodingException(
                        I_2.I(258856), 0);
            signingTime = date;
        } catch (DecodingException de) {
            // Exceptions on this path are not caught and leave signingTime as it was. Only
            // aValues.get(0) is ever read.
            ASN1GeneralizedTime generalizedTime = new ASN1GeneralizedTime();
            aValues.get(0).copyContent(generalizedTime);
            Date date = generalizedTime.getTime();
            if ((date.after(gt_end) || date.before(gt_start))
                    && System.getenv(I_2.I(-6437)) == null)
                throw new DecodingException(
                        I_2.I(258935), 0);
            signingTime = date;
        }
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_SIGNINGTIME;
    }

    /**
     * Encodes as UTCTime, or as GeneralizedTime for signing times from 2050 onward.
     */
    @Override
    public ASN1Object[] getAttributeValues() {
        if (signingTime != null) {
            // The year is taken in UTC, not in the default zone. For example, 23:30 on 31 December
            // 2049 at UTC-3 is 02:30 on 1 January 2050 in UTC, so it is encoded as
            // GeneralizedTime. A null signingTime skips this test and reaches the UTCTime branch.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(signingTime);
            if (cal.get(Calendar.YEAR) >= 2050) {
                ASN1GeneralizedTime generalizedTime = new ASN1GeneralizedTime();
                generalizedTime.setTime(signingTime);
                return new ASN1Object[] { generalizedTime };
            }
        }
        ASN1UTCTime utcTime = new ASN1UTCTime();
        utcTime.setTime(signingTime);
        return new ASN1Object[] { utcTime };
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        aSbuf.append(I_2.I(2018) + aTabs + I_2.I(258799) + signingTime);
    }
}
