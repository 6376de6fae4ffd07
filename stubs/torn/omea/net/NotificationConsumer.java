// Stand-in for omea's NotificationConsumer: receives the notifications of a server channel.
package torn.omea.net;

public interface NotificationConsumer {

    void subscriptionStarted();

    void subscriptionStoped();

    void consumeNotification(Object message);
}
