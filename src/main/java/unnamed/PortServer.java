/*
 * Contract for a server that can report its local port and be stopped.
 */
package unnamed;

public interface PortServer {
    void stop();
    int getLocalPort();
}
