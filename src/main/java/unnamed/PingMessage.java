/*
 * MQTT ping wire message with an empty payload and no message ID. Both constructors pass type byte
 * 12 to WireMessage, ignoring any data given, while getMessageType returns 0.
 */
package unnamed;

import java.io.IOException;

import org.eclipse.paho.client.mqttv3.MqttException;

public class PingMessage extends WireMessage {

    public static final String PING_NAME = "Ping";


    public PingMessage(){
        super((byte)12);
    }

    public PingMessage(byte type, byte[] data) throws IOException {
       super((byte)12);
    }

    @Override
    public String getName() {
        return "Ping";
    }

    @Override
    public byte getMessageType() {
        return 0;
    }

    @Override
    public byte[] getPayload() throws MqttException {
        return new byte[0];
    }

    @Override
    public boolean requiresMessageId() {
        return false;
    }
}
