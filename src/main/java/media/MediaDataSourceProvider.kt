package media

import android.media.MediaMetadataRetriever

/**
 * Points a [MediaMetadataRetriever] at the media held in [data].
 */
interface MediaDataSourceProvider {
    fun setDataSource(retriever: MediaMetadataRetriever?, data: Any?)
}
