/*
 * Declares one accessor through which implementers hand out a media Source.
 */
package audio;

import mediasource.Source;

public interface DataSource {
    Source getSource();
}
