/*
 * Callback for an MQTT message arriving on a topic; an implementation may throw any exception.
 */
package unnamed;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface MessageListener {
    public void messageArrived(String topic, MqttMessage message) throws Exception;
}
