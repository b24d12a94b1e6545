/*
 * Compares boxed Integers for sorting, with special handling for the value -1 and plain numeric
 * order for every other pair.
 */
package app.metadata;

import com.google.common.collect.Ordering;

import java.util.Comparator;


public final class IntegerComparator implements Comparator {
   // -1 sorts before every other value; two -1 values are equal.
   @Override
   public final int compare(Object first, Object second) {
      // Casts and unboxes without checks, so a null or non-Integer argument throws.
      Integer left = (Integer)first;
      Integer right = (Integer)second;
      Ordering<Integer> ordering = Ordering.natural();
      // The default of -1 covers the case where left is -1 and right is not.
      int result = -1;
      int leftValue = left;
      if (leftValue == -1) {
         if (right.intValue() == -1) {
            result = 0;
         }
      } else if (right.intValue() == -1) {
         result = 1;
      } else {
         // The sign of the difference decides the order, for example 3 against 7 gives -4, so 3
         // comes first.
         result = left.intValue() - right.intValue();
      }

      return result;
   }
}
