/*
 * Describes one subscriber class for an EventBus index and turns method names into
 * SubscriberMethod objects by reflection. findMethod and findMethodWithMode both go through
 * createSubscriberMethod. That method looks the method up on subscriberClass with a single
 * parameter of the event type. findMethod fills in POSTING mode, and both helpers use priority 0
 * and non-sticky. createSubscriberInfo builds a fresh instance of the second info class, or
 * returns null when none was given.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractSubscriberInfo
  implements SubscriberInfo
{
  public final Class subscriberClass;
  public final Class<? extends SubscriberInfo> subscriberInfoClass;
  public final boolean sticky;
  
  public AbstractSubscriberInfo(Class subscriberClass, Class<? extends SubscriberInfo> subscriberInfoClass, boolean sticky)
  {
    this.subscriberClass = subscriberClass;
    this.subscriberInfoClass = subscriberInfoClass;
    this.sticky = sticky;
  }
  
  @Override
  public Class getSubscriberClass()
  {
    return this.subscriberClass;
  }
  
  @Override
  public boolean isSticky()
  {
    return this.sticky;
  }
  
  /**
   * Instantiation needs an accessible no-argument constructor on subscriberInfoClass. Reflection
   * failures are rethrown unchecked, so callers need no throws clause.
   */
  @Override
  public SubscriberInfo createSubscriberInfo()
  {
    if (this.subscriberInfoClass == null) {
      return null;
    }
    try
    {
      return this.subscriberInfoClass.newInstance();
    }
    catch (InstantiationException e)
    {
      throw new RuntimeException(e);
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeException(e);
    }
  }
  
  public SubscriberMethod findMethod(String methodName, Class<?> eventType)
  {
    return createSubscriberMethod(methodName, eventType, ThreadMode.POSTING, 0, false);
  }
  
  public SubscriberMethod findMethodWithMode(String methodName, Class<?> eventType, ThreadMode threadMode)
  {
    return createSubscriberMethod(methodName, eventType, threadMode, 0, false);
  }
  
  public SubscriberMethod createSubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky)
  {
    try
    {
      // getDeclaredMethod sees only methods declared on subscriberClass itself, of any visibility,
      // and not inherited ones. A name or parameter type that does not match becomes an
      // EventBusException.
      Method method = this.subscriberClass.getDeclaredMethod(methodName, new Class[] { eventType });
      return new SubscriberMethod(method, eventType, threadMode, priority, sticky);
    }
    catch (NoSuchMethodException e)
    {
      throw new EventBusException("Could not find subscriber method in " + this.subscriberClass + ". Maybe a missing ProGuard rule?", e);
    }
  }
}
