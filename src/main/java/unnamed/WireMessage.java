package unnamed;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * An MQTT control packet as it goes on the wire: its packet type, and what each kind of packet
 * puts in its fixed and variable header.
 */
public abstract class WireMessage {
  public final byte type;

  public WireMessage(byte type) {
    this.type = type;
  }

  public byte getType() {
    return type;
  }

  /** The key under which the packet is logged and stored. */
  public abstract String getName();

  /** The low four bits of the fixed header's first byte. */
  public abstract byte getMessageType();

  public abstract byte[] getPayload() throws MqttException;

  public abstract boolean requiresMessageId();
}
