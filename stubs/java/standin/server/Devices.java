package standin.server;

import java.util.HashMap;
import java.util.Map;

/**
 * The devices the stand-in knows, by the User-Agent each request carries (it holds the device id):
 * the activation id that member/activeUser gives a new device, what member/setPushInfo binds, and
 * the member who signed in on it last.
 */
class Devices {

    static class Device {
        String activeId;
        String registrationId;
        String alias;
        String uid;
    }

    final Map<String, Device> byUserAgent = new HashMap<>();
    int nextActiveId = 1000;

    synchronized Device of(String userAgent) {
        return byUserAgent.computeIfAbsent(String.valueOf(userAgent), ua -> new Device());
    }

    /** member/activeUser: a new activation id for a new device, the same one again for a known device. */
    synchronized String activate(String userAgent) {
        Device device = of(userAgent);
        if (device.activeId == null) {
            device.activeId = String.valueOf(nextActiveId++);
        }
        return device.activeId;
    }

    /** member/setPushInfo: binds the push registration id and alias to the device's activation. */
    synchronized String bindPush(String userAgent, String registrationId, String alias, String activeId) {
        Device device = of(userAgent);
        device.registrationId = registrationId;
        device.alias = alias;
        if (device.activeId == null && activeId != null && !activeId.isEmpty()) {
            device.activeId = activeId;
        }
        return device.activeId != null ? device.activeId : "";
    }
}
