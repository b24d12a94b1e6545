/*
 * Builds three fixed lookup tables once, when the class is first loaded, turning player event
 * categories, playback states and platform labels into the lowercase names reported for them. Each
 * table is filled from a pairs array in the static block, so the maps are complete before any
 * caller can read the fields.
 */
package app.playback.model;

import app.model.PlayerEventModel;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class BingeConstants {

	public static final Map<PlayerEventModel.EventType.EventCategory, String> playbackEventNames;

	public static final Map<PlayerEventModel.PlaybackState, String> playbackStateNames;

	/**
	 * Keys are exact, case-sensitive labels, so a label not listed here, such as "mobile", gets
	 * null from get.
	 */
	public static final Map<String, String> platformNames;

	static {
		Pair[] pairs1 = new Pair[4];
		pairs1[0] = TuplesKt.to(PlayerEventModel.EventType.EventCategory.EventCategoryA.INSTANCE, "str-start");
		pairs1[1] = TuplesKt.to(PlayerEventModel.EventType.EventCategory.EventCategoryB.INSTANCE, "period");
		pairs1[2] = TuplesKt.to(PlayerEventModel.EventType.EventCategory.EventCategoryC.INSTANCE, "end");
		pairs1[3] = TuplesKt.to(PlayerEventModel.EventType.EventCategory.EventCategoryD.INSTANCE, "error");
		// The map keeps the order of the pairs, so iterating it yields the four categories in the
		// order they are listed.
		playbackEventNames = MapsKt.mapOf(pairs1);

		Pair[] pairs2 = new Pair[3];
		pairs2[0] = TuplesKt.to(PlayerEventModel.PlaybackState.PLAYING, "playing");
		pairs2[1] = TuplesKt.to(PlayerEventModel.PlaybackState.PAUSE, "pause");
		pairs2[2] = TuplesKt.to(PlayerEventModel.PlaybackState.COMPLETE, "stop");
		playbackStateNames = MapsKt.mapOf(pairs2);

		Pair[] pairs3 = new Pair[2];
		pairs3[0] = TuplesKt.to("Mobile", "android_app");
		pairs3[1] = TuplesKt.to("TV", "android_tv");
		platformNames = MapsKt.mapOf(pairs3);
	}
}
