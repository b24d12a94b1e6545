/*
 * Consumer shaped like a Reactive Streams subscriber: subscription, values, then error or
 * completion.
 */
package subscription;

public interface Observer<T> {
   void onNext(T value);

   void onSubscribe(Subscription subscription);

   void onError(Throwable t);

   void onComplete();
}
