/*
 * Drives the plugin end to end through the stub server. Each test builds a fresh server over a
 * JUnit temporary folder, enables the plugin from plugin.yml, and feeds console-style lines such
 * as "Steve /sit" or "Bob click 3 63 0" to Server.run. A player named in a line is created on
 * first use at 0.5 64 0.5, on the stone floor. So most expected seat heights are offsets from y
 * 64, or, for clicks, from the clicked block's y of 63. Assertions read back chat messages,
 * console output, the armor stands in the world and the config file in the temporary folder.
 */
package com.WelraRix.sitanywhere;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.WelraRix.sitanywhere.commands.SitCommand;
import com.WelraRix.sitanywhere.commands.VersionCommand;
import com.WelraRix.sitanywhere.objects.SitAnywhere;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

// Плагин запускается так же, как в консоли заглушки: plugin.yml, главный класс, onEnable
class SitAnywhereTest {
    /**
     * JUnit gives each test a new empty directory, so every test starts without a config.yml.
     */
    @TempDir
    File folder;
    /**
     * Captures console output; the PrintStream below flushes each line and writes UTF-8, so
     * toString(UTF_8) returns the Cyrillic messages intact.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private SitAnywhere plugin;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        // Calling start() again, as the config upgrade test does, enables a second server over the
        // same folder and so reloads whatever config is on disk.
        plugin = (SitAnywhere) server.enable();
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    /**
     * Returns the newest chat line; throws IndexOutOfBoundsException if the player has received
     * nothing yet.
     */
    private String last(String name) {
        List<String> messages = server.getPlayer(name).getMessages();
        return messages.get(messages.size() - 1);
    }

    /**
     * The world's entity list also holds players, so only armor stands are kept here.
     */
    private List<ArmorStand> stands() {
        return server.getWorld().getEntities().stream()
            .filter(entity -> entity instanceof ArmorStand)
            .map(entity -> (ArmorStand) entity)
            .collect(Collectors.toList());
    }

    /**
     * Asserting first makes a failure name the player, instead of a NullPointerException further
     * on.
     */
    private ArmorStand stand(String rider) {
        Player player = server.getPlayer(rider);
        assertTrue(player.isInsideVehicle(), rider + " не сидит");
        return (ArmorStand) player.getVehicle();
    }

    /**
     * Converts the body pose X angle to degrees, since EulerAngle holds radians; the seat kinds
     * differ by it: -85 sit, -180 lay, -120 crawl, -15 lean.
     */
    private double bodyPose(String rider) {
        return Math.toDegrees(stand(rider).getBodyPose().getX());
    }

    /**
     * The stub puts the data folder at <plugins folder>/<name from plugin.yml>, so this path only
     * matches while that name is SitAnywhere.
     */
    private File config() {
        return new File(folder, "SitAnywhere/config.yml");
    }

    // Команды, клики, движение, включение и выключение плагина, config.yml

    @Test
    void startWritesConfigAndJoinsCommandsAndListener() {
        assertTrue(config().exists());
        for (String command : List.of("sit", "lay", "crawl", "pose", "unsit", "sithelp")) {
            assertInstanceOf(SitCommand.class, plugin.getCommand(command).getExecutor(), command);
        }
        assertInstanceOf(VersionCommand.class, plugin.getCommand("sitversion").getExecutor());
        // An empty-hand right click on floor block 3 63 0 seating Steve shows that onEnable
        // registered the listener.
        run("Steve click 3 63 0");
        assertTrue(server.getPlayer("Steve").isInsideVehicle());
    }

    @Test
    void sitSeatsOnStandAndSitAgainStandsUp() {
        run("Steve /sit");
        assertEquals("§aВы сели", last("Steve"));
        // Steve stands at y 64 and the default sit offset is -0.4 (the line the reload test
        // edits), so the stand is at 63.6.
        assertEquals(63.6, stand("Steve").getLocation().getY(), 1e-9);
        assertEquals(-85, bodyPose("Steve"), 1e-9);
        run("Steve /sit");
        assertEquals("§aВы встали", last("Steve"));
        assertTrue(stands().isEmpty());
        assertFalse(server.getPlayer("Steve").isInsideVehicle());
    }

    @Test
    void layPutsPlayerOnHisBack() {
        // tp sets yaw 30 and pitch 0; the expected stand yaw is 30 + 180 = 210, and its Y is 64 -
        // 0.8 = 63.2.
        run("Steve tp 0.5 64 0.5 30 0", "Steve /lay");
        assertEquals("§aВы легли", last("Steve"));
        assertEquals(63.2, stand("Steve").getLocation().getY(), 1e-9);
        assertEquals(210, stand("Steve").getLocation().getYaw(), 1e-9);
        assertEquals(-180, bodyPose("Steve"), 1e-9);
    }

    @Test
    void crawlLeansBodyForward() {
        run("Steve /crawl");
        assertEquals("§aВы начали ползать", last("Steve"));
        assertEquals(63.5, stand("Steve").getLocation().getY(), 1e-9);
        assertEquals(-120, bodyPose("Steve"), 1e-9);
    }

    @Test
    void sitversionAnswersTheConsole() {
        run("sitversion");
        String console = output.toString(StandardCharsets.UTF_8);
        assertTrue(console.contains("§6=== SitAnywhere v1.0.1 ==="), console);
        assertTrue(console.contains("§7Версия сервера: §f" + server.getBukkitVersion()), console);
    }

    @Test
    void poseLeanOnTheBlockInSight() {
        // Pitch 90 makes Alex look straight down at block 0 63 2; the stand is expected at z 2 +
        // 0.5 = 2.5 and y 62.7.
        run("Alex tp 0.5 64 2.5 0 90", "Alex /pose lean");
        assertEquals("§aВы приняли позу: lean", last("Alex"));
        ArmorStand stand = stand("Alex");
        assertEquals(2.5, stand.getLocation().getZ(), 1e-9);
        assertEquals(62.7, stand.getLocation().getY(), 1e-9);
        assertEquals(-15, bodyPose("Alex"), 1e-9);
    }

    @Test
    void unsitStandsUpOnlyWhenSeated() {
        run("Steve /sit", "Steve /unsit");
        assertEquals("§aВы встали!", last("Steve"));
        assertTrue(stands().isEmpty());
        run("Steve /unsit");
        assertEquals("§eВы не сидите.", last("Steve"));
    }

    @Test
    void sithelpListsCommands() {
        run("Steve /sithelp");
        assertEquals("§6=== SitAnywhere Помощь ===", server.getPlayer("Steve").getMessages().get(0));
        assertTrue(server.getPlayer("Steve").getMessages().contains("§e/unsit §f- Встать"));
    }

    @Test
    void rightClickSitsAndSneakingRightClickLays() {
        run("Bob click 3 63 0");
        assertEquals("§aВы сели", last("Bob"));
        // A click seat takes its height from the clicked block, 63 - 0.4 = 62.6, whereas /sit
        // gives 64 - 0.4.
        assertEquals(62.6, stand("Bob").getLocation().getY(), 1e-9);
        assertEquals(-85, bodyPose("Bob"), 1e-9);
        // sneak toggles sneaking on, so Eve's right click lays her down instead of seating her.
        run("Eve sneak", "Eve click 5 63 0");
        assertEquals("§aВы легли", last("Eve"));
        assertEquals(-180, bodyPose("Eve"), 1e-9);
        // Dan clicks while holding STONE, then clicks a chest, and Fay sneak-clicks the same
        // chest; none of these may seat anyone.
        run("Dan click 7 63 0 STONE", "setblock 9 63 0 CHEST", "Dan click 9 63 0", "Fay sneak", "Fay click 9 63 0");
        assertFalse(server.getPlayer("Dan").isInsideVehicle());
        assertFalse(server.getPlayer("Fay").isInsideVehicle());
    }

    @Test
    void quitFreesSeatAndWalkingOffStandsUp() {
        // Carl gets block 3 63 0 and only one stand exists, so Bob's quit removed his stand and
        // freed the block.
        run("Bob click 3 63 0", "Bob quit", "Carl click 3 63 0");
        assertEquals(1, stands().size());
        assertTrue(server.getPlayer("Carl").isInsideVehicle());
        // Moving straight up to 3 65 0 keeps Carl seated, while the later move to 5 64 0 stands
        // him up.
        run("Carl move 3 65 0");
        assertTrue(server.getPlayer("Carl").isInsideVehicle());
        run("Carl move 5 64 0");
        assertEquals("§eВы встали из-за движения.", last("Carl"));
        assertTrue(stands().isEmpty());
    }

    @Test
    void disableRemovesEveryStand() {
        run("Steve /sit", "Bob click 3 63 0");
        server.disable();
        assertTrue(stands().isEmpty());
        assertFalse(server.getPlayer("Bob").isInsideVehicle());
    }

    @Test
    void olderConfigVersionIsUpdatedKeepingHeights() throws Exception {
        // Replaces the defaults with an old file holding only a version and one height, then
        // enables a fresh server so the plugin loads it.
        Files.writeString(config().toPath(), "config-version: \"0.9\"\nheights:\n  sit: -0.3\n");
        start();
        String text = Files.readString(config().toPath());
        // The version is expected rewritten while the custom sit -0.3 survives, giving 64 - 0.3 =
        // 63.7.
        assertTrue(text.contains("config-version: '1.0'"), text);
        assertTrue(text.contains("sit: -0.3"), text);
        run("Steve /sit");
        assertEquals(63.7, stand("Steve").getLocation().getY(), 1e-9);
    }

    @Test
    void reloadPluginReadsEditedConfig() throws Exception {
        String text = Files.readString(config().toPath());
        // Edits the file on disk; the & colour code is expected back as §, and the height becomes
        // 64 - 0.1 = 63.9.
        Files.writeString(config().toPath(), text.replace("sit: -0.4", "sit: -0.1").replace("&aВы сели", "&bСели!"));
        plugin.reloadPlugin();
        run("Steve /sit");
        assertEquals("§bСели!", last("Steve"));
        assertEquals(63.9, stand("Steve").getLocation().getY(), 1e-9);
    }

    // Высоты, занятые места, запреты и ошибки

    @ParameterizedTest
    @CsvSource({"sit, OAK_STAIRS, 63.9", "sit, WHITE_CARPET, 63.8", "sit, RED_BED, 63.8",
        "lay, OAK_STAIRS, 63.4", "lay, WHITE_CARPET, 63.5", "lay, RED_BED, 63.5"})
    void heightDependsOnBlockUnderneath(String command, String block, double height) {
        // Block 0 64 0 is the one Steve stands in at spawn; for example, stairs lift the sit seat
        // from the plain 63.6 to 63.9.
        run("setblock 0 64 0 " + block, "Steve /" + command);
        assertEquals(height, stand("Steve").getLocation().getY(), 1e-9);
    }

    @Test
    void takenBlockIsRefused() {
        // Both players spawn at 0.5 64 0.5, so Alex asks for the block Steve already holds; the
        // two stands counted later are Steve's and Bob's.
        run("Steve /sit", "Alex /sit");
        assertEquals("§cНе удалось сесть! Возможно это место занято.", last("Alex"));
        run("Bob click 3 63 0", "Carl click 3 63 0");
        assertFalse(server.getPlayer("Carl").isInsideVehicle());
        assertEquals(2, stands().size());
    }

    @Test
    void liquidFlyingAndRidingAreRefused() {
        run("setblock 0 64 0 WATER", "Steve /sit");
        assertEquals("§cЗдесь нельзя сесть!", last("Steve"));
        // Lava fills 2 64 0, the block that contains Alex's position 2.5 64 0.5.
        run("Alex tp 2.5 64 0.5", "setblock 2 64 0 LAVA", "Alex click 3 63 0");
        assertFalse(server.getPlayer("Alex").isInsideVehicle());
        run("Bob fly", "Bob /lay");
        assertEquals("§cЗдесь нельзя лечь!", last("Bob"));
        // Carl clicks a second block while already seated; the count stays at one and his stand
        // keeps the x of 3 from the first block.
        run("Carl tp 4.5 64 4.5", "Carl click 3 63 0", "Carl click 5 63 0");
        assertEquals(1, stands().size());
        assertEquals(3, stand("Carl").getLocation().getX(), 1e-9);
    }

    @Test
    void playerCommandFromConsoleIsRefused() {
        // A line with no player name runs as the console, which the player commands must refuse
        // without spawning a stand.
        run("sit");
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("§cЭта команда только для игроков!"));
        assertTrue(stands().isEmpty());
    }

    @Test
    void switchedOffFeaturesAreRefused() {
        // The config is changed only in memory, with no reload, so the flags are expected to be
        // read at each action.
        plugin.getConfig().set("features.enable-crawl", false);
        plugin.getConfig().set("features.right-click-sit", false);
        plugin.getConfig().set("features.shift-right-click-lay", false);
        run("Steve /crawl", "Bob click 3 63 0", "Eve sneak", "Eve click 5 63 0");
        assertEquals("§cЭта функция отключена на сервере", last("Steve"));
        assertTrue(stands().isEmpty());
    }

    @Test
    void poseErrorPaths() {
        // First comes no argument, then an unknown pose, then a valid pose before Alex has been
        // turned to look at a block.
        run("Alex /pose");
        assertEquals("§6=== Доступные позы ===", server.getPlayer("Alex").getMessages().get(0));
        run("Alex /pose fly");
        assertEquals("§cНеизвестная поза! Используйте: sit, lay, lean, crawl", last("Alex"));
        run("Alex /pose sit");
        assertEquals("§cСмотрите на блок чтобы принять позу!", last("Alex"));
        // Players start with a copy of plugin.yml's default-true permissions; with sitanywhere.use
        // removed, /pose sit is refused even while Alex looks at a block.
        server.getPlayer("Alex").getPermissions().remove("sitanywhere.use");
        run("Alex tp 0.5 64 2.5 0 90", "Alex /pose sit");
        assertEquals("§cНедостаточно прав!", last("Alex"));
        assertTrue(stands().isEmpty());
    }
}
