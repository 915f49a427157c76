/*
 * Builds an MQTT disconnect wire message with an empty payload and no message ID. The constructor
 * taking info and data ignores both and sets up the same message as the no-argument one.
 */
package unnamed;

import java.io.IOException;

import org.eclipse.paho.client.mqttv3.MqttException;

/** An on-the-wire representation of an MQTT disconnect. */
public class DisconnectMessage extends WireMessage {
  public static final String NAME = "Disc";

  public DisconnectMessage() {
    // MQTT DISCONNECT packet type
    super((byte) 14);
  }

  /** @return empty array */
  @Override
  public byte[] getPayload() throws MqttException {
    return new byte[0];
  }

  @Override
  public byte getMessageType() {
    return (byte) 0;
  }

  @Override
  public boolean requiresMessageId() {
    return false;
  }

  @Override
  public String getName() {
    return NAME;
  }

  public DisconnectMessage(byte info, byte[] data) throws IOException {
    super((byte) 14);
  }
}
