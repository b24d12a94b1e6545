/*
 * Turns discovery callbacks into logged session events by updating a shared
 * DiscoverySessionTracker. Every method locks the tracker, so state changes and the events they
 * produce are serialized across threads. The expected order is startSession, which sets state 2,
 * then reportDevices calls, then stopSession moving to state 3, then reportSummary moving to state
 * 4 with every tracked device. Starts log under code 351, stops under 352 and summaries under 353.
 * A stop outside state 2, or a summary in state 1, still logs under its code but with an event
 * built from null instead of a builder.
 */
package app.cast2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

import router.Router;

public final class DiscoverySessionReporter extends DiscoveryListener {
    /**
     * Serves as both the data store and the lock for every callback here.
     */
    public final DiscoverySessionTracker session;

    public DiscoverySessionReporter(DiscoverySessionTracker tracker) {
        this.session = tracker;
    }

    @Override // cast.DiscoveryListener
    public final void reportDevices(ArrayList arrayList) {
        DiscoverySessionTracker tracker = this.session;
        synchronized (tracker) {
            // Devices are only recorded while a discovery session is running.
            if (tracker.state != 2) {
                return;
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                tracker.trackRoute((Router.Route) it.next());
            }
            // Only the first report of a session sets this time. Even an empty list sets it,
            // because the check runs after the loop whatever the list's size.
            if (tracker.firstDeviceTime < 0) {
                tracker.firstDeviceTime = tracker.now();
            }
        }
    }

    @Override // cast.DiscoveryListener
    public final void reportSummary(Router.Route route) {
        DiscoverySessionTracker tracker = this.session;
        synchronized (tracker) {
            // Any state other than 1 yields a full summary, including one that arrives in state 2
            // with no stop before it.
            if (tracker.state != 1) {
                tracker.state = 4;
                SessionEventBuilder builder = DiscoverySessionEvent.newBuilder();
                String sessionId = tracker.sessionId;
                builder.copyOnWrite();
                DiscoverySessionEvent.setSessionId((DiscoverySessionEvent) builder.instance, sessionId);
                long startTime = tracker.startTime;
                builder.copyOnWrite();
                DiscoverySessionEvent.setStartTime((DiscoverySessionEvent) builder.instance, startTime);
                long stopTime = tracker.stopTime;
                builder.copyOnWrite();
                DiscoverySessionEvent.setStopTime((DiscoverySessionEvent) builder.instance, stopTime);
                long firstDeviceTime = tracker.firstDeviceTime;
                builder.copyOnWrite();
                DiscoverySessionEvent.setFirstDeviceTime((DiscoverySessionEvent) builder.instance, firstDeviceTime);
                int scanCount = tracker.scanCount;
                builder.copyOnWrite();
                DiscoverySessionEvent.setScanCount((DiscoverySessionEvent) builder.instance, scanCount);
                // The end time is read at summary time, while the stop time is whatever
                // stopSession recorded.
                long endTime = tracker.now();
                builder.copyOnWrite();
                DiscoverySessionEvent.setEndTime((DiscoverySessionEvent) builder.instance, endTime);
                ArrayList arrayList = new ArrayList();
                // Each tracked device becomes a State message holding its id and first-seen time,
                // in the devices map's iteration order.
                for (DiscoveredDevice device : (Collection<DiscoveredDevice>) tracker.devices.values()) {
                    ProtoBuilder deviceBuilder = State.newBuilder();
                    String id = device.id;
                    deviceBuilder.copyOnWrite();
                    State.setId((State) deviceBuilder.instance, id);
                    long firstSeen = device.firstSeen;
                    deviceBuilder.copyOnWrite();
                    State.setTime((State) deviceBuilder.instance, firstSeen);
                    arrayList.add((State) deviceBuilder.build());
                }
                builder.copyOnWrite();
                DiscoverySessionEvent.setDevices((DiscoverySessionEvent) builder.instance, arrayList);
                if (route != null) {
                    // trackRoute runs after the device list was copied, so a selected route not
                    // seen before is named as selected but is missing from this event's device
                    // list.
                    String selectedId = tracker.trackRoute(route).id;
                    builder.copyOnWrite();
                    DiscoverySessionEvent.setSelectedDevice((DiscoverySessionEvent) builder.instance, selectedId);
                }
                CastLogEvent event = tracker.buildEvent(builder);
                tracker.reset();
                DiscoverySessionTracker.LOG.debug("logging ClientDiscoverySessionSummary. Device Count: " + tracker.devices.size());
                tracker.eventLogger.log(event, 353);
            } else {
                tracker.eventLogger.log(tracker.buildEvent(null), 353);
            }
        }
    }

    @Override // cast.DiscoveryListener
    public final void startSession() {
        DiscoverySessionTracker tracker = this.session;
        synchronized (tracker) {
            // reset runs first so it cannot clear the new id, start time and scan count that are
            // assigned after it.
            tracker.reset();
            tracker.sessionId = UUID.randomUUID().toString();
            tracker.startTime = tracker.now();
            tracker.scanCount = 1;
            tracker.state = 2;
            // The start event carries only the id, the start time and the scan count.
            SessionEventBuilder builder = DiscoverySessionEvent.newBuilder();
            String sessionId = tracker.sessionId;
            builder.copyOnWrite();
            DiscoverySessionEvent.setSessionId((DiscoverySessionEvent) builder.instance, sessionId);
            long startTime = tracker.startTime;
            builder.copyOnWrite();
            DiscoverySessionEvent.setStartTime((DiscoverySessionEvent) builder.instance, startTime);
            int scanCount = tracker.scanCount;
            builder.copyOnWrite();
            DiscoverySessionEvent.setScanCount((DiscoverySessionEvent) builder.instance, scanCount);
            tracker.eventLogger.log(tracker.buildEvent(builder), 351);
        }
    }

    @Override // cast.DiscoveryListener
    public final void stopSession() {
        DiscoverySessionTracker tracker = this.session;
        synchronized (tracker) {
            // A stop outside a running session leaves the state and the stop time untouched.
            if (tracker.state != 2) {
                tracker.eventLogger.log(tracker.buildEvent(null), 352);
            } else {
                tracker.stopTime = tracker.now();
                tracker.state = 3;
                SessionEventBuilder builder = DiscoverySessionEvent.newBuilder();
                String sessionId = tracker.sessionId;
                builder.copyOnWrite();
                DiscoverySessionEvent.setSessionId((DiscoverySessionEvent) builder.instance, sessionId);
                long stopTime = tracker.stopTime;
                builder.copyOnWrite();
                DiscoverySessionEvent.setStopTime((DiscoverySessionEvent) builder.instance, stopTime);
                tracker.eventLogger.log(tracker.buildEvent(builder), 352);
            }
        }
    }
}
