package unnamed;

import java.net.URI;
import java.util.Set;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.NetworkModule;

/**
 * A factory that creates {@link NetworkModule} instances.
 */
public interface MqttConnectionFactory {

    /**
     * Creates a {@link NetworkModule} for the given server URI, options, and clientId.
     *
     * @param serverURI A URI containing the address of the MQTT server and the scheme.
     * @param options Configuration options for the connection.
     * @param clientId The ClientId to be used for the connection.
     * @return An {@link NetworkModule} to connect to the given server.
     * @throws MqttException if the connection cannot be created
     */
    NetworkModule createConnection(URI serverURI, MqttConnectOptions options, String clientId)
            throws MqttException;

    /**
     * Retrieves the set of schemes supported by this factory.
     *
     * @return the supported schemes;
     */
    Set<String> getSchemes();

    /**
     * Implementations reject an unusable server URI by throwing IllegalArgumentException.
     */
    void checkServerUri(URI serverUri) throws IllegalArgumentException;

}
