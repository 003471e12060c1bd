package net.valnoto.loudly.media.library

import android.app.Application
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.util.SparseArray
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.util.Log
import java.util.concurrent.ExecutionException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.valnoto.loudly.media.extensions.asAlbumArtContentUri
import net.valnoto.loudly.media.extensions.toUri
import net.welvedor.loudly.mediaplayer.model.MediaItemRepository
import net.welvedor.loudly.mediaplayer.model.SongMediaModel

internal const val RESOURCE_ROOT_URI = "android.resource://net.welvedor.loudly/drawable/"

/**
 * Source of [MediaMetadataCompat] objects built from the songs provided by [MediaItemRepository].
 */
class NetworkMusicSource @Inject constructor(
    private val context: Application,
    private val mediaItemRepository: MediaItemRepository
) {
    private var catalog: SparseArray<List<MediaMetadataCompat>> = SparseArray()
    private val glide = Glide.with(context)
    private val largeNotificationIconSize: Int by lazy {
        context.resources.getDimensionPixelSize(
            android.R.dimen.notification_large_icon_width
        )
    }

    private val glideOptions: RequestOptions = RequestOptions()
        .fallback(net.valnoto.loudly.media.R.drawable.default_art)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

    /**
     * Puts the root list into the catalog if it is not there yet.
     * Callers can get the MediaMetadataCompat for a given track ID via the [find] method.
     */
    fun load() {
        Log.d("NetworkMusicSource", "start load")
        val root = "/"
        // The root list is stored under the hash of "/", the same key get("/") and updateRoot use.
        val rootHash = root.hashCode()
        // Skips the rebuild once the root is present, so a later load() never refreshes the My
        // Uploads ID or its subtitle.
        if (catalog.get(rootHash) == null) {
            catalog.put(rootHash, loadRootList())
        }
    }

    private fun loadRootList(): List<MediaMetadataCompat> {
        Log.d("NetworkMusicSource", "loadRootList")
        val metadataList = mutableListOf<MediaMetadataCompat>()
        val hotTracks = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "HOT_TRACKS")
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Hot Tracks")
            putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                RESOURCE_ROOT_URI + "ic_logo_loudly_single"
            )
            // Flag value 1 marks root entries; song entries built by from() use 2.
            putLong(
                "com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS",
                1L
            )
        }
            .build()
        val myUploads = MediaMetadataCompat.Builder().apply {
            putString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                if (mediaItemRepository.getSessionUserId().isEmpty()) "My_Uploads" else mediaItemRepository.getSessionUserId()
            )
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "My Uploads")
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "0 item")
            putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                RESOURCE_ROOT_URI + "ic_recommended"
            )
            putLong(
                "com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS",
                1L
            )
        }
            .build()

        metadataList.add(hotTracks)
        metadataList.add(myUploads)
        return metadataList
    }

    fun find(predicate: (MediaMetadataCompat) -> Boolean): MediaMetadataCompat? {

        (0 until catalog.size()).forEach {
            catalog.valueAt(it).forEach { item ->
                if (predicate(item)) {
                    return item
                }
            }
        }

        return null
    }

    fun get(parentId: String?): List<MediaMetadataCompat> {
        // A null parentId hashes as 0, and an unloaded parent returns an empty list rather than
        // triggering a load.
        return catalog.get(parentId.hashCode()) ?: emptyList()
    }

    /**
     * Suspending function, returns the catalog entry of [parentId], loading it first if it is missing.
     */
    suspend fun getWhenReady(parentId: String): List<MediaMetadataCompat> {
        // Catalog keys are String.hashCode() values, so two parent IDs with the same hash share
        // one entry; an empty result is not cached, so it is requested again on the next call.
        return when (val cached = catalog.get(parentId.hashCode())) {
            null -> {
             val category =   loadAsync(parentId)
                if (category.isNotEmpty()) catalog.put(parentId.hashCode(), category)
                category
            }
            else -> cached
        }
    }

    /**
     * Loads the songs of [parentId] and updates the subtitle of the matching root item
     * with the number of tracks.
     */
    internal suspend fun loadAsync(parentId: String): List<MediaMetadataCompat> {
        val songs = try {
            // Only the first page is requested, so the track subtitle counts the songs of that
            // page.
            mediaItemRepository.mediaForUser(
                userId = parentId,
                page = 1
            )
        } catch (e: Exception) {
            Log.e("NetworkMusicSource", "loadAsync:$parentId", e)
            // A failed request yields an empty list instead of throwing, and getWhenReady does
            // not store it, so the category is requested again later.
            return emptyList()
        }
        val catalog = updateCatalog(songs)
        Log.d("NetworkMusicSource", "loadAsync parentId:$parentId, size:${catalog.size}")
        // Only a root item whose media ID equals parentId gets its subtitle changed, e.g. three
        // songs set it to "3 tracks"; other IDs leave the root untouched.
        updateRoot(parentId, "${catalog.size} tracks")
        return catalog
    }

    /**
     * Downloads the thumbnail of each song and maps the songs to [MediaMetadataCompat]
     * items that point to the local copy of the album art.
     */
    internal suspend fun updateCatalog(catalog: List<SongMediaModel>): List<MediaMetadataCompat> {
        // Glide's submit().get() blocks until the file is ready, so the downloads run on the IO
        // dispatcher, one song after another.
        return withContext(Dispatchers.IO) {
            catalog.map { model ->
                val albumArtFile = try {
                    glide.applyDefaultRequestOptions(glideOptions)
                        .downloadOnly()
                        .load(model.thumbnailUrl)
                        .submit(
                            largeNotificationIconSize,
                            largeNotificationIconSize
                        )
                        .get()
                } catch (e: ExecutionException) {
                    Log.e("NetworkMusicSource", "updateCatalog:${model.id}", e)
                    null
                }
                // When the download succeeds, the local file is exposed as a content URI and
                // overwrites both the display icon and album art URIs set by from().
                val albumArtUri = albumArtFile?.asAlbumArtContentUri()
                MediaMetadataCompat.Builder().from(model).apply {
                    if (albumArtUri != null) {
                        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, albumArtUri.toString())
                        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumArtUri.toString())
                    }
                }
                    .build().also {
                        // Extras are only non-null because from() writes a download status;
                        // without it the SONG_MODEL parcelable would be silently dropped.
                        it.description.extras?.putParcelable(
                            "SONG_MODEL",
                            model.toMediaItemData()
                        )
                    }
            }.toList()
        }
    }

    /**
     * Populates this [MediaMetadataCompat.Builder] from a [SongMediaModel].
     */
    private fun MediaMetadataCompat.Builder.from(
        songModel: SongMediaModel
    ): MediaMetadataCompat.Builder {

        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, songModel.id)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, songModel.name)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, songModel.artist.artistName)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, songModel.album)
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, songModel.duration)
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, songModel.fileUrl)

        // Remote thumbnail; updateCatalog replaces it with a local content URI.
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, songModel.thumbnailUrl)
        putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 2L)

        // To make things easier for *displaying* these, set the display properties as well.
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, songModel.name)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, songModel.artist.artistName)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, songModel.description)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, songModel.thumbnailUrl)

        // Add downloadStatus to force the creation of an "extras" bundle in the resulting
        // MediaMetadataCompat description.
        putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)

        // Allow it to be used in the typical builder style.
        return this
    }

    private fun updateRoot(parentId: String, subtitle: String) {
        val root = "/"
        val rootHash = root.hashCode()
        // Assumes load() has already put the root list in; if the root entry is missing,
        // toMutableList() is called on null and throws.
        val rootList = catalog.get(rootHash).toMutableList()
        val customRoot = rootList.firstOrNull {
            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == parentId
        }
        if (customRoot != null) {
            // MediaMetadataCompat is immutable, so the root item is rebuilt with the same ID,
            // title, description, art and flags and only a new subtitle.
            val updatedRoot = MediaMetadataCompat.Builder().apply {
                putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    customRoot.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                )
                putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                    customRoot.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)
                )
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
                putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                    customRoot.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION)
                )
                putString(
                    MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                    customRoot.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).toUri().toString()
                )
                putLong(
                    "com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS",
                    customRoot.getLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS").toInt().toLong()
                )
            }
                .build()
            val index = rootList.indexOf(customRoot)
            rootList.set(index, updatedRoot)
            // The edited copy replaces the stored root list; earlier callers of get("/") keep the
            // old list.
            catalog.put(rootHash, rootList)
        }
    }

    fun onDestroy() {
        try {
            // An IllegalStateException from Glide during teardown is ignored so onDestroy always
            // finishes.
            glide.onDestroy()
        } catch (e: IllegalStateException) {
        }
    }
}
