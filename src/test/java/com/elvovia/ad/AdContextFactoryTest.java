/*
 * Exercises AdContextFactory against a local HTTP server that serves ad files from the temporary
 * folder and collects posted error reports. setUp wires one factory with a shared cache manager,
 * storage, looper provider and the aux and movie cache managers, whose downloads and reports run
 * on their own loopers. create builds a fixture ad and asks the factory for a playback context in
 * a fresh session. runCacheTasks then drains those loopers so the results can be checked. The
 * tests cover session ids, per-ad slot limits, the choice of movie player or error, and the cache
 * snapshot and downloads of a context across two creations.
 */
package com.elvovia.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.elvovia.ad.internal.AdErrorCode;
import com.elvovia.ad.internal.ErrorReporter;
import com.elvovia.ad.internal.ad.*;
import com.elvovia.ad.internal.beacon.MoviePlayerType;
import com.elvovia.ad.internal.cache.*;
import com.elvovia.ad.internal.context.*;
import com.elvovia.ad.internal.handler.LooperProvider;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.http.auxcache.AuxCacheManager;
import com.elvovia.ad.internal.http.movcache.MovieCacheManager;
import com.elvovia.ad.internal.logger.EventLogger;
import com.elvovia.ad.internal.soundstate.SoundStateManager;
import com.elvovia.ad.internal.storage.CacheStorage;
import com.elvovia.ad.internal.util.*;
import com.elvovia.ad.stubs.StubServer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.*;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdContextFactoryTest {
    /**
     * The root is both the folder the server reads files from and the parent of the cache storage
     * folder.
     */
    @Rule public final TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private final CacheManager cacheManager = new CacheManager();
    private final LooperProvider looperProvider = new LooperProvider();
    private AdContextFactory factory;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(tmp.getRoot());
        // The report URL points at the local server, so every error report ends up in
        // server.posts.
        final var config = new FiveAdConfig("app", server.url("report"));
        final var storage = new CacheStorage(tmp.newFolder("cache"));
        final var client = new HttpClient();
        final var logger = new EventLogger();
        // The reporter is enabled, so logged errors are posted; a disabled one posts nothing.
        logger.setOutput(new ErrorReporter(true, config, client, null));
        // cacheManager and looperProvider stay in fields so the tests can count snapshots and quit
        // the looper thread.
        factory = new AdContextFactory(config, cacheManager, storage,
                new CacheSnapshotStore(storage, cacheManager), new Clock(),
                new SoundStateManager(), looperProvider,
                new AuxCacheManager(storage, client, logger),
                new MovieCacheManager(storage, client, logger));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The media config holds only slotId's item, while every fixture ad's format config is for
     * "slot". Calling with any other slot id therefore mismatches, and the test expects
     * INVALID_FORMAT_CONFIG for that.
     */
    private Result<PlaybackContext> create(final String slotId, final CreativeType type,
            final int cacheType, final int version, final AdResource... resources) {
        final var config = Fixtures.mediaConfig(slotId);
        final Ad ad = Fixtures.ad("a", type, cacheType, version, List.of(resources), List.of());
        return factory.createContext(new AdSlot(ad), factory.createSession(slotId), config,
                config.mediaItems.get(0), null);
    }

    // Runs the downloads, then the error reports that they caused.
    private void runCacheTasks() {
        shadowOf(factory.auxCache.handler.getLooper()).idle();
        shadowOf(factory.movCache.handler.getLooper()).idle();
        // This must come after the two cache loopers: reports are only queued once a download on
        // those loopers has failed.
        shadowOf(factory.auxCache.logger.output.taskRunner.getLooper()).idle();
    }

    @Test
    public void sessionsHaveFreshIdsAndKeepTheSlot() {
        final Session a = factory.createSession("slot");
        assertEquals("slot", a.slotId);
        // Two sessions for the same slot must get different ids.
        assertNotEquals(a.sessionId, factory.createSession("slot").sessionId);
    }

    @Test
    public void registryLimitsActiveSlotsPerAd() {
        final var registry = new AdSlotRegistry();
        final var a = Fixtures.ad("a", CreativeType.MOVIE, 2, 1, List.of(), List.of());
        final var b = Fixtures.ad("b", CreativeType.MOVIE, 2, 1, List.of(), List.of());
        final AdSlot first = registry.acquireSlot(a);
        assertNotNull(registry.acquireSlot(a));
        assertNull(registry.acquireSlot(a));
        assertNotNull(registry.acquireSlot(b));
        // Clearing active frees one place for ad a, so exactly one more acquire succeeds and the
        // next is null again.
        first.active = false;
        assertNotNull(registry.acquireSlot(a));
        assertNull(registry.acquireSlot(a));
    }

    @Test
    public void playerTypeFollowsCreativeCacheTypeAndVersionElseFails() throws Exception {
        // Each row holds creative type, cache type, version, and the expected player type or error
        // code. Movie with cache 2 and version 1 gives the legacy partial player, 1/1 the legacy
        // full player and 3/2 the streaming player. 2/2 and 1/2 fail as unsupported, and HTML
        // fails whatever the numbers.
        final Object[][] cases = {
            {CreativeType.IMAGE, 0, 0, MoviePlayerType.NOT_MOVIE},
            {CreativeType.MOVIE, 2, 1, MoviePlayerType.LEGACY_PARTIAL_CACHE_PLAYER},
            {CreativeType.MOVIE, 1, 1, MoviePlayerType.LEGACY_FULL_CACHE_PLAYER},
            {CreativeType.MOVIE, 3, 2, MoviePlayerType.STREAMING_PLAYER},
            {CreativeType.MOVIE, 2, 2, AdErrorCode.UNSUPPORTED_PARTIAL_CACHE_PLAYER_TYPE},
            {CreativeType.MOVIE, 1, 2, AdErrorCode.UNSUPPORTED_FULL_CACHE_PLAYER_TYPE},
            {CreativeType.HTML, 2, 1, AdErrorCode.UNSUPPORTED_CREATIVE_TYPE},
        };
        for (final Object[] c : cases) {
            final var r = create("slot", (CreativeType) c[0], (int) c[1], (int) c[2]);
            // A success and a failure are compared against the same column, so each row needs only
            // one expected value.
            assertEquals(c[3], r.isSuccess ? r.value.moviePlayerType : r.error.code);
        }
        // The failure message for the unsupported creative type is checked word for word.
        assertEquals("CreativeType: 3", create("slot", CreativeType.HTML, 2, 1).error.message);
        assertEquals(AdErrorCode.INVALID_FORMAT_CONFIG,
                create("other", CreativeType.MOVIE, 2, 1).error.code);
        // Quitting and joining the shared looper thread makes its looper unusable for the rest of
        // the test. This step therefore runs last, and a partial-cache movie then fails with the
        // looper-unavailable code.
        looperProvider.thread.quit();
        looperProvider.thread.join();
        assertEquals(AdErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_CREATE_FAILED_LOOPER_UNAVAILABLE,
                create("slot", CreativeType.MOVIE, 2, 1).error.code);
    }

    @Test
    public void contextSnapshotsTheCacheAndItsTasksFillIt() throws Exception {
        final Path root = tmp.getRoot().toPath();
        // Files written to the root are what the server answers for "i.png" and "m.mp4".
        // "none.png" is never written, so fetching it gives a 404.
        Files.write(root.resolve("i.png"), new byte[] {1, 2});
        Files.write(root.resolve("m.mp4"), new byte[] {3});
        final var image = new AdResource(server.url("i.png"), false);
        final var movie = new AdResource(server.url("m.mp4"), true);
        final var missing = new AdResource(server.url("none.png"), false);
        final var first = create("slot", CreativeType.MOVIE, 2, 1, image, movie, missing).value;
        assertSame(looperProvider.getLooper(), first.looper);
        // The snapshot is taken at creation, before any download runs. It already has a key for
        // each of the three resources, and the movie's value is still null.
        assertEquals(3, first.cache.entries.size());
        assertNull(first.cache.entries.get(movie));
        runCacheTasks();
        // Only the missing file fails, so exactly one report is posted, with the exception text
        // form-encoded.
        assertEquals(1, server.posts.size());
        assertTrue(server.posts.get(0).contains("err=java.io.IOException%3A+HTTP+404"));

        // Files fetched again would now fail and be reported; only the missing one is.
        Files.delete(root.resolve("i.png"));
        Files.delete(root.resolve("m.mp4"));
        // This second context sees the files the first one stored under the cache folder. Its
        // entries keep bytes 1, 2 and 3 even though the served copies are gone, and only the
        // missing file posts again, bringing the count to 2.
        final var entries = create("slot", CreativeType.MOVIE, 2, 1, image, movie, missing)
                .value.cache.entries;
        runCacheTasks();
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(entries.get(image).toPath()));
        assertArrayEquals(new byte[] {3}, Files.readAllBytes(entries.get(movie).toPath()));
        assertNull(entries.get(missing));
        assertEquals(2, server.posts.size());
        // Each createContext call added one snapshot to the shared cache manager, so two calls
        // give two.
        assertEquals(2, cacheManager.snapshots.snapshot().size());
    }
}
