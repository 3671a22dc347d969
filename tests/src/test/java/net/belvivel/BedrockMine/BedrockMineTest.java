/*
 * Checks six builds of one bedrock-mining plugin by acting as the server and the player around
 * each. start makes a new server and Steve on the one temporary plugins folder, so a config.yml
 * that a part wrote, or that a test edited, is read by the next start within that test. click
 * makes the target bedrock where it is air, hands a PlayerInteractEvent to every registered
 * handler, then advances the scheduler, so a delayed break lands inside those ticks or not at all.
 * Each test then checks the block's type, the dropped items or Steve's messages.
 */
package net.belvivel.BedrockMine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.massivecraft.factions.entity.BoardColls;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.UPlayer;
import com.massivecraft.mcore.ps.PS;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.yaml.snakeyaml.Yaml;

// Each part is loaded from its plugin.yml by the stand-in server and driven from the server's side.
public class BedrockMineTest {
	static final String PREFIX = "§e[§6BedrockMine§e] ";
	@TempDir
	File plugins;
	Server server;
	World world;
	Player steve;
	Path config;

	// A new server on the same plugins folder with the part loaded, and Steve at (0.5, 5, 0.5)
	// facing +x, permitted, holding one diamond pickaxe.
	void start(int part) throws Exception {
		server = new Server(plugins);
		// Part 1 gives ../001_BedrockMine/target/classes, a path taken from the working folder, so
		// each part must be compiled there before the tests run.
		server.loadPlugin(new File("../00" + part + "_BedrockMine/target/classes"));
		world = server.getWorld();
		// Server.loadPlugin names the data folder after plugin.yml's name, so this path holds only
		// for parts named BedrockMine.
		config = new File(plugins, "BedrockMine/config.yml").toPath();
		// Yaw -90 faces +x, so his line of sight at z 0.5 and y 5 runs into the block at (3, 5,
		// 0).
		steve = new Player("Steve", new Location(world, 0.5, 5, 0.5, -90, 0));
		steve.permissions.add("bedrockmine.mine");
		steve.setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE));
	}

	// Steve clicks the block at (x, y, z), made bedrock where it is air, then the ticks pass.
	Block click(int x, int y, int z, Action action, int ticks) throws Exception {
		Block block = world.getBlockAt(x, y, z);
		// A block that a part broke is air and becomes bedrock again, so one position can be mined
		// more than once in a test.
		if (block.getType() == Material.AIR) {
			block.setType(Material.BEDROCK);
		}
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, action, block));
		tick(ticks);
		return block;
	}

	void tick(int ticks) {
		for (int tick = 0; tick < ticks; tick++) {
			server.getScheduler().tick();
		}
	}

	@ParameterizedTest
	@ValueSource(ints = { 1, 2, 3, 4, 5, 6 })
	void command(int part) throws Exception {
		start(part);
		// Without the permission the command is refused, so the first click finds mining off and
		// the block stays.
		steve.permissions.clear();
		server.dispatchCommand(steve, "minebedrock");
		assertEquals(Material.BEDROCK, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 100).getType());
		steve.permissions.add("bedrockmine.mine");
		server.dispatchCommand(steve, "minebedrock");
		server.dispatchCommand(steve, "minebedrock");
		assertEquals(List.of(PREFIX + "§4You do not have permission to use that command.", PREFIX + "§aBedrock mining enabled.",
				PREFIX + "§cBedrock mining disabled."), steve.messages);
		assertEquals(Material.BEDROCK, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 100).getType());
	}

	@ParameterizedTest
	@CsvSource({ "1, 20, 6", "2, 60, 6", "3, 60, 6", "4, 20, 6", "5, 60, 5", "6, 60, 5" })
	void mining(int part, int delay, double dropY) throws Exception {
		start(part);
		server.dispatchCommand(steve, "minebedrock");
		// Waiting delay - 1 ticks and then one more pins the break to the exact tick: for part 2,
		// bedrock after 59 ticks, air after the 60th.
		Block block = click(3, 5, 0, Action.LEFT_CLICK_BLOCK, delay - 1);
		assertEquals(Material.BEDROCK, block.getType());
		tick(1);
		assertEquals(Material.AIR, block.getType());
		assertEquals(1, world.getItems().size());
		Location drop = world.getItems().get(0).getLocation();
		// ItemStack equality covers type, amount and wear, so this needs one unworn bedrock; x 3.0
		// and z 0.0 are the block's corner, and y is 6 for parts 1 to 4 and 5 for parts 5 and 6.
		assertEquals(List.of(new ItemStack(Material.BEDROCK), 3.0, dropY, 0.0),
				List.of(world.getItems().get(0).getItemStack(), drop.getX(), drop.getY(), drop.getZ()));
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = { "2 | dropbedrock | {item=278, time=3, dropbedrock=true, minbreaky=1}",
			"3 | dropbedrock | {item=278, time=3, dropbedrock=true, minbreaky=1}",
			"5 | Drop-Bedrock | {Factions=true, Time=3, Item=DIAMOND_PICKAXE, Drop-Bedrock=true, Min-Break-Y=2}",
			"6 | dropbedrock | {item=278, time=3, dropbedrock=true, minbreaky=2}" })
	void settings(int part, String dropKey, String defaults) throws Exception {
		start(part);
		// The first start must have written config.yml; comparing the parsed map's text also
		// checks the key order, such as item before time for part 2.
		assertEquals(defaults, new Yaml().load(Files.readString(config)).toString());
		// The replace needs the text key: true as the part wrote it; for part 5 it turns
		// Drop-Bedrock: true into Drop-Bedrock: false for the restart to read.
		Files.writeString(config, Files.readString(config).replace(dropKey + ": true", dropKey + ": false"));
		start(part);
		server.dispatchCommand(steve, "minebedrock");
		assertEquals(Material.AIR, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		assertEquals(List.of(), world.getItems());
	}

	// 001 and 004 share these rules: y 1 stays, and the pickaxe and the aim must hold to the end.
	@ParameterizedTest
	@ValueSource(ints = { 1, 4 })
	void rules001And004(int part) throws Exception {
		start(part);
		server.dispatchCommand(steve, "minebedrock");
		steve.teleport(new Location(world, 0.5, 1, 0.5, -90, 0));
		assertEquals(Material.BEDROCK, click(3, 1, 0, Action.LEFT_CLICK_BLOCK, 20).getType());
		steve.teleport(new Location(world, 0.5, 5, 0.5, -90, 0));
		Block block = click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 10);
		// Half the delay has passed; changing the held item for the other half must stop the
		// break.
		steve.setItemInHand(new ItemStack(Material.STONE));
		tick(10);
		assertEquals(Material.BEDROCK, block.getType());
		steve.setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE));
		click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 10);
		// Yaw 0 faces +z, away from the block, for the last 10 of the 20 ticks.
		steve.teleport(new Location(world, 0.5, 5, 0.5, 0, 0));
		tick(10);
		assertEquals(Material.BEDROCK, block.getType());
		// A click on nothing passes a null block; the test passes as long as no handler throws.
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.LEFT_CLICK_AIR, null));
	}

	@Test
	void rules002() throws Exception {
		start(2);
		server.dispatchCommand(steve, "minebedrock");
		steve.teleport(new Location(world, 0.5, 1, 0.5, -90, 0));
		assertEquals(Material.BEDROCK, click(3, 1, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		steve.teleport(new Location(world, 0.5, 5, 0.5, -90, 0));
		steve.setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE, 2));
		assertEquals(Material.BEDROCK, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		steve.setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE));
		steve.getItemInHand().setDurability((short) 100);
		assertEquals(Material.AIR, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		// Zero ticks starts the delay and returns at once, so Steve moves before any tick runs.
		Block block = click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 0);
		// Still aimed at the block, but 5.03 from its corner.
		steve.teleport(new Location(world, -1.85, 5.95, 0.95, -90, 0));
		tick(60);
		assertEquals(Material.BEDROCK, block.getType());
	}

	@Test
	void rules003() throws Exception {
		start(3);
		server.dispatchCommand(steve, "minebedrock");
		assertEquals(Material.BEDROCK, click(3, 5, 0, Action.RIGHT_CLICK_BLOCK, 60).getType());
		steve.getItemInHand().setDurability((short) 100);
		assertEquals(Material.AIR, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		Block block = click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 10);
		steve.teleport(new Location(world, 0.5, 5, 0.5, 0, 0));
		tick(50);
		assertEquals(Material.BEDROCK, block.getType());
		Files.writeString(config, Files.readString(config).replace("item: 278", "item: 257"));
		start(3);
		server.dispatchCommand(steve, "minebedrock");
		assertEquals(Material.BEDROCK, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		steve.setItemInHand(new ItemStack(Material.IRON_PICKAXE));
		assertEquals(Material.AIR, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
	}

	@Test
	void rules004() throws Exception {
		start(4);
		server.dispatchCommand(steve, "minebedrock");
		steve.teleport(new Location(world, -2.5, 5, 0.5, 90, 0));
		// Facing -x from x -2.5, the walk first meets a non-air block at x -4.1, which floors to
		// -5, so the aim holds with negative coordinates and the block breaks.
		assertEquals(Material.AIR, click(-5, 5, 0, Action.LEFT_CLICK_BLOCK, 20).getType());
		steve.teleport(new Location(world, 0.5, 5, 0.5, -90, 0));
		steve.setGameMode(GameMode.CREATIVE);
		assertEquals(Material.BEDROCK, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 20).getType());
		steve.setGameMode(GameMode.SURVIVAL);
		assertEquals(Material.BEDROCK, click(3, 5, 0, Action.RIGHT_CLICK_BLOCK, 20).getType());
	}

	// 005 and 006 share these rules: left clicks only, the height setting is inclusive, and the
	// player must be within 6 when the delay ends; a second try from close by then breaks it, and
	// two clicks in one delay drop one item.
	@ParameterizedTest
	@ValueSource(ints = { 5, 6 })
	void rules005And006(int part) throws Exception {
		start(part);
		server.dispatchCommand(steve, "minebedrock");
		assertEquals(Material.BEDROCK, click(3, 5, 0, Action.RIGHT_CLICK_BLOCK, 60).getType());
		assertEquals(Material.BEDROCK, click(3, 5, 0, Action.PHYSICAL, 60).getType());
		assertEquals(Material.BEDROCK, click(3, 1, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		assertEquals(Material.AIR, click(3, 2, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		Block block = click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 0);
		// At (9, 5, 0) Steve is 6.0 from the block's corner (3, 5, 0) when the delay ends, and the
		// block must stay.
		steve.teleport(new Location(world, 9, 5, 0));
		tick(60);
		assertEquals(Material.BEDROCK, block.getType());
		steve.teleport(new Location(world, 0.5, 5, 0.5));
		// The second click comes one tick after the first, inside its delay; the items, one from y
		// 2 and one from here, then number 2, not 3.
		click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 1);
		assertEquals(Material.AIR, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		assertEquals(2, world.getItems().size());
	}

	@Test
	void rules005() throws Exception {
		start(5);
		server.dispatchCommand(steve, "minebedrock");
		Faction miners = new Faction("Miners");
		UPlayer.get(steve).setFaction(miners);
		// PS.valueOf floors x and z over 16: (-3, 5, 0) is chunk (-1, 0), owned by Others, and (0,
		// 5, -3) is chunk (0, -1), owned by Steve's faction.
		BoardColls.get().claim(PS.valueOf(new Location(world, -3, 5, 0)), new Faction("Others"));
		BoardColls.get().claim(PS.valueOf(new Location(world, 0, 5, -3)), miners);
		assertEquals(Material.BEDROCK, click(-3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		assertEquals(Material.AIR, click(0, 5, -3, Action.LEFT_CLICK_BLOCK, 60).getType());

		// BoardColls and UPlayer keep their maps in static fields, so Steve stays a Miner across
		// start and the claim below writes the same chunk's owner again.
		Files.writeString(config, Files.readString(config).replace("Factions: true", "Factions: false").replace("DIAMOND_PICKAXE", "IRON_PICKAXE"));
		start(5);
		server.dispatchCommand(steve, "minebedrock");
		BoardColls.get().claim(PS.valueOf(new Location(world, -3, 5, 0)), new Faction("Others"));
		assertEquals(Material.BEDROCK, click(-3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		steve.setItemInHand(new ItemStack(Material.IRON_PICKAXE));
		assertEquals(Material.AIR, click(-3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
	}

	@Test
	void rules006() throws Exception {
		start(6);
		server.dispatchCommand(steve, "minebedrock");
		steve.setItemInHand(new ItemStack(Material.IRON_PICKAXE));
		// Part 6's default item is 278, so the iron pickaxe leaves the block and the diamond one
		// breaks it.
		assertEquals(Material.BEDROCK, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
		steve.setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE));
		assertEquals(Material.AIR, click(3, 5, 0, Action.LEFT_CLICK_BLOCK, 60).getType());
	}
}
