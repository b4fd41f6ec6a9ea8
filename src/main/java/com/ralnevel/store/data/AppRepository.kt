/*
 * Decodes the store's JSON endpoints, fetched on the IO dispatcher, into Results, so network and
 * parse errors come back as failures rather than exceptions.
 */
package com.ralnevel.store.data

import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/** The store's JSON over HTTP under [baseUrl], set from server_base_url. */
object AppRepository {
    var baseUrl = ""

    private val json = Json { ignoreUnknownKeys = true }

    private suspend inline fun <reified T> get(path: String): Result<T> = withContext(Dispatchers.IO) {
        runCatching { json.decodeFromString<T>(URL(baseUrl + path).readText()) }
    }

    suspend fun getApps() = get<List<AppItem>>("api/apps")

    suspend fun getApp(id: Int) = get<AppDetail>("api/apps/$id")

    suspend fun search(query: String) = get<List<AppItem>>("api/search?q=" + URLEncoder.encode(query, "UTF-8"))

    suspend fun getSettings() = get<Settings>("api/settings")

    fun downloadUrl(id: Int) = "${baseUrl}api/apps/$id/download"
}
