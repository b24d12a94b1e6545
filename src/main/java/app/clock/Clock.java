/*
 * now() returns milliseconds; comparing values from two implementations mixes time bases.
 */
package app.clock;

/**
 * A source of the current time in milliseconds; each implementation says which time base.
 */
public interface Clock {
   long now();
}
