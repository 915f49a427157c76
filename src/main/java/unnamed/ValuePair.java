/*
 * Pairs a WireMessage with an MqttTokenWrapper. Both fields are public and can be reassigned.
 */
package unnamed;

public class ValuePair {
    public WireMessage first;
    public MqttTokenWrapper second;

    public ValuePair(WireMessage first, MqttTokenWrapper second) {
        this.first = first;
        this.second = second;
    }

    public WireMessage getFirst() {
        return first;
    }

    public MqttTokenWrapper getSecond() {
        return second;
    }
}
