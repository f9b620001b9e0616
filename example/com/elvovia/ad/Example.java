/*
 * Runs a Robolectric test that drives the ad library end to end against a local stub server. A
 * banner and a movie file are served, a session and a resolved media request are obtained, and a
 * two-resource movie ad is given a playback context. A partial-cache player is then prepared from
 * the cached movie and sent progress, pause, resume and replay calls. Work posted to handlers runs
 * only when its looper is idled, so each idle call comes after the step whose tasks it must run.
 * The preparing looper is idled before the main one, because preparation posts its result onward
 * to the main thread.
 */
package com.elvovia.ad;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;

import com.elvovia.ad.internal.ErrorReporter;
import com.elvovia.ad.internal.ad.*;
import com.elvovia.ad.internal.ad.format_config.FormatConfig;
import com.elvovia.ad.internal.cache.*;
import com.elvovia.ad.internal.context.*;
import com.elvovia.ad.internal.handler.LooperProvider;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.http.auxcache.AuxCacheManager;
import com.elvovia.ad.internal.http.movcache.MovieCacheManager;
import com.elvovia.ad.internal.logger.EventLogger;
import com.elvovia.ad.internal.media_config.*;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;
import com.elvovia.ad.internal.soundstate.SoundStateManager;
import com.elvovia.ad.internal.storage.CacheStorage;
import com.elvovia.ad.internal.util.Clock;
import com.elvovia.ad.internal.view.MovieView;
import com.elvovia.ad.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.*;
import java.util.*;

/** The app's part: loads a movie ad into a slot, plays a few events, reports an error. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        final Path served = Files.createTempDirectory("served");
        Files.write(served.resolve("banner.png"), new byte[] {1, 2, 3});
        Files.write(served.resolve("movie.mp4"), new byte[] {4, 5, 6, 7});
        // try-with-resources closes the stub server when the run ends, even if a step throws.
        try (StubServer server = new StubServer(served.toFile())) {
            // Error reports for the app id go to the stub server's "report" URL, so posts sent
            // there are counted by the server printed at the end.
            final var config = new FiveAdConfig("example-app", server.url("report"));
            final var client = new HttpClient();
            final var logger = new EventLogger();
            // The reporter needs the logger, so the logger is built first and gets the reporter as
            // its output afterwards. The reporter starts a thread of its own.
            logger.setOutput(new ErrorReporter(true, config, client, logger));
            // Cached files land in a fresh temporary folder, each named by a UUID derived from the
            // resource URL.
            final var storage = new CacheStorage(Files.createTempDirectory("cache").toFile());
            final var cacheManager = new CacheManager();
            final var factory = new AdContextFactory(config, cacheManager, storage,
                    new CacheSnapshotStore(storage, cacheManager), new Clock(),
                    new SoundStateManager(), new LooperProvider(),
                    new AuxCacheManager(storage, client, logger),
                    new MovieCacheManager(storage, client, logger));

            // The session is for "slot-1", the same slot id used by the media item and the ad's
            // format config below.
            final Session session = factory.createSession("slot-1");
            System.out.println("session: " + session.sessionId + " for " + session.slotId);
            final var queue = new PendingRequestQueue(new Clock());
            final List<ResolvedRequest> resolved = new ArrayList<>();
            // Each resolved request is collected in the list, and each error prints only its code.
            queue.requestMediaConfig(session, resolved::add, 5_000, e -> System.out.println(e.code));
            queue.onCacheUpdated(new CacheUpdate(new MediaConfig("movie.mp4", new ArrayList<>(),
                    false, true, 5, 10_000, false, true, List.of(), new MediaSettings(),
                    List.of(new MediaItem("slot-1")))));
            // Runs what is due on the main looper before the first resolved request is read. If
            // nothing was added, resolved.get(0) throws IndexOutOfBoundsException.
            shadowOf(Looper.getMainLooper()).idle();
            final ResolvedRequest request = resolved.get(0);
            System.out.println("media item: slot " + request.mediaItem.slotId);

            // The movie resource is flagged true and the banner false, so the movie cache task
            // fetches the movie and the aux cache task fetches the banner.
            final var movie = new AdResource(server.url("movie.mp4"), true);
            // The movie cache type 2 selects partial caching by Ad's field comment. The beacon
            // list is empty, so the controller's BeaconTracker holds no beacons, and the one
            // format config matches "slot-1".
            final var ad = new Ad("ad-1", CreativeType.MOVIE, 2, 1, 1,
                    List.of(new AdResource(server.url("banner.png"), false), movie),
                    List.of(new FormatConfig("slot-1")), List.of());
            final PlaybackContext context = factory.createContext(
                    new AdSlotRegistry().acquireSlot(ad), session, request.mediaConfig,
                    request.mediaItem, new AdListener() {
                        // The listener implements all three AdListener callbacks, and each only
                        // prints its arguments.
                        public void onPlaybackProgress(final int positionMs, final Ad ad) {
                            System.out.println("listener: progress " + positionMs + " " + ad.adId);
                        }

                        public void onResume(final int positionMs, final Ad ad) {
                            System.out.println("listener: resume at " + positionMs);
                        }

                        public void onReplay(final int positionMs, final Ad ad) {
                            System.out.println("listener: replay at " + positionMs);
                        }
                    }).value;
            System.out.println("player type: " + context.moviePlayerType);
            // Runs what is queued on each cache manager's own thread. The loop below then prints,
            // per resource, its cached file, or null where none was written.
            shadowOf(factory.auxCache.handler.getLooper()).idle();
            shadowOf(factory.movCache.handler.getLooper()).idle();
            for (final AdResource resource : ad.resources) {
                System.out.println("cached: " + storage.getCacheEntry(resource) + " from " + resource.url);
            }

            // Robolectric's media framework is told the movie's tracks.
            final String path = storage.getCacheEntry(movie).getPath();
            // Only a video track is registered for the cached path, so prepare finds no audio
            // track and reports audioReady as false. If the movie was not cached, getCacheEntry
            // returned null and getPath above throws NullPointerException.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                    MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[] {1});
            // The view is built from an AdController over the same context and serves as the
            // player's listener, which pause requires to be a MovieView.
            final var view = new MovieView(RuntimeEnvironment.getApplication(),
                    new AdController(context), context.mediaConfig);
            // The player reads tracks on the context's looper and starts with an offset of 0 ms.
            final var player = new PartialCacheMoviePlayer(view, context.looper, 0);
            player.prepare(path);
            // prepare posts to the context's looper, and that task posts to the main looper, so
            // this order runs both steps. Idling main first would leave the metadata result
            // queued.
            shadowOf(context.looper).idle();
            shadowOf(Looper.getMainLooper()).idle();
            // The next four calls only post tasks to the main handler. The idle below runs them in
            // call order: view progress, playback progress, pause, resume, then the replay beacon
            // update.
            player.updatePosition(2_000);
            player.pause();
            player.resume();
            player.replay();
            shadowOf(Looper.getMainLooper()).idle();

            logger.logMessage("example finished");
            // Drains the error reporter's thread so a report task posted there has run before the
            // server's received posts are printed.
            shadowOf(logger.output.taskRunner.getLooper()).idle();
            System.out.println("error reports received: " + server.posts);
        }
    }
}
