/*
 * Marks playable media items as a kind of ItemRef, adding no members.
 */
package app.model;

public interface PlayableMediaItem extends ItemRef {
}
