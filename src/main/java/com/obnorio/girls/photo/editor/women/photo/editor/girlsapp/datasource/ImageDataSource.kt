/*
 * Pages gallery images for the paging library by asking MediaStoreReader for one slice of rows at
 * a time, newest first. A bucketId of 0 pages over all images, any other value over that one
 * bucket. The first page is queried off the main thread and delivered on it, while later ranges
 * run on whichever thread calls loadRange.
 */
package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.datasource

import androidx.paging.PositionalDataSource
import android.content.Context
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.GalleryImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ImageDataSource(private val context: Context,private val bucketId:Long) : PositionalDataSource<GalleryImage?>() {

    private val reader:MediaStoreReader = MediaStoreReader(context)

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<GalleryImage?>) {
        GlobalScope.launch (Dispatchers.Main) {
            // the first page is read on a background context and delivered on the UI thread
            val list  = async(Dispatchers.Default) {if(bucketId ==0L) reader.queryPage(params.requestedLoadSize,params.requestedStartPosition) else reader.queryBucketPage(bucketId,params.requestedLoadSize,params.requestedStartPosition)}
            callback.onResult(list.await(),params.requestedStartPosition)
        }
    }

    /**
     * Queries synchronously on the calling thread; for example, loadSize 20 and startPosition 40
     * return the 41st to 60th newest images.
     */
    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<GalleryImage?>) {
        if(bucketId==0L){
            callback.onResult(reader.queryPage(params.loadSize,params.startPosition))
        }else{
            callback.onResult(reader.queryBucketPage(bucketId,params.loadSize,params.startPosition))
        }
    }
}
