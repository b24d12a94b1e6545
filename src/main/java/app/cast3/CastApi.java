/*
 * Groups the types a caller uses to open a cast connection: the options interface, a listener
 * whose callbacks default to doing nothing, the CastOptions value handed to the client factory,
 * and a callback for connection events. CastOptions copies its device, listener and extras from a
 * Builder and adds a fresh random session id, which takes part in equality.
 */
package app.cast3;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

public final class CastApi {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        new CastClientBuilder();
        ve.a_2.f_2 clientKey = se.m_2.a;
    }

    public interface CastApiOptions extends ve.h_2 {
        boolean isRelaunchIfRunning();

        ApplicationMetadata getListener();

        String getSessionId();

        String getApplicationId();
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it handles.
     */
    public static class CastListener {
        public void onVolumeChanged(int volume) {}

        public void onInputStateChanged(int state) {}

        public void onApplicationConnected(ApplicationMetadata metadata) {}

        public void onApplicationDisconnected() {}

        public void onStandbyStateChanged(int state) {}

        public void onApplicationStatusChanged() {}
    }

    public static final class CastOptions implements ve.a_2.c_2 {
        public final CastDevice castDevice;
        public final CastListener listener;
        public final Bundle extras;
        public final String sessionId;

        public static final class Builder {
            public CastDevice castDevice;
            public CastListener listener;
            public Bundle extras;

            /**
             * Extras are left null here; the CastOptions constructor copies whatever the public
             * fields hold when it runs.
             */
            public Builder(CastDevice device, ne.f0_2 listener) {
                this.castDevice = device;
                this.listener = listener;
            }
        }

        public CastOptions(Builder builder) {
            this.castDevice = builder.castDevice;
            this.listener = builder.listener;
            this.extras = builder.extras;
            // Each construction draws a new random UUID, so two options built from the same
            // builder compare unequal, because equals also checks sessionId.
            this.sessionId = UUID.randomUUID().toString();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CastOptions)) {
                return false;
            }
            CastOptions other = (CastOptions) obj;
            if (ye.k_2.a(this.castDevice, other.castDevice)) {
                BaseBundle extras = this.extras;
                BaseBundle otherExtras = other.extras;
                // Bundles are compared entry by entry.
                boolean extrasEqual;
                // Bundles match when both are null, or when both are non-null with equal sizes,
                // the same keys and pairwise matching values.
                if (extras != null && otherExtras != null) {
                    if (extras.size() != otherExtras.size()) {
                        extrasEqual = false;
                    } else {
                        Set<String> keys = extras.keySet();
                        // With sizes already equal, containing the other key set means the key
                        // sets are the same; keys {a, b} against {a, c} fail on c and give false.
                        if (!keys.containsAll(otherExtras.keySet())) {
                            extrasEqual = false;
                        } else {
                            extrasEqual = true;
                            for (String key : keys) {
                                if (!ye.k_2.a(extras.get(key), otherExtras.get(key))) {
                                    extrasEqual = false;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // If either bundle is null, only two nulls count as equal.
                    extrasEqual = extras == otherExtras;
                }
                if (extrasEqual && ye.k_2.a(this.sessionId, other.sessionId)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{
                this.castDevice,
                this.extras,
                0,
                this.sessionId
            });
        }
    }

    public interface ConnectionCallback {
        void onConnectionEvent(CastDevice device, String sessionId, String sessionUrl);
    }
}
