/*
 * Mirrors a carousel category into an Android TV home-screen preview channel through the
 * TvProvider content provider whenever an observed Result2 changes. Each change first queries the
 * channel table. With no rows it inserts a channel, stores the launcher icon as its logo and asks
 * for it to be made browsable. With rows it takes the first row's id and overwrites that row with
 * freshly built channel values. It then deletes that channel's preview programs and inserts one
 * per content item, closing the channel cursor only at the end.
 */
package home

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.media.tv.TvContract
import android.net.Uri
import android.util.Log
import androidx.lifecycle.Observer
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.main.MainActivity
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.ContentDisplay
import androidx.tvprovider.media.tv.Channel as PreviewChannel
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat.Channels as ChannelContract
import androidx.tvprovider.media.tv.TvContractCompat.PreviewPrograms as ProgramsContract
import app.tv.channel.TvChannelHelper
import java.io.IOException
import app.ui2.Result2
import app.core.BaseApp
import androidx.core.content.ContextCompat

/**
 * Holds no fields, so every onChanged call starts from the provider's current state and the same
 * instance can observe repeated emissions.
 */
class ChannelUpdater : Observer<Result2<*>> {
  override fun onChanged(result: Result2<*>) {
    // A null value or a null category yields an empty title and no contents, so the channel is
    // still created or refreshed and its old programs are still deleted, but nothing new is
    // inserted.
    val carouselCategory = result.getValue() as CarouselCategory?
    val carouselTitle = carouselCategory?.title ?: ""
    val contents: List<Content> = carouselCategory?.contents ?: emptyList()

    val channelProjection = TvChannelHelper.PREVIEW_CHANNEL_PROJECTION
    // The application context, not an activity, drives every provider call below, so the work does
    // not depend on any screen being alive.
    val contextAnchor = BaseApp.instance

    val context = contextAnchor.applicationContext

    if (context != null) {
      val contentResolver = context.contentResolver
      val uri = ChannelContract.CONTENT_URI
      // This cursor stays open through channel creation or reuse and all program work, and is
      // closed only at the very end of the block.
      val cursor = contentResolver.query(uri, channelProjection, null, null, null)

      // The row count picks the branch: a null cursor maps to -1 and falls in the range branch,
      // giving null and skipping all program work; 0 creates a channel; any positive count, e.g.
      // 3, reuses only the first row.
      val previewChannelId = when (cursor?.count ?: -1) {
        0 -> {
          // The new channel's values come from TvChannelHelper using the carousel title, the same
          // builder the reuse branch applies in its update.
          val channelBuilder = TvChannelHelper.buildPreviewChannel(context, carouselTitle)
          val channelUri = context.contentResolver.insert(uri, channelBuilder.toContentValues())
          // A null insert result is replaced by Uri.EMPTY so parseId is never handed null.
          val previewChannelId = ContentUris.parseId(channelUri ?: Uri.EMPTY)

          val drawable = ContextCompat.getDrawable(
            context,
            R.mipmap.ic_launcher_round
          )

          // Turns the launcher drawable into a bitmap at its intrinsic size so it can be written
          // as the channel logo; a missing drawable skips the logo.
          val bm = when (drawable) {
            null -> null
            else -> {

              val w = drawable.intrinsicWidth
              val h = drawable.intrinsicHeight

              // A BitmapDrawable whose bitmap differs from its intrinsic size is scaled, e.g. a
              // 192x192 bitmap with a 96x96 intrinsic size becomes 96x96; a matching bitmap is
              // used as is.
              when (drawable) {
                is BitmapDrawable -> if (w != drawable.bitmap.width || h != drawable.bitmap.height) {
                  Bitmap.createScaledBitmap(drawable.bitmap, w, h, true)
                } else {
                  drawable.bitmap
                }

                else -> {
                  // Other drawables are drawn onto a fresh ARGB_8888 canvas. Their current bounds
                  // are saved first and restored after drawing, so the temporary 0,0,w,h bounds do
                  // not stay on the drawable.
                  val canvasRect = drawable.bounds
                  val left = canvasRect.left
                  val top = canvasRect.top
                  val right = canvasRect.right
                  val bottom = canvasRect.bottom

                  val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                  drawable.setBounds(0, 0, w, h)
                  drawable.draw(Canvas(bitmap))
                  drawable.setBounds(left, top, right, bottom)
                  bitmap
                }
              }
            }
          }

          if (bm != null) {
            // The logo goes to the channel's logo URI as a PNG; PNG is lossless, so the quality
            // argument of 100 has no effect on the output.
            val uri = TvContract.buildChannelLogoUri(previewChannelId)
            // SQLite and IO failures are caught, logged at info level and otherwise ignored, so a
            // missing logo never stops channel creation or program insertion.
            var exception: Exception? = null
            try {
              context.contentResolver.openOutputStream(uri).use { outputStream ->
                bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream!!)
                outputStream.flush()
              }
            } catch (e: SQLiteException) {
              exception = e
            } catch (e: IOException) {
              exception = e
            }
            if (exception != null) {
              Log.i("ChannelLogoUtils", "Failed to store the logo to the system content provider.\n", exception)
            }
          }

          // requestChannelBrowsable exists only from Android O, so on older versions the channel
          // is left as inserted.
          if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            TvContract.requestChannelBrowsable(context, previewChannelId)
          }

          // The new id becomes the when's value and is used for the program work below.
          previewChannelId
        }
        in Int.MIN_VALUE..0 -> null
        else -> run {
          // The count is positive here, so the cursor exists.
          cursor!!.moveToFirst()

          // The first row is copied into a channel builder column by column. A column missing from
          // the projection (index -1) or holding null is skipped, so only present values reach the
          // builder.
          val channelEntry = PreviewChannel.Builder()
          channelEntry.apply {
            // Of all the copied values, only _id is read again later, to address the row for the
            // update.
            var columnIndex = cursor.getColumnIndex("_id")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getLong(columnIndex)
              values.put("_id", value)
            }

            columnIndex = cursor.getColumnIndex("description")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getString(columnIndex)
              values.put("description", value)
            }

            columnIndex = cursor.getColumnIndex("display_name")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getString(columnIndex)
              values.put("display_name", value)
            }

            columnIndex = cursor.getColumnIndex("display_number")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getString(columnIndex)
              values.put("display_number", value)
            }

            columnIndex = cursor.getColumnIndex("input_id")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getString(columnIndex)
              values.put("input_id", value)
            }

            columnIndex =
              cursor.getColumnIndex("internal_provider_data")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getBlob(columnIndex)
              values.put(
                "internal_provider_data",
                value
              )
            }

            columnIndex =
              cursor.getColumnIndex("network_affiliation")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getString(columnIndex)
              values.put(
                "network_affiliation",
                value
              )
            }

            columnIndex =
              cursor.getColumnIndex("original_network_id")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getInt(columnIndex)
              values.put(
                "original_network_id",
                value
              )
            }

            columnIndex = cursor.getColumnIndex("package_name")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getString(columnIndex)
              values.put("package_name", value)
            }

            columnIndex = cursor.getColumnIndex("searchable")
            // Flag-like columns such as searchable, browsable and locked are normalised: 1 stays 1
            // and any other stored value, e.g. 2, becomes 0.
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value =
                if (cursor.getInt(columnIndex) == 1) {
                  1
                } else {
                  0
                }
              values.put("searchable", value)
            }

            columnIndex = cursor.getColumnIndex("service_id")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getInt(columnIndex)
              values.put("service_id", value)
            }

            columnIndex = cursor.getColumnIndex("service_type")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getString(columnIndex)
              values.put("service_type", value)
            }

            columnIndex =
              cursor.getColumnIndex("transport_stream_id")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getInt(columnIndex)
              values.put(
                "transport_stream_id",
                value
              )
            }

            columnIndex = cursor.getColumnIndex("type")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getString(columnIndex)
              values.put("type", value)
            }

            columnIndex = cursor.getColumnIndex("video_format")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getString(columnIndex)
              values.put("video_format", value)
            }

            columnIndex = cursor.getColumnIndex("browsable")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = if (cursor.getInt(columnIndex) == 1) 1 else 0
              values.put("browsable", value)
            }

            columnIndex = cursor.getColumnIndex("locked")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = if (cursor.getInt(columnIndex) == 1) 1 else 0
              values.put("locked", value)
            }

            columnIndex =
              cursor.getColumnIndex("app_link_color")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getInt(columnIndex)
              values.put("app_link_color", value)
            }

            columnIndex =
              cursor.getColumnIndex("app_link_icon_uri")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              // Each app link URI string is parsed and turned back into a string before it is
              // stored.
              val value = Uri.parse(cursor.getString(columnIndex))
              values.put(
                "app_link_icon_uri",
                value?.toString()
              )
            }

            columnIndex =
              cursor.getColumnIndex("app_link_intent_uri")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = Uri.parse(cursor.getString(columnIndex))
              values.put(
                "app_link_intent_uri",
                value?.toString()
              )
            }

            columnIndex =
              cursor.getColumnIndex("app_link_poster_art_uri")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = Uri.parse(cursor.getString(columnIndex))
              values.put(
                "app_link_poster_art_uri",
                value?.toString()
              )
            }

            columnIndex =
              cursor.getColumnIndex("app_link_text")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getString(columnIndex)
              values.put("app_link_text", value)
            }

            columnIndex =
              cursor.getColumnIndex("internal_provider_flag1")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getLong(columnIndex)
              values.put(
                "internal_provider_flag1",
                value
              )
            }

            columnIndex =
              cursor.getColumnIndex("internal_provider_flag2")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getLong(columnIndex)
              values.put(
                "internal_provider_flag2",
                value
              )
            }

            columnIndex =
              cursor.getColumnIndex("internal_provider_flag3")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getLong(columnIndex)
              values.put(
                "internal_provider_flag3",
                value
              )
            }

            columnIndex =
              cursor.getColumnIndex("internal_provider_flag4")
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
              val value = cursor.getLong(columnIndex)
              values.put(
                "internal_provider_flag4",
                value
              )
            }

            // These columns are read only on Android O and later.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
              columnIndex =
                cursor.getColumnIndex("internal_provider_id")
              if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                val value = cursor.getString(columnIndex)
                values.put(
                  "internal_provider_id",
                  value
                )
              }

              columnIndex = cursor.getColumnIndex("transient")
              if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                val value =
                  if (cursor.getInt(columnIndex) == 1) {
                    1
                  } else {
                    0
                  }
                values.put("transient", value)
              }

              columnIndex =
                cursor.getColumnIndex("system_approved")
              if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                val value =
                  if (cursor.getInt(columnIndex) == 1) {
                    1
                  } else {
                    0
                  }
                values.put(
                  "system_approved",
                  value
                )
              }

              columnIndex =
                cursor.getColumnIndex("configuration_display_order")
              if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                val value = cursor.getInt(columnIndex)
                values.put(
                  "configuration_display_order",
                  value
                )
              }

              columnIndex =
                cursor.getColumnIndex("system_channel_key")
              if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                val value = cursor.getString(columnIndex)
                values.put(
                  "system_channel_key",
                  value
                )
              }
            }
          }

          val channel = channelEntry.build()
          // A row without _id gives -1, and the update is then addressed to channel -1 while -1 is
          // still returned as the channel id.
          val channelId = channel.values.getAsLong("_id") ?: -1L
          val channelUri = TvContract.buildChannelUri(channelId)

          // The update replaces the existing row with values rebuilt from the current carousel
          // title, so the channel's name follows the latest category, not the copied row.
          context.contentResolver.update(
            channelUri,
            TvChannelHelper.buildPreviewChannel(context, carouselTitle).toContentValues(), null, null
          )

          channelId
        }
      }

      if (previewChannelId != null) {
        val channelId = previewChannelId
        val result =
          context.contentResolver.query(
            ProgramsContract.CONTENT_URI,
            TvChannelHelper.PREVIEW_PROGRAM_PROJECTION,
            null,
            null,
            null,
            null
          )
        result?.close()

        // Adding the channel query parameter narrows the preview-program URI to this channel's
        // programs, the same form TvContract uses for per-channel program URIs.
        val channelUri =
          ProgramsContract.CONTENT_URI
            .buildUpon()
            .appendQueryParameter(
              "channel",
              channelId.toString()
            )
            .build()

        val result2 =
          context.contentResolver.query(
            channelUri,
            TvChannelHelper.PREVIEW_PROGRAM_PROJECTION,
            null,
            null,
            null,
            null
          )
        result2?.close()
        // Deleting this channel's programs before reinserting means repeated emissions replace the
        // list instead of adding duplicates.
        context.contentResolver.delete(channelUri, null, null)

        val result3 =
          context.contentResolver.query(
            ProgramsContract.CONTENT_URI,
            TvChannelHelper.PREVIEW_PROGRAM_PROJECTION,
            null,
            null,
            null,
            null
          )
        result3?.close()

        val result4 =
          context.contentResolver.query(
            channelUri,
            TvChannelHelper.PREVIEW_PROGRAM_PROJECTION,
            null,
            null,
            null,
            null
          )
        result4?.close()

        // One preview program is inserted per content item in list order; an empty list leaves the
        // channel with no programs after the delete above.
        contents.forEach { content ->
          val contentData = content.contentData
          val contentDisplay = contentData?.contentDisplay
          val programBuilder = PreviewProgram.Builder()

          programBuilder.apply {
            values.put("channel_id", channelId)
            // Missing content data leaves content_id and title as null values in the row.
            values.put("content_id", contentData?.id)
            values.put("type", 5)
            values.put("title", contentData?.clickThrough?.title)
            values.put("short_description", contentDisplay?.synopsis)
            // The poster URI is the hero image with its width placeholder filled from
            // TvChannelHelper.cardWidth. Without a content display it is null; with a display but
            // no hero image, an empty string goes to replaceWidthPlaceholder.
            values.put(
              "poster_art_uri",
              contentDisplay
                ?.let {
                  ContentDisplay.replaceWidthPlaceholder(
                    TvChannelHelper.cardWidth,
                    it.images?.hero ?: ""
                  )
                }
                ?.let { Uri.parse(it) }
                ?.toString()
            )

            // The program's intent URI is the MainActivity intent for this content, serialised
            // with URI_INTENT_SCHEME so it can be rebuilt later into an intent that opens the
            // item.
            values.put(
              "intent_uri",
              Uri
                .parse(
                  MainActivity.newIntent(context, content)
                    .toUri(Intent.URI_INTENT_SCHEME)
                )
                ?.toString()
            )
          }

          val programEntry = programBuilder.build()

          val contentResolver = context.contentResolver
          val contentUri = ProgramsContract.CONTENT_URI
          // Removals work on a copy, so the built program's own values are left untouched.
          val programValues = ContentValues(programEntry.values)

          // Clean up values not supported on devices prior to Android O.
          if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            programValues.remove("review_rating_style")
            programValues.remove("review_rating")
          }

          // Clean up values only supported on Android O and upwards.
          if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            programValues.remove("internal_provider_id")
            programValues.remove("preview_video_uri")
            programValues.remove("last_playback_position_millis")
            programValues.remove("duration_millis")
            programValues.remove("intent_uri")
            programValues.remove("transient")
            programValues.remove("type")
            programValues.remove("poster_art_aspect_ratio")
            programValues.remove("poster_thumbnail_aspect_ratio")

            programValues.remove("logo_uri")
            programValues.remove("availability")
            programValues.remove("starting_price")
            programValues.remove("offer_price")
            programValues.remove("release_date")
            programValues.remove("item_count")
            programValues.remove("live")
            programValues.remove("interaction_count")
            programValues.remove("author")
            programValues.remove("content_id")
            programValues.remove("logo_content_description")
            programValues.remove("genre")
            programValues.remove("start_time_utc_millis")
            programValues.remove("end_time_utc_millis")
            programValues.remove("preview_audio_uri")
            programValues.remove("tv_series_item_type")
          }

          // The browsable flag is never inserted.
          programValues.remove("browsable")

          // Clean up values only supported on Android N-MR1 and downwards.
          if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            programValues.remove("channel_id")
            programValues.remove("weight")
          }

          // On Android O and later, the inserted row carries channel_id, content_id, type, title,
          // short_description, poster_art_uri and intent_uri. The returned URI is not kept.
          contentResolver.insert(contentUri, programValues)
        }
      }

      // Closing here covers every branch, including the create branch where the cursor held no
      // rows, and the null cursor case through the safe call.
      cursor?.close()
    }
  }
}
