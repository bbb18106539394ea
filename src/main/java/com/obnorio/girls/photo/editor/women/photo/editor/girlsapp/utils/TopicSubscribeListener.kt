package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp.utils

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import core.app.base.config.ConfigManager

internal object TopicSubscribeListener : OnCompleteListener<Void> {

    /**
     * This is the completion callback for a topic subscription. On success it clears the config's
     * pending-topic flag; on failure it leaves the flag as it was.
     */
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful)
            ConfigManager.instance.setTopicPending(false)
    }
}
