/*
 * Client-side session that forwards connector listing and SQL execution to its Server and keeps
 * notification consumers per channel.
 */
package solvitix.project;

import java.util.HashMap;
import java.util.Map;

import palio.connectors.SQLQueryResult;
import palio.server.Server;
import torn.omea.framework.errors.OmeaException;
import torn.omea.net.NotificationConsumer;

public class Session {

    private final Server server;
    private final Map<String, NotificationConsumer> consumers = new HashMap<String, NotificationConsumer>();

    public Session(Server server) {
        this.server = server;
    }

    /**
     * A second consumer for the same channel replaces the first.
     */
    public void registerConsumer(String channel, NotificationConsumer consumer) {
        consumers.put(channel, consumer);
    }

    public Map<String, String> getConnectors() throws OmeaException {
        return server.getConnectors();
    }

    public SQLQueryResult executeSQLquery(String connector, String query, long firstRow, int rowCount) throws OmeaException {
        return server.executeSQLquery(connector, query, firstRow, rowCount);
    }

    /**
     * Unlike executeSQLquery, this takes the query before the connector name.
     */
    public void schemaExecute(String query, String connector) throws OmeaException {
        server.schemaExecute(query, connector);
    }
}
