/*
 * JUnit 5 tests that run the rtp command as Steve on the stub server and check his final block,
 * food, shown lines and fired events. The Bukkit and WorldGuard stubs hold static state, so
 * start() resets the online list and the config file. Regions stay apart between tests because
 * each test instance makes a new World and region managers are keyed by World identity.
 */
package ru.evvinia.rtp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.time.Duration;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.junit.jupiter.api.*;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import ru.evvinia.rtp.events.*;

/** Runs /rtp on the stand-in server; surefire works in target/. */
class RtpTest {

    private static final Path CONFIG = Paths.get("plugins/FrameRTP/config.yml");
    private final World world = new World("world");
    private final Player steve = new Player("Steve", new Location(world, 500, 65, 500));
    private FrameRTP plugin;

    @BeforeEach
    void start() throws Exception {
        // Deleting it makes loading copy the default again, which undoes edits from earlier tests.
        Files.deleteIfExists(CONFIG);
        Bukkit.addWorld(world);
        Bukkit.getOnlinePlayers().clear();
        Bukkit.getOnlinePlayers().add(steve);
        plugin = (FrameRTP) Bukkit.getPluginManager().loadPlugin();
    }

    /** Edits the config and reloads the plug-in, which must keep and read the edit. */
    private void config(String from, String to) throws Exception {
        // Replaces every match as plain text; a from string that is not found leaves the file
        // unchanged.
        Files.write(CONFIG, new String(Files.readAllBytes(CONFIG)).replace(from, to).getBytes());
        plugin = (FrameRTP) Bukkit.getPluginManager().loadPlugin();
    }

    private void region(int min, int max) throws Exception {
        config("WORLDGUARD: false", "WORLDGUARD: true");
        WorldGuardPlugin.inst().getRegionContainer().get(world)
                .addRegion(new ProtectedRegion("r", new BlockVector(min, 0, min), new BlockVector(max, 255, max)));
    }

    private String rtp(String... args) throws Exception {
        plugin.getCommand("rtp").execute(steve, "rtp", args);
        // Drains main-thread and async tasks so the teleport finishes before the position is read.
        Bukkit.getScheduler().runPending();
        return steve.getLocation().toString();
    }

    @Test
    void aReloadKeepsAnEditedConfigSuchAsTheWorld() throws Exception {
        Bukkit.addWorld(new World("other"));
        config("WORLD: PLAYER", "WORLD: other");
        assertTrue(rtp().startsWith("other "));
    }

    @Test
    void standartLandsOnTheSurfaceInRangeWithFoodMessagesAndEffects() throws Exception {
        config("RANGE: 1000", "RANGE: 40");
        String at = rtp();
        // The pattern allows only 0 to 39 on x and z; y 65 sits one above the default grass top at
        // 64.
        assertTrue(at.matches("world [0-3]?\\d 65 [0-3]?\\d"), at);
        // One teleport costs 6 food: 20 becomes 14.
        assertEquals(14, steve.getFoodLevel());
        // Messages name the ground block, so a landing at 12 65 30 is expected as 12 64 30.
        String xyz = at.substring(6).replace(" 65 ", " 64 ");
        assertTrue(steve.getSeen().containsAll(Arrays.asList("[Steve] \u00a7aTeleported to " + xyz + ".",
                "[Steve] title \u00a76Teleported / \u00a7e" + xyz, "[Steve] effect SPEED 100 1",
                "[Steve] sound ENTITY_ENDERMEN_TELEPORT 1.0 1.0")));
    }

    @Test
    void standartRerollsBlacklistedUnsafeAndProtectedSpots() throws Exception {
        // Of columns 0,0 (region r), 0,1 (water), 1,0 (grass topped at 59) and 1,1 (grass topped
        // at 80), only 1,1 may be chosen.
        config("RANGE: 1000", "RANGE: 2");
        region(0, 0);
        world.setColumn(0, 1, 64, Material.WATER);
        world.setColumn(1, 0, 59, Material.GRASS);
        world.setColumn(1, 1, 80, Material.GRASS);
        for (int i = 0; i < 8; i++) {
            // Refilled so that hunger never blocks a later round.
            steve.setFoodLevel(20);
            assertEquals("world 1 81 1", rtp());
        }
        // Now no column qualifies; the call must give up within 9 seconds and leave Steve at 1 81
        // 1.
        world.setColumn(1, 1, 64, Material.LAVA);
        assertEquals("world 1 81 1", assertTimeoutPreemptively(Duration.ofSeconds(9), () -> rtp()));
    }

    @Test
    void neerLandsNearAPlayerOfItsWorldAndNeedsFiveOnline() throws Exception {
        steve.addPermission("rtp.neer");
        Player alex = new Player("Alex", new Location(world, 300, 65, 300));
        Bukkit.getOnlinePlayers().add(alex);
        // Five players are online, yet only Steve and Alex are in his world.
        for (int i = 0; i < 3; i++)
            Bukkit.getOnlinePlayers().add(new Player("Far", new Location(new World("other"), 0, 65, 0)));
        for (int i = 0; i < 6; i++) {
            // near Steve or Alex, never the players of the other world
            assertTrue(rtp("neer").matches("world [35][0-4]\\d 66 [35][0-4]\\d"));
            steve.teleport(new Location(world, 500, 65, 500));
        }

        // Four online is one short, so Steve stays put.
        Bukkit.getOnlinePlayers().remove(alex);
        assertEquals("world 500 65 500", rtp("neer"));
        assertTrue(steve.getSeen().contains("[Steve] \u00a7cToo few players online."));
    }

    @Test
    void baseLandsOnTheSurfaceBesideTheRegionsMaximumCorner() throws Exception {
        steve.addPermission("rtp.base");
        region(100, 110);
        for (int i = 0; i < 4; i++)
            world.setColumn(110 + i / 2, 110 + i % 2, 75, Material.GRASS);
        config("RANGE: 30", "RANGE: 2");
        for (int i = 0; i < 6; i++)
            assertTrue(rtp("base").matches("world 11[01] 76 11[01]"));
    }

    @Test
    void refusalsKeepFoodAndPosition() throws Exception {
        steve.setFoodLevel(5);
        rtp("nope");
        rtp("base");
        assertEquals("world 500 65 500", rtp());
        // Exact equality also proves that no teleport happened, since the stub logs each one.
        assertEquals(Arrays.asList("[Steve] \u00a7cNo such channel.", "[Steve] \u00a7cYou may not use this channel.",
                "[Steve] \u00a7cYou are too hungry."), steve.getSeen());
        assertEquals(5, steve.getFoodLevel());
    }

    @Test
    void listenersSeeBothEventsAndCanCancelGeneration() throws Exception {
        List<Event> events = new ArrayList<>();
        Thread main = Thread.currentThread();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void pre(AsyncPreGenerateLocationEvent event) {
                // A failed assertion here is wrapped in a RuntimeException by the stub's
                // reflective dispatch.
                assertSame(main, Thread.currentThread());
                event.setCancelled(!events.isEmpty());
                events.add(event);
            }

            @EventHandler
            public void generated(AsyncGenerateLocationEvent event) { events.add(event); }
        }, plugin);
        String at = rtp();
        assertSame(steve, ((AsyncPreGenerateLocationEvent) events.get(0)).getPlayer());
        AsyncGenerateLocationEvent generated = (AsyncGenerateLocationEvent) events.get(1);
        assertSame(steve, generated.getPlayer());
        // The event gives the block under Steve; add shifts that same object up by one.
        assertEquals(at, generated.getLocation().add(0, 1, 0).toString());

        assertEquals(at, rtp());
        // The cancelled second call fires only the pre event and leaves Steve in place.
        assertEquals(3, events.size());
    }
}
