/*
 * Holds one store app's detail record decoded from snake_case JSON, with related apps nested as
 * AppItem entries.
 */
package com.ralnevel.store.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take the declared defaults (null, zero, empty lists, "upload"); id, appName,
 * developerName, version and appSize have none, so kotlinx.serialization rejects input missing any
 * of them.
 */
@Serializable
data class AppDetail(
    val id: Int,
    @SerialName("app_name") val appName: String,
    @SerialName("developer_name") val developerName: String,
    val version: String,
    @SerialName("app_size") val appSize: String,
    @SerialName("min_android_version") val minAndroidVersion: String? = null,
    @SerialName("short_description") val shortDescription: String? = null,
    @SerialName("full_description") val fullDescription: String? = null,
    @SerialName("what_new") val whatNew: String? = null,
    @SerialName("icon_url") val iconUrl: String? = null,
    val downloads: Long = 0,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("download_type") val downloadType: String = "upload",
    val screenshots: List<String> = emptyList(),
    val related: List<AppItem> = emptyList(),
)
