package br.com.jalvalor.sdk.auth.challenge;

public class ChallengeAuthResponse
{
    private String response;
    private String challenge;
    private String certificate;

    /**
     * Generate a ChallengeAuthResponse object
     * @param certificado
     * @param cod
     * @param respos
     */
    public ChallengeAuthResponse(final String certificado, final String cod, final String respos)
    {
        this.certificate = certificado;
        this.challenge = cod;
        this.response = respos;
    }

    /**
     * Return the certificate
     * @return the Base64 certificate
     */
    public String getCertificate()
    {
        return certificate;
    }

    /**
     * Return the String Base64 Challange
     * @return the challenge
     */
    public String getChallenge()
    {
        return challenge;
    }

    /**
     * Return the String Base64 Signature
     * @return the response
     */
    public String getResponse()
    {
        return response;
    }
}
