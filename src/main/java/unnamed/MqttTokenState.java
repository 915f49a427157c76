package unnamed;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * The state behind an MQTT token: what the action was for, and once it is complete, the
 * response or the exception it ended with. Waiters block until it completes.
 */
public class MqttTokenState {
  public final String key;
  public int messageId;
  public int[] grantedQos;
  public Object userContext;
  public IMqttAsyncClient client;
  public String[] topics;
  public MqttException exception;
  public WireMessage response;
  public boolean sessionPresent;
  public IMqttActionListener actionCallback;
  public boolean completed;

  public MqttTokenState(String key) {
    this.key = key;
  }

  public int getMessageId() {
    return messageId;
  }

  public int[] getGrantedQos() {
    return grantedQos;
  }

  public Object getUserContext() {
    return userContext;
  }

  public void setUserContext(Object userContext) {
    this.userContext = userContext;
  }

  public IMqttAsyncClient getClient() {
    return client;
  }

  public String[] getTopics() {
    return topics;
  }

  public MqttException getException() {
    return exception;
  }

  public WireMessage getResponse() {
    return response;
  }

  public boolean isSessionPresent() {
    return sessionPresent;
  }

  public IMqttActionListener getActionCallback() {
    return actionCallback;
  }

  public void setActionCallback(IMqttActionListener actionCallback) {
    this.actionCallback = actionCallback;
  }

  public synchronized boolean isComplete() {
    return completed;
  }

  /**
   * Waits until the action completes, at most timeout milliseconds (a negative timeout waits
   * without limit), and throws the exception the action ended with.
   */
  public synchronized void waitForCompletion(long timeout) throws MqttException {
    long deadline = System.currentTimeMillis() + timeout;
    while (!completed) {
      try {
        if (timeout < 0) {
          wait();
        } else {
          long left = deadline - System.currentTimeMillis();
          if (left <= 0) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_TIMEOUT);
          }
          wait(left);
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new MqttException(e);
      }
    }
    if (exception != null) {
      throw exception;
    }
  }
}
