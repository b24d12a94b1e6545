/*
 * Declares the slots a player screen fills with composable content. Each slot is a Kotlin function
 * that takes its model arguments, then the Composer and an Integer. A factory for classic Android
 * views is also provided.
 */
package app.classification;

import app.model.VideoId;
import app.model.StartDelayModel;
import app.model.PlaybackModel;


import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Interface which handles all player composables
 */
public interface PlayerComposables {


    Function2<Composer, Integer, Unit> getLoadingContent();


    PlayerViewFactory getPlayerViewFactory();


    /**
     * The HUD slot is the only one taking two models: the VideoId and the StartDelayModel.
     */
    Function4<VideoId, StartDelayModel, Composer, Integer, Unit> getHudContent();


    Function3<PlaybackModel, Composer, Integer, Unit> getBottomTrayContent();


    Function3<PlaybackModel, Composer, Integer, Unit> getTrayContent();


    Function3<UpNextUiModel, Composer, Integer, Unit> getUpNextContent();

}
