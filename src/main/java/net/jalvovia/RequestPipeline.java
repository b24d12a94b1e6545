/*
 * Holds HttpRequests in a queue until a chain of Composer transforms lets them through. Each added
 * transform registers a listener, so any change in it triggers processPending. Each pending
 * request is checked against the transforms in order, and the result decides whether it waits for
 * a later pass, is started or is dropped.
 */
package net.jalvovia;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import core.ContentFragment;

import transform.Composer;

public final class RequestPipeline {
    public ArrayList<Composer> transforms = new ArrayList<>();
    public ConcurrentLinkedQueue<HttpRequest> pending = new ConcurrentLinkedQueue<>();

    /**
     * A null transform is only logged and never added, so the loop in processPending never meets a
     * null.
     */
    public void addTransform(Composer t) {
        if (t != null) {
            t.listeners.add(new Composer.Listener() {
                @Override
                public void onChanged() {
                    RequestPipeline.this.processPending();
                }
            });

            transforms.add(t);
        } else {
            ContentFragment.Companion.debug("Transform is null");
        }
    }

    public void processPending() {
        // Swapping in a fresh queue means requests requeued in this pass go to the new queue and
        // are not polled again, so the loop ends.
        ConcurrentLinkedQueue<HttpRequest> p = pending;
        pending = new ConcurrentLinkedQueue<>();

        while (p.isEmpty() == false) {
            HttpRequest req = p.poll();

            if (req != null) {
                int out = 1; // 0: requeue, 1: start, 2: drop

                // For each transform: a match holds the request back; otherwise apply runs, and a
                // status of 2 stops the chain and drops it. Example: with transforms A and B, if A
                // does not match and reports status 1 and B matches, the request is requeued after
                // A.apply has already changed it.
                for (Composer t : transforms) {
                    if (t.matches(req)) {
                        out = 0;
                        break;
                    }
                    t.apply(req);

                    if (t.status() == 2) {
                        out = 2;
                        break;
                    }
                }
                switch (out) {
                    case 0:
                        pending.add(req);
                        break;
                    case 1:
                        req.start();
                        break;
                    // A dropped request is neither requeued nor started, so it is discarded and no
                    // callback fires.
                    case 2:
                }
            }
        }
    }
}
