/*
 * Decoding shapes for the store's JSON: an app list entry and site settings, with snake_case keys
 * mapped to properties and the optional fields defaulting to null when absent.
 */
package com.ralnevel.store.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppItem(
    val id: Int,
    @SerialName("app_name") val appName: String,
    @SerialName("developer_name") val developerName: String,
    @SerialName("icon_url") val iconUrl: String? = null,
)

@Serializable
data class Settings(
    @SerialName("site_name") val siteName: String? = null,
    @SerialName("site_logo") val siteLogo: String? = null,
)
