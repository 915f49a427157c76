package unnamed;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * The caller's view of an MQTT action that runs in the background: wait for it, and read what
 * it brought back.
 */
public interface MqttTokenHandle {
  void waitForCompletion() throws MqttException;

  void waitForCompletion(long timeout) throws MqttException;

  boolean isComplete();

  MqttException getException();

  void setActionCallback(IMqttActionListener callback);

  IMqttActionListener getActionCallback();

  IMqttAsyncClient getClient();

  String[] getTopics();

  void setUserContext(Object userContext);

  Object getUserContext();

  int getMessageId();

  int[] getGrantedQos();

  boolean isSessionPresent();

  WireMessage getResponse();
}
