/*
 * Handle given to an Observer for requesting a number of values or cancelling.
 */
package subscription;

public interface Subscription {
   void cancel();

   void request(long n);
}
