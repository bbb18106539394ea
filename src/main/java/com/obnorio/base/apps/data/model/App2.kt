package com.obnorio.base.apps.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One house-ad app; a row of table `App` (schema in AppDb_Impl).
 */
@Entity(tableName = "App")
class App2 {
    /**
     * Primary key: inserting an App2 with an existing id replaces that row.
     */
    @PrimaryKey
    var id: String = ""
    var name: String? = null
    var desc: String? = null
    var uri: String? = null
    var icon: String? = null
    var cover: String? = null
    var action: String? = null
    var type: Int? = null
    var views: Int? = null
    var cpm: Int? = null
    var priority: Int? = null
    var category: String? = null
    /**
     * 1 marks a bundled image (see AppUtils.getImageUrl); the DAO queries split rows on it.
     */
    var source: Int? = null
}
