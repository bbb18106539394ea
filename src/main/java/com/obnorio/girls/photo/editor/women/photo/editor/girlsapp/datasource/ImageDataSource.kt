package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.datasource

import a.a.b.u
import android.content.Context
import com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.model.GalleryImage
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * A bucketId of 0 selects every image; any other value limits paging to that one bucket.
 */
class ImageDataSource(private val context: Context,private val bucketId:Long) : u<GalleryImage?>() {

    private val reader:MediaStoreReader = MediaStoreReader(context)

    override fun a(params: u.LoadInitialParams, callback: u.LoadInitialCallback<GalleryImage?>) {
        launch (UI) {
            // the first page is read on a background context and delivered on the UI thread
            val list  = async(i.a.a.a.a.a_2.a()) {if(bucketId ==0L) reader.queryPage(params.b,params.a) else reader.queryBucketPage(bucketId,params.b,params.a)}
            // The page is read on a background context, and the callback runs on the UI thread
            // once the read finishes.
            callback.a(list.await(),params.a)
        }
    }

    override fun a(params: u.LoadRangeParams, callback: u.LoadRangeCallback<GalleryImage?>) {
        // This range load runs on the calling thread.
        if(bucketId==0L){
            callback.a(reader.queryPage(params.b,params.a))
        }else{
            callback.a(reader.queryBucketPage(bucketId,params.b,params.a))
        }
    }
}
