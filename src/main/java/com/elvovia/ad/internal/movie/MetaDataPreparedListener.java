/*
 * Handles a prepared-media result, but only while the player is still in WAITING_METADATA. It then
 * moves the player to REQUESTING_SURFACE_FOR_FIRST_FRAME, builds a video decoder on the video
 * renderer's thread, and requests a surface. It builds an audio decoder when conditions allow and
 * attaches the decoders to the prepared media. Finally it seeks to the media's start position plus
 * the player's offset.
 */
package com.elvovia.ad.internal.movie;

import android.media.MediaFormat;
import android.os.Handler;

import com.elvovia.ad.internal.handler.ResultCallback;
import com.elvovia.ad.internal.movie.partialcache.PreparedMedia;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioDecoder;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioRenderer;
import com.elvovia.ad.internal.movie.partialcache.video.VideoDecoder;
import com.elvovia.ad.internal.movie.partialcache.video.VideoRenderer;

// 動画のメタデータを受け取る
public final class MetaDataPreparedListener implements ResultCallback {
    public final PartialCacheMoviePlayer movie;
    public final MediaFormat videoFormat;
    public final MediaFormat audioFormat;

    public MetaDataPreparedListener(PartialCacheMoviePlayer movie, MediaFormat videoFormat, MediaFormat audioFormat) {
        this.movie = movie;
        this.videoFormat = videoFormat;
        this.audioFormat = audioFormat;
    }

    @Override
    public void onResult(Object obj) {
        PreparedMedia media = (PreparedMedia) obj;
        if (this.movie.state != PartialCacheMoviePlayer.State.WAITING_METADATA) {
            // 想定外の状態では何もしない
            return;
        }

        // 最初のフレーム用の surface を要求する
        this.movie.state = PartialCacheMoviePlayer.State.REQUESTING_SURFACE_FOR_FIRST_FRAME;
        VideoRenderer videoRenderer = this.movie.videoRenderer;
        // The decoder gets a Handler built on the video renderer's thread looper, which ties its
        // handler work to that thread.
        VideoDecoder videoDecoder = new VideoDecoder(this.videoFormat, new Handler(videoRenderer.handlerThread.getLooper()), videoRenderer);
        media.videoDecoder = videoDecoder;
        // The state is changed before the surface is requested, so the player is already in the
        // new state when the request goes out.
        this.movie.surfaceProvider.requestSurface();

        // 音声フォーマットがある場合のみ音声デコーダを用意する
        this.movie.audioOutput.hasAudio = this.audioFormat != null;
        // An audio decoder is built only if there is an audio format and the audio renderer's
        // state is 1. For example, with audio present and the renderer in state 3, hasAudio is
        // true but no audio decoder is attached.
        if (this.audioFormat != null && this.movie.audioRenderer.state == 1) {
            AudioRenderer audioRenderer = this.movie.audioRenderer;
            // The renderer state becomes 3 when the prepared media reports audioReady, and 7
            // otherwise.
            audioRenderer.state = media.audioReady ? 3 : 7;
            AudioDecoder audioDecoder = new AudioDecoder(this.audioFormat, audioRenderer.handlerThread.getLooper(), audioRenderer);
            media.audioDecoder = audioDecoder;
        }
        // For example, a startPositionMs of 2000 with a positionOffsetMs of 500 seeks to 2500.
        this.movie.seekTo(media.startPositionMs + this.movie.positionOffsetMs);
    }
}
