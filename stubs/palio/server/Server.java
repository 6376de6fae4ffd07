// Stand-in for the application server: runs the SQL of its connectors (name=JDBC URL) through JDBC.
package palio.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import palio.connectors.SQLQueryResult;
import torn.omea.framework.errors.OmeaException;

public class Server {

    private final Properties connectors;

    public Server(Properties connectors) {
        this.connectors = connectors;
    }

    /** Each connector's name and its JDBC driver's class name. */
    public Map<String, String> getConnectors() throws OmeaException {
        Map<String, String> result = new HashMap<String, String>();
        try {
            for (String name : connectors.stringPropertyNames()) {
                result.put(name, DriverManager.getDriver(connectors.getProperty(name)).getClass().getName());
            }
        } catch (SQLException e) {
            throw new OmeaException(e.getMessage(), e);
        }
        return result;
    }

    /** Rows firstRow (from 1) to firstRow + rowCount - 1 of the query; allCount counts all its rows. */
    public SQLQueryResult executeSQLquery(String connector, String query, long firstRow, int rowCount) throws OmeaException {
        try (Connection connection = DriverManager.getConnection(connectors.getProperty(connector))) {
            ResultSet rows = connection.createStatement().executeQuery(query);
            ResultSetMetaData meta = rows.getMetaData();
            SQLQueryResult result = new SQLQueryResult();
            result.columnNames = new String[meta.getColumnCount()];
            result.columnTypes = new String[meta.getColumnCount()];
            for (int i = 0; i < result.columnNames.length; i++) {
                result.columnNames[i] = meta.getColumnLabel(i + 1);
                result.columnTypes[i] = meta.getColumnClassName(i + 1);
            }
            result.data = new ArrayList<Object[]>();
            while (rows.next()) {
                result.allCount++;
                if (result.allCount >= firstRow && result.allCount < firstRow + rowCount) {
                    Object[] row = new Object[result.columnNames.length];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = rows.getObject(i + 1);
                    }
                    result.data.add(row);
                }
            }
            return result;
        } catch (SQLException e) {
            throw new OmeaException(e.getMessage(), e);
        }
    }

    public void schemaExecute(String query, String connector) throws OmeaException {
        try (Connection connection = DriverManager.getConnection(connectors.getProperty(connector))) {
            connection.createStatement().execute(query);
        } catch (SQLException e) {
            throw new OmeaException(e.getMessage(), e);
        }
    }
}
