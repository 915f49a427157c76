package unnamed;

/**
 * Services of the app's own API, built on its base address without the response cache (the user
 * config that SplashActivity reads must be fresh).
 */
public class ApiClient {

    public static <S> S create(Class<S> serviceClass) {
        return NetworkClients.createServiceNoCache(serviceClass);
    }
}
