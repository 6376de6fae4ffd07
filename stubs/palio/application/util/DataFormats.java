// Stand-in for palio's DataFormats.
package palio.application.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class DataFormats {

    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
}
