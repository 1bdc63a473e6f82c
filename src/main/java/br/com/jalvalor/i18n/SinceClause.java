/*
 * Ranks a record 1 when its update time is not before the given date, else 0.
 */
package br.com.jalvalor.i18n;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SinceClause extends MessageQueryClause {

    private final Calendar calendar;
    
    public SinceClause(Date date) {
        calendar = new GregorianCalendar();
        calendar.setTime(date);
    }
    
    public double rank(MessageRecord record) {
        Calendar recordCalendar = new GregorianCalendar();
        recordCalendar.setTime(record.updateTime);
        // after() is strict, so a record updated at exactly the given instant still ranks 1.0.
        return calendar.after(recordCalendar)? 0.0: 1.0;
    }

}
