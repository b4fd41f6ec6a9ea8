package com.ralnevel.store.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A row of the app list, search results and related apps: what a card shows. */
@Serializable
data class AppItem(
    val id: Int,
    @SerialName("app_name") val appName: String,
    @SerialName("developer_name") val developerName: String,
    @SerialName("icon_url") val iconUrl: String? = null,
)

/** The site's settings; blank or missing values leave the app's own name in the top bar. */
@Serializable
data class Settings(
    @SerialName("site_name") val siteName: String? = null,
    @SerialName("site_logo") val siteLogo: String? = null,
)
