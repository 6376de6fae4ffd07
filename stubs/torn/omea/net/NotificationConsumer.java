// Stand-in for omea's NotificationConsumer.
package torn.omea.net;

public interface NotificationConsumer {

    void subscriptionStarted();

    void subscriptionStoped();

    void consumeNotification(Object message);
}
