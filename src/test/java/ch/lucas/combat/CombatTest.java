/*
 * Exercises the Combat1vs1 plug-in end to end through the Server class kept under stubs. Each test
 * gets a fresh Server over its own temporary folder and drives it with console lines such as "join
 * A" or "hit A 5". Time moves only through explicit tick() calls, at 20 ticks a second. Assertions
 * read player fields, the plug-in's State and the server's log of printed lines.
 */
package ch.lucas.combat;

import static org.junit.jupiter.api.Assertions.*;

import ch.lucas.combat.stats.State;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test drives the plug-in through the stand-in server's console commands and ticks. */
class CombatTest {

    @TempDir
    File dir;
    Server s;

    @BeforeEach
    void start() {
        // Calling start() again builds a new Server over the same dir, so files written by the
        // previous plug-in stay in place.
        s = new Server(dir);
    }

    /**
     * Looked up on every call because a reload swaps in a new Main instance, as
     * quitInMatchMakesLastFighterWinThenReloads checks with assertNotSame.
     */
    Main main() {
        return (Main) s.plugin;
    }

    /**
     * Gives null for a name that never joined or has quit, since quit removes the player from
     * online.
     */
    Player p(String name) {
        return s.online.get(name);
    }

    void run(String... lines) {
        for (String line : lines) s.command(line);
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) s.tick();
    }

    /**
     * Matches whole logged lines: broadcasts are logged as "[broadcast] ..." and player messages
     * and titles as "[NAME] ...".
     */
    boolean got(String line) {
        return s.log.contains(line);
    }

    void fight() {
        run("join A", "join B");
        // Two joins start the countdown, and 201 ticks later the match is PLAYING, as
        // countdownStartsMatchWithKits checks with 1 + 200 ticks.
        ticks(201);
    }

    @Test
    void enableWritesConfigReadAtNextStart() throws Exception {
        assertTrue(main().isState(State.WAITTING));
        Path config = dir.toPath().resolve("plugins/Combat1vs1/config.yml");
        // If the default file holds no "x: 270", replace changes nothing and the assertion below
        // fails; the edited 12.7 comes back as a whole 12.
        Files.writeString(config, Files.readString(config).replace("x: 270", "x: 12.7"));
        start();
        assertEquals(12, main().getSpawns().get(0).x);
    }

    @Test
    void fighterJoinsLobby() {
        run("join A");
        assertEquals(List.of(p("A")), main().getPlayers());
        // Location prints as "x y z yaw pitch".
        assertEquals("279.0 10.0 -1780.0 0.0 0.0", p("A").location.toString());
        assertEquals(GameMode.ADVENTURE, p("A").gameMode);
        assertTrue(got("[broadcast] §8[§91vs1§8] §6A§a à rejoint le combat ! §b1§8/§b2"));
    }

    @Test
    void countdownStartsMatchWithKits() {
        run("join A", "join B", "join C");
        assertTrue(main().isState(State.STARTING));
        ticks(1);
        // The level is checked on C, the third joiner, so the countdown value reaches a player
        // outside the first two.
        assertEquals(10, p("C").level);
        ticks(200);
        assertTrue(main().isState(State.PLAYING));
        // assertSame works because teleport stores the given Location object itself.
        assertSame(main().getSpawns().get(0), p("A").location);
        assertSame(main().getSpawns().get(1), p("B").location);
        assertEquals(GameMode.ADVENTURE, p("B").gameMode);
        for (Player pl : s.online.values()) {
            // Numbered slots come first, then armour under its named keys, in insertion order;
            // each item shows its enchantments in braces.
            assertEquals("{0=DIAMOND_SWORD x1 {DAMAGE_ALL=1}, 1=GOLDEN_APPLE x5 {}, 2=FISHING_ROD x1 {KNOCKBACK=1}, "
                    + "3=COOKED_BEEF x5 {}, 4=BOW x1 {ARROW_KNOCKBACK=1}, 5=ARROW x10 {}, helmet=DIAMOND_HELMET x1 {}, "
                    + "chestplate=DIAMOND_CHESTPLATE x1 {}, leggings=DIAMOND_LEGGINGS x1 {}, boots=DIAMOND_BOOTS x1 {}}",
                    pl.inventory.toString());
        }
    }

    @Test
    void quitAtLastSecondAbortsCountdown() {
        run("join A", "join B");
        // 181 + 20 = 201 ticks, the count at which fight() reaches PLAYING, so quitting in the
        // last second must still stop the match from starting.
        ticks(181);
        run("quit B");
        ticks(20);
        assertTrue(main().isState(State.WAITTING));
        assertEquals(0, p("A").level);
        assertTrue(p("A").inventory.isEmpty());
    }

    @Test
    void lateJoinerSpectates() {
        run("join A", "join B");
        // Records the log size here so that only C's own lines are compared below.
        int seen = s.log.size();
        run("join C");
        assertEquals(GameMode.SPECTATOR, p("C").gameMode);
        assertEquals("279.5 5.0 -1766.5 0.0 0.0", p("C").location.toString());
        assertEquals(List.of("[C] §cVous pouvez regardé la game !",
                "[C] title §cVous êtes en spectateur ! / §aLa partie à déjà commencé ! (40 ticks)"),
                s.log.subList(seen, s.log.size()));
    }

    @Test
    void quitInMatchMakesLastFighterWinThenReloads() {
        fight();
        // Kept before quitting, because p("B") gives null afterwards.
        Player b = p("B");
        run("quit B");
        assertTrue(b.inventory.isEmpty());
        assertTrue(got("[broadcast] §8[§91vs1§8] §6B§a à quitté le combat ! §b1§8/§b2"));
        assertTrue(got("[A] §aVous avez gagner ! GG ! vous remporter§6 5 coins !"));
        assertTrue(got("[broadcast] §aLe joueur : §6A§a à gagné !"));
        assertTrue(got("[A] title §aVous avez gagné ! / §a (40 ticks)"));
        assertTrue(main().isState(State.FINISH));
        Main old = main();
        // 100 ticks cover the delay before the /lobby command and the reload that brings back a
        // new Main in WAITTING.
        ticks(100);
        assertTrue(got("[A] issued server command: /lobby"));
        assertNotSame(old, main());
        assertTrue(main().isState(State.WAITTING));
    }

    @Test
    void lethalHitEndsMatch() {
        fight();
        // 100 damage exceeds 20 health, yet health stays at 20, so the event was cancelled and A
        // becomes a spectator instead.
        run("hit A 100");
        assertEquals(20, p("A").health);
        assertEquals(GameMode.SPECTATOR, p("A").gameMode);
        assertEquals(List.of(p("B")), main().getPlayers());
        assertTrue(main().isState(State.FINISH));
        assertTrue(p("B").inventory.isEmpty());
        assertTrue(got("[B] title §aVous avez gagné ! / §6GG ! (200 ticks)"));
        assertTrue(got("[A] title §cLe joueur : B §cà gagné ! / §cVous n'êtes pas victorieu (200 ticks)"));
        // The loser's title must reach only A and never the winner.
        assertFalse(s.log.stream().anyMatch(l -> l.startsWith("[B] title §cLe joueur")));
    }

    @Test
    void damageOnlyDuringMatch() {
        // A hit before the match leaves health at 20.
        run("join A", "hit A 5");
        assertEquals(20, p("A").health);
        run("join B");
        ticks(201);
        // Four armour pieces give 4 × 0.2 = 0.8, so 25 − 25 × 0.8 = 5 and health falls from 20 to
        // 15.
        run("hit A 25");
        assertEquals(15, p("A").health);
    }

    @Test
    void blocksCannotChange() {
        run("join A", "break A", "place A");
        // The last two log lines are the verdicts printed for break and for place.
        assertEquals(List.of("cancelled: true", "cancelled: true"), s.log.subList(s.log.size() - 2, s.log.size()));
    }
}
