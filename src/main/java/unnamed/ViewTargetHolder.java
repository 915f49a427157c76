/*
 * Abstract base holding a ZoomState target in a reassignable public field.
 */
package unnamed;

public abstract class ViewTargetHolder {
   public ZoomState target;

   public ViewTargetHolder(ZoomState target) {
      this.target = target;
   }
}
