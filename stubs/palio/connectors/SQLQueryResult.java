// Stand-in for palio's SQLQueryResult: rows of a query as the application server returns them.
package palio.connectors;

import java.util.List;

public class SQLQueryResult {

    public List<Object[]> data;
    public String[] columnNames;
    /** Java class names of the columns. */
    public String[] columnTypes;
    /** All rows the query has, those not returned too. */
    public long allCount;
}
