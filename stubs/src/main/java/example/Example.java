// The example: a server on plugins/ loads one part's jar; Steve switches mining on, clicks bedrock
// with a diamond pickaxe, and a minute of game time passes.
package example;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Example {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.loadPlugin(new File(args[0]));
		World world = server.getWorld();
		Block bedrock = world.getBlockAt(3, 5, 0);
		bedrock.setType(Material.BEDROCK);
		Player steve = new Player("Steve", new Location(world, 0.5, 5, 0.5, -90, 0));
		steve.permissions.add("bedrockmine.mine");
		steve.setItemInHand(new ItemStack(Material.DIAMOND_PICKAXE));
		server.dispatchCommand(steve, "minebedrock");
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.LEFT_CLICK_BLOCK, bedrock));
		for (int tick = 0; tick < 1200; tick++) {
			server.getScheduler().tick();
		}
		steve.messages.forEach(System.out::println);
		System.out.println("Block at (3, 5, 0): " + bedrock.getType());
		for (Item item : world.getItems()) {
			Location at = item.getLocation();
			System.out.println("Dropped " + item.getItemStack().getAmount() + " " + item.getItemStack().getType() + " at (" + at.getX() + ", " + at.getY() + ", " + at.getZ() + ")");
		}
	}
}
