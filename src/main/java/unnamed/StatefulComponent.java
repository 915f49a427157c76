/*
 * Declares a component that reports an int state and can be stopped.
 */
package unnamed;

public interface StatefulComponent {
  int getState();

  void stop();
}
