package unnamed;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

/** Keeps the latest Tag Manager container; a newer published version is taken when it arrives. */
public class ContainerHelper implements ContainerHolder.ContainerAvailableListener {
    private static Container container;

    public static synchronized void setContainer(Container newContainer) {
        container = newContainer;
    }

    @Override
    public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
        Container available = containerHolder.getContainer();
        if (available != null) {
            setContainer(available);
        }
    }
}
