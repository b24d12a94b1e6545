/*
 * Lists screen layouts, each paired with a count read through getCount. PIP and DOUBLE both count
 * 2, and FOUR_UP and FOUR_SPLIT both count 4.
 */
package app.model;

public enum MultiLayout {
   STANDARD(1),
   PIP(2),
   DOUBLE(2),
   THREE_UP(3),
   FOUR_UP(4),
   FOUR_SPLIT(4);

   private final int count;

   private MultiLayout(int count) {
      this.count = count;
   }

   public final int getCount() {
      return this.count;
   }
}
