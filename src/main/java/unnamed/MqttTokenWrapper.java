/*
 * Implements MqttTokenHandle by forwarding every call unchanged to the MqttTokenState held in
 * token. The String constructor builds that state from the given id, while the no-argument one
 * leaves token null, so token must be assigned before any method is used.
 */
package unnamed;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttTokenWrapper implements MqttTokenHandle {
  /**
   * Shared by every method, so replacing it redirects all later calls.
   */
  public MqttTokenState token = null;

  public MqttTokenWrapper() {}

  public MqttTokenWrapper(String id) {
    token = new MqttTokenState(id);
  }

  @Override
  public int getMessageId() {
    return token.getMessageId();
  }

  @Override
  public int[] getGrantedQos() {
    return token.getGrantedQos();
  }

  @Override
  public Object getUserContext() {
    return token.getUserContext();
  }

  @Override
  public void setUserContext(Object userContext) {
    token.setUserContext(userContext);
  }

  @Override
  public IMqttAsyncClient getClient() {
    return token.getClient();
  }

  @Override
  public String[] getTopics() {
    return token.getTopics();
  }

  @Override
  public void waitForCompletion(long timeout) throws MqttException {
    // Any MqttException from the state object propagates, because nothing is caught or wrapped
    // here.
    token.waitForCompletion(timeout);
  }

  @Override
  public MqttException getException() {
    return token.getException();
  }

  @Override
  public WireMessage getResponse() {
    return token.getResponse();
  }

  @Override
  public boolean isSessionPresent() {
    return token.isSessionPresent();
  }

  @Override
  public IMqttActionListener getActionCallback() {
    return token.getActionCallback();
  }

  @Override
  public boolean isComplete() {
    return token.isComplete();
  }

  @Override
  public void waitForCompletion() throws MqttException {
    // Passes a fixed timeout of -1 to the same state call that the timed overload uses.
    token.waitForCompletion(-1);
  }

  @Override
  public void setActionCallback(IMqttActionListener callback) {
    token.setActionCallback(callback);
  }
}
