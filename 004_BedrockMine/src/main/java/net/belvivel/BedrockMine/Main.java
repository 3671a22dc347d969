package net.belvivel.BedrockMine;

import java.util.ArrayList;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point: permitted players toggle a mode in which left-clicking bedrock with a
 * diamond pickaxe, outside creative, removes it after a delay and drops one bedrock item.
 */
public class Main extends JavaPlugin implements Listener {

	public static Main plugin;
	/**
	 * Players with the mode on; the command only adds a player who is absent, so each appears at
	 * most once.
	 */
	ArrayList<Player> bedrockMiners = new ArrayList<Player>();

	// This method is run when the plugin is enabled.
	public void onEnable() {
		// The anonymous Runnable schedules with this static reference, so it must be set before
		// any interact event.
		plugin = this;
		// Register all event handlers in this class.
		getServer().getPluginManager().registerEvents(this, this);
	}

	// Command handler to toggle bedrock mining mode.
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		// If command is MineBedrock.
		if (cmd.getName().equalsIgnoreCase("minebedrock") && sender instanceof Player) {
			Player p = (Player) sender;
			// If player has permission.
			if (p.hasPermission("bedrockmine.mine")) {
				// If player is already in the list, remove them.
				if (bedrockMiners.contains(p)) {
					bedrockMiners.remove(p);
					p.sendMessage("§e[§6BedrockMine§e] §cBedrock mining disabled.");
				}
				// Else add them.
				else if (!bedrockMiners.contains(p)) {
					bedrockMiners.add(p);
					p.sendMessage("§e[§6BedrockMine§e] §aBedrock mining enabled.");
				}
			}
			// Else deny permission to use the command.
			else {
				p.sendMessage("§e[§6BedrockMine§e] §4You do not have permission to use that command.");
			}
			return true;
		}
		return false;
	}

	// Handle player clicking on a bedrock block.
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		// If is not in creative mode and left-clicked a block.
		if (!(event.getPlayer().getGameMode() == GameMode.CREATIVE)
				&& event.getAction() == Action.LEFT_CLICK_BLOCK
				// If the clicked block is bedrock.
				&& event.getClickedBlock().getType().equals(Material.BEDROCK)
				// If the y coordinate of the clicked block is at least 2, so y 0 and 1 stay.
				&& event.getClickedBlock().getY() >= 2) {

			// Final so the delayed Runnable can capture them.
			final Block block = event.getClickedBlock();
			final Player p = event.getPlayer();

			// If player using diamond pickaxe and has bedrock mining enabled.
			if (p.getItemInHand().getType().equals(Material.DIAMOND_PICKAXE) && bedrockMiners.contains(p)) {

				int mDistance = 5;

				// Runs on the main thread 20 ticks later, about one second at the normal tick
				// rate.
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					// Re-checks target and held item, since the player may have turned away or
					// swapped tools during the delay.
					public void run() {
						// If the player is still looking at the clicked block.
						if (block.equals(p.getTargetBlock((Set<Material>) null, mDistance))) {
							// If the tool player is using is a diamond pickaxe.
							if (p.getItemInHand().getType().equals(Material.DIAMOND_PICKAXE)) {
								// Set clicked block to air.
								block.setType(Material.AIR);
								// Add a bedrock item to the world and let it drop where the bedrock was located.
								ItemStack bedrock = new ItemStack(Material.BEDROCK, 1);
								p.getWorld().dropItemNaturally(block.getLocation().add(0, 1, 0), bedrock);
							} else {
								// Otherwise leave the block as it is.
								return;
							}

						}

					}
				}, 20L);

			}

		}

	}

}
