/*
 * ICurrentDate backed by an NTPPoolServer, either built from a decoded default name or passed in
 * by a subclass; addNtpHost appends servers to that pool.
 */
package br.com.jalvalor.sdk.date.ntp;

import strings.StringDecoder;

import br.com.jalvalor.ntp.NtpException;
import br.com.jalvalor.ntp.NtpHost;
import br.com.jalvalor.ntp.NtpTimeStamp;
import br.com.jalvalor.ntp.pool.NTPPoolServer;
import br.com.jalvalor.sdk.date.ICurrentDate;

import java.util.Date;

public class NtpCurrentDate implements ICurrentDate {

    protected NTPPoolServer ntpPoolServer;

    public NtpCurrentDate() {
        ntpPoolServer = new NTPPoolServer(StringDecoder.decode(226409));
    }

    public NtpCurrentDate(NTPPoolServer ntpPoolServer) {
        this.ntpPoolServer = ntpPoolServer;
    }

    public void addNtpHost(NtpHost ntpHost) {
        ntpPoolServer.addServer(ntpHost);
    }

    public Date getCurrentDate() {

        NtpTimeStamp timeStamp;
        try {
            timeStamp = ntpPoolServer.requestDate();
        } catch (NtpException e) {
            // On NtpException the local clock is used instead, so a failed request still yields a
            // date.
            return new Date();
        }

        return timeStamp.getPreciseCurrentDate();
    }

    public NtpTimeStamp getNtpTimeStamp() {
        NtpTimeStamp timeStamp;
        try {
            timeStamp = ntpPoolServer.requestDate();
        } catch (NtpException e) {
            // Unlike getCurrentDate, a failed request returns null here, so callers must check for
            // null.
            return null;
        }

        return timeStamp;
    }

}
