package unnamed;

/**
 * The query that rating conditions and main-thread suspend tasks are handed.
 */
public class Query2 {
}
