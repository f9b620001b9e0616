/*
 * Drives PartialCacheMoviePlayer through a MovieView and an AdController built from a fixture
 * movie ad. A dynamic proxy records every AdListener call as a "method position adId" string.
 * Player work runs on a LooperProvider looper and view and listener updates run on the main
 * looper; the tests drain both by hand and check state after each step. They cover preparing
 * tracks up to the surface request, building decoders from metadata, events reaching the view and
 * listener, and how replay resets beacons.
 */
package com.elvovia.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;

import com.elvovia.ad.internal.*;
import com.elvovia.ad.internal.ad.*;
import com.elvovia.ad.internal.ad.beacon.BeaconConfig;
import com.elvovia.ad.internal.beacon.*;
import com.elvovia.ad.internal.cache.CacheSnapshot;
import com.elvovia.ad.internal.context.*;
import com.elvovia.ad.internal.handler.LooperProvider;
import com.elvovia.ad.internal.movie.*;
import com.elvovia.ad.internal.movie.partialcache.PreparedMedia;
import com.elvovia.ad.internal.view.MovieView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PartialCacheMoviePlayerTest {
    private static final MediaFormat VIDEO = MediaFormat.createVideoFormat("video/avc", 320, 240);
    private static final MediaFormat AUDIO = MediaFormat.createAudioFormat("audio/aac", 44100, 2);
    private final List<String> heard = new ArrayList<>();
    /**
     * Work posted to this looper runs only when a test idles it with shadowOf(looper).
     */
    private final Looper looper = new LooperProvider().getLooper();
    private AdController controller;
    private MovieView view;
    private PartialCacheMoviePlayer player;

    @Before
    public void setUp() {
        // The handler casts each call's second argument to Ad, so it only fits listener methods
        // shaped as position then ad.
        final var listener = (AdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AdListener.class}, (proxy, method, args) ->
                        heard.add(method.getName() + " " + args[0] + " " + ((Ad) args[1]).adId));
        // The replay test relies on these four beacons and their order: (1, 2), (1, 1), (1, 2),
        // (2, 2).
        final var beacons = List.of(new BeaconConfig(1, 2), new BeaconConfig(1, 1),
                new BeaconConfig(1, 2), new BeaconConfig(2, 2));
        final Ad ad = Fixtures.ad("a", CreativeType.MOVIE, 2, 1, List.of(), beacons);
        final var mediaConfig = Fixtures.mediaConfig("slot");
        controller = new AdController(new PlaybackContext(new AdSlot(ad), mediaConfig,
                mediaConfig.mediaItems.get(0), ad.formatConfigs.get(0), new Session("s", "slot"),
                listener, new CacheSnapshot(Map.of()),
                MoviePlayerType.LEGACY_PARTIAL_CACHE_PLAYER, looper));
        view = new MovieView(RuntimeEnvironment.getApplication(), controller, mediaConfig);
        // The last argument is added to prepared media times: with 500, media at 1000 shows
        // progress 1500.
        player = new PartialCacheMoviePlayer(view, looper, 500);
    }

    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void prepareReadsTheTracksThenAsksForASurface() {
        // Registers a video track and an audio track under the same path, so prepare finds both.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/m.mp4"), VIDEO, new byte[] {1});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/m.mp4"), AUDIO, new byte[] {2});
        player.prepare("/m.mp4");
        idleMain();
        // Idling only the main looper leaves the metadata step on the player looper unrun, so the
        // player is still waiting.
        assertEquals(PartialCacheMoviePlayer.State.WAITING_METADATA, player.state);
        // Draining the player looper and then the main looper carries the player up to a single
        // surface request.
        shadowOf(looper).idle();
        idleMain();
        assertEquals(PartialCacheMoviePlayer.State.REQUESTING_SURFACE_FOR_FIRST_FRAME, player.state);
        assertEquals(1, player.surfaceProvider.requests);
        assertTrue(player.audioOutput.hasAudio);
        assertEquals(3, player.audioRenderer.state);
    }

    @Test
    public void metadataBuildsDecodersOnlyWhileWaiting() {
        final var media = new PreparedMedia(1000, false);
        // With both formats set, the video decoder runs on the video renderer thread's looper and
        // an audio decoder is built too.
        new MetaDataPreparedListener(player, VIDEO, AUDIO).onResult(media);
        assertSame(player.videoRenderer.handlerThread.getLooper(),
                media.videoDecoder.handler.getLooper());
        assertNotNull(media.audioDecoder);
        assertEquals(7, player.audioRenderer.state);
        idleMain();
        // 1000 from the prepared media plus the player's 500 gives 1500.
        assertEquals(1500, view.progressBar.getProgress());

        final var late = new PreparedMedia(0, true);
        // A second result builds no video decoder, and the surface request count stays at the one
        // from the first result.
        new MetaDataPreparedListener(player, VIDEO, AUDIO).onResult(late);
        assertNull(late.videoDecoder);
        assertEquals(1, player.surfaceProvider.requests);

        // With no audio format, no audio decoder is built and the audio output reports no audio.
        final var videoOnly = new PartialCacheMoviePlayer(view, looper, 0);
        final var silent = new PreparedMedia(0, false);
        new MetaDataPreparedListener(videoOnly, VIDEO, null).onResult(silent);
        assertNull(silent.audioDecoder);
        assertFalse(videoOnly.audioOutput.hasAudio);
    }

    @Test
    public void eventsReachViewAndListener() {
        // A resume with no pause before it reports nothing: only the progress event is heard.
        player.updatePosition(1200);
        player.resume();
        idleMain();
        assertEquals(1200, view.progressBar.getProgress());
        assertEquals(List.of("onPlaybackProgress 1200 a"), heard);
        // Pause then two resumes give a single onResume, so a repeated resume adds nothing.
        player.pause();
        player.resume();
        player.resume();
        idleMain();
        assertEquals(MovieView.PlaybackState.PLAYING, view.playbackState);
        assertEquals(List.of("onPlaybackProgress 1200 a", "onResume 1200 a"), heard);
        // The controller's layout state holds the last position and stays muted, playing and not
        // expanded.
        final var state = controller.layoutStateHolder.state;
        assertEquals(1200, state.positionMs);
        assertTrue(state.muted && state.playing && !state.expanded);

        // Clearing the flag first makes wasInvalidated reflect only the redraw that refresh asks
        // for.
        shadowOf(view).clearWasInvalidated();
        player.refresh();
        idleMain();
        assertTrue(shadowOf(view).wasInvalidated());
        // finish can be called again after completion: no error gives COMPLETED, then an error
        // gives ERROR.
        player.finish(new PlaybackResult(null));
        idleMain();
        assertEquals(MovieView.PlaybackState.COMPLETED, view.playbackState);
        player.finish(new PlaybackResult(new AdError(AdErrorCode.MEDIA_CONFIG_LOAD_TIMEOUT)));
        idleMain();
        assertEquals(MovieView.PlaybackState.ERROR, view.playbackState);
    }

    @Test
    public void replayTurnsOffUnfiredActiveKindOneBeacons() {
        final List<Beacon> beacons = controller.beaconTracker.beacons;
        // All four beacons start active at 700 ms, and only the third is marked fired.
        for (final Beacon beacon : beacons) {
            beacon.active = true;
            beacon.elapsedMs = 700;
        }
        beacons.get(2).fired = true;
        // The first beacon (1, 2) is turned off and reset to 0, and the second (1, 1) is turned
        // off but keeps 700. The fired third and the fourth (2, 2) stay active, and the listener
        // hears onReplay at position 0.
        player.replay();
        idleMain();
        assertFalse(beacons.get(0).active);
        assertEquals(0, beacons.get(0).elapsedMs);
        assertFalse(beacons.get(1).active);
        assertEquals(700, beacons.get(1).elapsedMs);
        assertTrue(beacons.get(2).active && beacons.get(3).active);
        assertEquals(List.of("onReplay 0 a"), heard);
    }
}
