package app.deviceflow

/** The store that the device flow config loader hands on: its preferences keep the fetched config. */
typealias DeviceFlowRepository = app.playback.AppDataStore
