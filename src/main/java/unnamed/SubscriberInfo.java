package unnamed;

import org.greenrobot.eventbus.SubscriberMethod;

/**
 * What the event bus knows about one subscriber class ahead of time: its subscriber methods,
 * and whether the superclass's info is looked up too.
 */
public interface SubscriberInfo {
  Class<?> getSubscriberClass();

  SubscriberMethod[] getSubscriberMethods();

  SubscriberInfo createSubscriberInfo();

  boolean isSticky();
}
