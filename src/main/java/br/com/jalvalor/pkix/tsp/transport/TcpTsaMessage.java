/*
 * Wraps an already encoded time-stamp request as a TCP transport message under flag 0, and
 * registers that flag-class pairing with the TcpMessage base when the class is initialized. The
 * base works through getEncodedValue, decodeValue, getFlag and getLength, which all read or set
 * the one raw byte array.
 */
package br.com.jalvalor.pkix.tsp.transport;

import strings.StringDecoder;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.tsp.RequestMessage;

public class TcpTsaMessage extends TcpMessage implements RequestMessage
{
    public static final int FLAG = 0;

    private byte[] message;


    static
    {
        register(TcpTsaMessage.FLAG, TcpTsaMessage.class);
    }


    /**
     * Leaves message null, so decodeValue must fill it before getLength or toString run, or they
     * throw NullPointerException.
     */
    protected TcpTsaMessage()
    {
    }


    public TcpTsaMessage(byte[] encoded)
    {
        message = encoded;
    }


    public byte[] getMessage()
    {
        return message;
    }


    @Override
    protected byte[] getEncodedValue()
    {
        return message;
    }


    @Override
    protected void decodeValue(byte[] value)
    {
        message = value;
    }


    @Override
    public int getFlag()
    {
        return FLAG;
    }


    @Override
    public int getLength()
    {
        // A 20-byte message gives a length of 21.
        return 1 + message.length; // 1 by flag
    }


    @Override
    public void toString(StringBuffer buff, String linePrefix)
    {
        buff.append(StringDecoder.decode(81237));
        buff.append(linePrefix + StringDecoder.decode(80816) + TcpTsaMessage.FLAG + StringDecoder.decode(2018));
        buff.append(linePrefix + StringDecoder.decode(80897));
        Tools.toHex(buff, linePrefix + StringDecoder.decode(2046), message);
        buff.append(StringDecoder.decode(2018));
        buff.append(linePrefix + StringDecoder.decode(74919));
    }
}
