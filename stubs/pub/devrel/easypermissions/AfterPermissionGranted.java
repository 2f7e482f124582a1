/*
 * Local stand-in for EasyPermissions' AfterPermissionGranted (no support-library release of
 * easypermissions is served): marks the method to run once every permission of the request code
 * is granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
