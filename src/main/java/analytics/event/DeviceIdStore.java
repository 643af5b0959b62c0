/*
 * Empty type; EventFactory casts whatever it is given to SharedPrefsStore.
 */
package analytics.event;

public interface DeviceIdStore {
}
