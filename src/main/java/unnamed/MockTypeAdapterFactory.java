/*
 * Serves stubbed results for requests. install puts one factory at the front of a TaskManager's
 * loader registry. create looks up the request URL in the MockSource and returns a MockTypeAdapter
 * holding the value found, or otherwise defers to the base factory.
 */
package unnamed;

import java.lang.reflect.Type;

public class MockTypeAdapterFactory extends BaseAdapterFactory {
    public MockSource mockSource;

    public MockTypeAdapterFactory(MockSource mockSource) {
        this.mockSource = mockSource;
    }

    public static void install(TaskManager taskManager, MockSource source) {
        MockTypeAdapterFactory factory = new MockTypeAdapterFactory(source);
        // Only one mock loader may be registered
        for (DataLoader loader : taskManager.getRegistry().getLoaders()) {
            // The check runs before the add, so a second install throws RuntimeException and
            // leaves the registry unchanged.
            if (loader instanceof MockTypeAdapterFactory) {
                throw new RuntimeException("MockLoader already installed.");
            }
        }
        // Index 0 puts this factory at the head of the registry's loader list.
        taskManager.getRegistry().add(0, factory);
    }

    @Override
    public <T> ResultAdapter<T> create(TaskManager taskManager, HttpRequest httpRequest, Type type) {
        Object value = mockSource.get(httpRequest.getUrl().toString());
        if (value != null) {
            MockTypeAdapter<T> adapter = new MockTypeAdapter<>(httpRequest);
            // The cast is unchecked, so a stored value of the wrong type shows up only where the
            // result is used.
            adapter.setMockValue((T) value);
            return adapter;
        }
        // A null lookup means this URL has no stub, so normal creation applies.
        return super.create(taskManager, httpRequest, type);
    }
}
