// Stand-in for palio's SQLQueryResult.
package palio.connectors;

import java.util.List;

public class SQLQueryResult {

    public List<Object[]> data;
    public String[] columnNames;
    /** Java class names. */
    public String[] columnTypes;
    /** All rows the query has. */
    public long allCount;
}
