package config

import android.app.Application
import com.squareup.moshi.Moshi

/**
 * Base of the app's configs, which are built from the application and the app's Moshi.
 */
abstract class BaseConfig(val context: Application, val moshi: Moshi)
