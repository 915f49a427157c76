package unnamed;

/** Run when a coin purchase (gamification, SMS payment) went through. */
public interface Task2 {
    void execute();
}
