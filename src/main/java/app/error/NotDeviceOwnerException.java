/*
 * An IllegalStateException with a fixed device-owner message.
 */
package app.error;

public class NotDeviceOwnerException extends IllegalStateException {
    public NotDeviceOwnerException() {
        super("application has not been configured as device owner...");
    }
}
