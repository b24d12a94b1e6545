package app.network.api

/** The CDN's Retrofit service, held beside the video service by the playback side. */
interface CdnService
