/*
 * Prints the current instant as seen in London, Kolkata, New York, UTC and the JVM default zone,
 * first in a short pattern and then in full ISO form.
 */
package hec2.fia;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class NewClass {    
    
    public static void main(String[] args) {
        ZoneId timeZoneLondon       = ZoneId.of("Europe/London");
        ZoneId timeZoneKolkata      = ZoneId.of("Asia/Kolkata");
        ZoneId timeZoneNewYork      = ZoneId.of("America/New_York");
        ZoneId timeZoneCa           = ZoneId.systemDefault();
        ZonedDateTime londonZDT = ZonedDateTime.now(timeZoneLondon);
        // withZoneSameInstant keeps the instant and changes only the local time and offset, so
        // chaining the conversions never shifts the moment.
        ZonedDateTime kolkataZDT = londonZDT.withZoneSameInstant(timeZoneKolkata);
        ZonedDateTime newYorkZDT = kolkataZDT.withZoneSameInstant(timeZoneNewYork);
        ZonedDateTime utcZDT = newYorkZDT.withZoneSameInstant(ZoneId.of("UTC"));
        ZonedDateTime caZDT = newYorkZDT.withZoneSameInstant(timeZoneCa);
        // MMM follows the default locale, and the pattern has no zone field, so these lines don't
        // show which zone each time belongs to.
        DateTimeFormatter format    = DateTimeFormatter.ofPattern("ddMMMyyyy HH:mm");
        System.out.println(format.format(londonZDT));
        System.out.println(format.format(kolkataZDT));
        System.out.println(format.format(newYorkZDT));
        System.out.println(format.format(utcZDT));
        System.out.println(format.format(caZDT));
        // The default toString adds the offset and the bracketed zone ID.
        System.out.println(londonZDT);
        System.out.println(kolkataZDT);
        System.out.println(newYorkZDT);
        System.out.println(utcZDT);
        System.out.println(caZDT);
    }
    
}
