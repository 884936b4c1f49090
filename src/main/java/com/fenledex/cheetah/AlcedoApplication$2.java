package com.fenledex.cheetah;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenledex.cheetah.entity.TagEntity;

import java.util.List;

public class AlcedoApplication$2 implements Runnable {
    public final MainApplication this$0;

    public AlcedoApplication$2(MainApplication application) {
        this.this$0 = application;
    }

    @Override
    public void run() {
        // The line list is fetched first, then the load for each tag, then the alone list.
        this.this$0.alcedoService.getLineList();
        // This result is unused; the loop below fetches the tag list again.
        this.this$0.getTagEntityList();
        for (TagEntity tag : (List<TagEntity>) this.this$0.getTagEntityList()) {
            this.this$0.alcedoService.getLineLoad(tag.getId());
        }
        this.this$0.alcedoService.getLineAloneList();
        // The broadcast goes out only after every fetch has returned, so receivers can read the
        // complete data.
        Intent intent = new Intent("com.flybird.alcedo.action.line.fetched");
        LocalBroadcastManager.getInstance(this.this$0.getApplicationContext()).sendBroadcast(intent);
    }
}
