/*
 * Each control call posts a task to the main-thread handler instead of acting at once, so its
 * effects happen later, in post order, when the main looper runs. Only prepare uses the second
 * handler, on the looper passed in, to read tracks there before posting its result to the main
 * thread. The position is a volatile field, written by seekTo and updatePosition and read by
 * getCurrentPositionMs; prepare captures it at the moment it is called. Each player creates its
 * own renderers, audio output and surface provider, and each renderer starts a thread of its own.
 */
package com.elvovia.ad.internal.movie;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.internal.PlaybackResult;
import com.elvovia.ad.internal.movie.partialcache.PreparedMedia;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioOutput;
import com.elvovia.ad.internal.movie.partialcache.audio.AudioRenderer;
import com.elvovia.ad.internal.movie.partialcache.video.SurfaceProvider;
import com.elvovia.ad.internal.movie.partialcache.video.VideoRenderer;
import com.elvovia.ad.internal.view.MovieView;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Plays a movie from its cached file; its events reach the listener on the main thread. */
public final class PartialCacheMoviePlayer implements MoviePlayer {
    public enum State {
        WAITING_METADATA,
        REQUESTING_SURFACE_FOR_FIRST_FRAME
    }

    public final MoviePlayer.Listener listener;
    private final Handler mainHandler;
    private final Handler prepareHandler;
    public final VideoRenderer videoRenderer;
    public final AudioRenderer audioRenderer;
    public final AudioOutput audioOutput;
    public final SurfaceProvider surfaceProvider;
    public final int positionOffsetMs;
    public State state;
    /**
     * Volatile because it is written and read from different threads: callers and the prepare task
     * read it while seekTo and updatePosition write it.
     */
    private volatile int positionMs;

    public PartialCacheMoviePlayer(
            final MoviePlayer.Listener listener, final Looper looper, final int positionOffsetMs) {
        this.listener = listener;
        // All listener-facing tasks go through this handler, so they run on the main thread in the
        // order posted.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Bound to the looper passed in and used only by prepare for extractor work.
        this.prepareHandler = new Handler(looper);
        this.videoRenderer = new VideoRenderer();
        this.audioRenderer = new AudioRenderer();
        this.audioOutput = new AudioOutput();
        this.surfaceProvider = new SurfaceProvider();
        this.positionOffsetMs = positionOffsetMs;
        this.state = State.WAITING_METADATA;
    }

    public int getCurrentPositionMs() {
        return this.positionMs;
    }

    public void seekTo(final int positionMs) {
        // The position is set before the task is posted, so the new value is already in place when
        // that task runs.
        this.positionMs = positionMs;
        this.mainHandler.post(new ViewSeekTask(this));
    }

    // Reads the cached movie's tracks off the main thread and hands them on on it.
    public void prepare(final String path) {
        // Captured on the calling thread, so a later position change before the task runs does not
        // move the start. For example, if prepare is called at 0 and updatePosition(2_000) follows
        // before the looper idles, the prepared media still starts at 0.
        final int startPositionMs = this.positionMs;
        this.prepareHandler.post(
                () -> {
                    final MediaExtractor extractor = new MediaExtractor();
                    try {
                        extractor.setDataSource(path);
                    } catch (final IOException e) {
                        // Without the file there is no metadata; the player keeps waiting.
                        return;
                    }
                    MediaFormat videoFormat = null;
                    MediaFormat audioFormat = null;
                    boolean audioReady = false;
                    // Visits every track. If a file has several video or several audio tracks, the
                    // last one of each kind is the one kept.
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        final MediaFormat format = extractor.getTrackFormat(i);
                        final String mime = format.getString(MediaFormat.KEY_MIME);
                        if (mime.startsWith("video/")) {
                            videoFormat = format;
                        } else if (mime.startsWith("audio/")) {
                            audioFormat = format;
                            // Audio is ready when its first sample can already be read.
                            extractor.selectTrack(i);
                            // The track must be selected before readSampleData reads from it. The
                            // 65,536-byte buffer only probes for a positive sample size, and with
                            // several audio tracks the flag reflects the last one.
                            audioReady = extractor.readSampleData(ByteBuffer.allocate(1 << 16), 0) > 0;
                        }
                    }
                    // Released on this thread once the formats and the audio probe are taken.
                    extractor.release();
                    // A null video or audio format means the file had no track of that kind, as
                    // with the example's single video track.
                    final MetaDataPreparedListener metaData =
                            new MetaDataPreparedListener(this, videoFormat, audioFormat);
                    final PreparedMedia media = new PreparedMedia(startPositionMs, audioReady);
                    // Posted so the metadata listener runs on the main thread, after any
                    // main-thread tasks already queued.
                    this.mainHandler.post(() -> metaData.onResult(media));
                });
    }

    public void updatePosition(final int positionMs) {
        this.positionMs = positionMs;
        // Both tasks go to the same handler in this order, so the view's progress task runs before
        // the playback progress task.
        this.mainHandler.post(new ViewProgressTask(this));
        this.mainHandler.post(new PlaybackProgressTask(this));
    }

    public void pause() {
        // The cast requires the listener to be a MovieView. Any other MoviePlayer.Listener throws
        // ClassCastException when this task runs, not when pause is called.
        this.mainHandler.post(
                () -> ((MovieView) this.listener).playbackState = MovieView.PlaybackState.PAUSED);
    }

    public void resume() {
        this.mainHandler.post(new ResumePlaybackTask(this));
    }

    public void replay() {
        // Replay only queues a beacon update task; the stored position is left as it is.
        this.mainHandler.post(new BeaconUpdateTask(this));
    }

    public void refresh() {
        this.mainHandler.post(new ViewRefreshTask(this));
    }

    public void finish(final PlaybackResult result) {
        // The result is wrapped together with this player, so the view task receives both.
        this.mainHandler.post(new ViewResultTask(new ResultDispatcher(this, result)));
    }

    /**
     * Pairs a player with the result handed to ViewResultTask.
     */
    public static final class ResultDispatcher {
        public final PartialCacheMoviePlayer movie;
        public final PlaybackResult result;

        public ResultDispatcher(final PartialCacheMoviePlayer movie, final PlaybackResult result) {
            this.movie = movie;
            this.result = result;
        }
    }
}
